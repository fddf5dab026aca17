/*
 * Pairs a game session id with its result text; both are Strings that default to null, and the
 * class is not Serializable.
 */
package com.cylenex.pmusenegal.models.Data;

public class ResultatData {

    private String gameSessionId;
    private String result;

    public String getGameSessionId() {
        return gameSessionId;
    }

    public String getResult() {
        return result;
    }

    public void setGameSessionId(String gameSessionId) {
        this.gameSessionId = gameSessionId;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
