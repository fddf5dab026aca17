/*
 * Collects eight String settings, from four film fields to currency and gameRules, each with its
 * own getter and setter and no defaults. It is not Serializable, unlike most of the sibling data
 * classes.
 */
package com.cylenex.pmusenegal.models.Data;

public class ParamsData {
    /**
     * alr1Ur2 is spelled as it stands, and its accessors getAlr1Ur2 and setAlr1Ur2 use the same
     * spelling, so lookups by property name must match it exactly.
     */
    private String hausaFilm, yorubaFilm, englishFilm, iboFilm, alr1Url, alr1Ur2, currency, gameRules;

    public String getAlr1Ur2() {
        return alr1Ur2;
    }

    public String getAlr1Url() {
        return alr1Url;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEnglishFilm() {
        return englishFilm;
    }

    public String getGameRules() {
        return gameRules;
    }

    public String getHausaFilm() {
        return hausaFilm;
    }

    public String getIboFilm() {
        return iboFilm;
    }

    public String getYorubaFilm() {
        return yorubaFilm;
    }

    public void setAlr1Ur2(String alr1Ur2) {
        this.alr1Ur2 = alr1Ur2;
    }

    public void setAlr1Url(String alr1Url) {
        this.alr1Url = alr1Url;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEnglishFilm(String englishFilm) {
        this.englishFilm = englishFilm;
    }

    public void setGameRules(String gameRules) {
        this.gameRules = gameRules;
    }

    public void setHausaFilm(String hausaFilm) {
        this.hausaFilm = hausaFilm;
    }

    public void setIboFilm(String iboFilm) {
        this.iboFilm = iboFilm;
    }

    public void setYorubaFilm(String yorubaFilm) {
        this.yorubaFilm = yorubaFilm;
    }
}
