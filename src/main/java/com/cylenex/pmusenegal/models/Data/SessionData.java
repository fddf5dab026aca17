/*
 * Holds one game session's record in 23 String fields: id, code and alr; creation, game, end and
 * rank dates or times; horseNumbers, nonDeclared and nonRunner; priceName; the programme link and
 * encoded programme; tierce, quarte and quinte amounts with the quarte and quinte Plus fields;
 * rankResult, stadium, status and video. Unlike SessionPlrData it does not implement Serializable,
 * so it must be converted before Java serialization. Every field defaults to null and setters
 * store any value as given, so readers must treat a missing field as null rather than empty.
 */
package com.cylenex.pmusenegal.models.Data;

public class SessionData {

    private String alr;
    private String code;
    /**
     * creationDate, endDate, endTime, gameDate and rankCreationDate are plain text with no format
     * checked here, so ordering or comparing them needs parsing with whatever format the source
     * actually sends.
     */
    private String creationDate;
    private String endDate;
    private String endTime;
    private String gameDate;
    /**
     * horseNumbers, nonDeclared and nonRunner are single Strings, not lists. Reading separate
     * numbers out of them needs splitting, with null and empty values handled first.
     */
    private String horseNumbers;
    private String id;
    private String nonDeclared;
    private String nonRunner;
    private String priceName;
    /**
     * programmeEncoded and programmeLink are independent. Setting one leaves the other unchanged,
     * so code must not assume both describe the same content.
     */
    private String programmeEncoded;
    private String programmeLink;
    /**
     * quarteAmount, quinteAmount and tierceAmount are text, and quartePlus and quintePlus are
     * separate Strings beside them. None is parsed or checked here, so arithmetic on them needs
     * parsing with null handling.
     */
    private String quarteAmount;
    private String quartePlus;
    private String quinteAmount;
    private String quintePlus;
    private String rankCreationDate;
    /**
     * Here and in ResultatsRapportsData, rankResult is a String whose structure neither class
     * enforces.
     */
    private String rankResult;
    private String stadium;
    private String status;
    private String tierceAmount;
    private String video;

    public String getAlr() {
        return alr;
    }

    public String getCode() {
        return code;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGameDate() {
        return gameDate;
    }

    public String getHorseNumbers() {
        return horseNumbers;
    }

    public String getId() {
        return id;
    }

    public String getNonDeclared() {
        return nonDeclared;
    }

    public String getNonRunner() {
        return nonRunner;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getProgrammeEncoded() {
        return programmeEncoded;
    }

    public String getProgrammeLink() {
        return programmeLink;
    }

    public String getQuarteAmount() {
        return quarteAmount;
    }

    public String getQuartePlus() {
        return quartePlus;
    }

    public String getQuinteAmount() {
        return quinteAmount;
    }

    public String getQuintePlus() {
        return quintePlus;
    }

    public String getRankCreationDate() {
        return rankCreationDate;
    }

    public String getRankResult() {
        return rankResult;
    }

    public String getStadium() {
        return stadium;
    }

    public String getStatus() {
        return status;
    }

    public String getTierceAmount() {
        return tierceAmount;
    }

    public String getVideo() {
        return video;
    }

    public void setAlr(String alr) {
        this.alr = alr;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }

    public void setHorseNumbers(String horseNumbers) {
        this.horseNumbers = horseNumbers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNonDeclared(String nonDeclared) {
        this.nonDeclared = nonDeclared;
    }

    public void setNonRunner(String nonRunner) {
        this.nonRunner = nonRunner;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public void setProgrammeEncoded(String programmeEncoded) {
        this.programmeEncoded = programmeEncoded;
    }

    public void setProgrammeLink(String programmeLink) {
        this.programmeLink = programmeLink;
    }

    public void setQuarteAmount(String quarteAmount) {
        this.quarteAmount = quarteAmount;
    }

    public void setQuartePlus(String quartePlus) {
        this.quartePlus = quartePlus;
    }

    public void setQuinteAmount(String quinteAmount) {
        this.quinteAmount = quinteAmount;
    }

    public void setQuintePlus(String quintePlus) {
        this.quintePlus = quintePlus;
    }

    public void setRankCreationDate(String rankCreationDate) {
        this.rankCreationDate = rankCreationDate;
    }

    public void setRankResult(String rankResult) {
        this.rankResult = rankResult;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTierceAmount(String tierceAmount) {
        this.tierceAmount = tierceAmount;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
