/*
 * Serializable bean for one dated result, holding alr, rankResult and gameDate as Strings plus a
 * nested GainListData.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class ResultatsRapportsData implements Serializable {

    private String alr;
    /**
     * Serializing succeeds only if the nested GainListData, when non-null, is Serializable too.
     * Otherwise writeObject throws NotSerializableException.
     */
    private GainListData gainList;
    private String gameDate;
    private String rankResult;

    public String getAlr() {
        return alr;
    }

    public GainListData getGainList() {
        return gainList;
    }

    public String getGameDate() {
        return gameDate;
    }


    public String getRankResult() {
        return rankResult;
    }

    public void setAlr(String alr) {
        this.alr = alr;
    }

    public void setGainList(GainListData gainList) {
        this.gainList = gainList;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }


    public void setRankResult(String rankResult) {
        this.rankResult = rankResult;
    }
}
