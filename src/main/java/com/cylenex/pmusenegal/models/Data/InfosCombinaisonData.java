/*
 * Carries the values of one combination as thirteen String fields, each read and written through a
 * matching getter and setter with no checks or conversion. Because every field is a String, the
 * horse fields, the game date and the codes stay as text, and any parsing or splitting is left to
 * the caller. The class implements Serializable, so a filled instance can be passed through Java
 * serialization.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes older serialized instances unreadable.
 */
public class InfosCombinaisonData implements Serializable {
    private String id;
    /**
     * All thirteen fields start null, and any getter returns null until its setter runs.
     */
    private String selectedHorse, selectedXHorse, gameSessionHorses, nonDeclared, nonRunners, alr, closedHorse, gameDate, combinationCode, combinationName, gameSessionId, offerCode;

    public String getAlr() {
        return alr;
    }

    public String getClosedHorse() {
        return closedHorse;
    }

    public String getCombinationCode() {
        return combinationCode;
    }

    public String getCombinationName() {
        return combinationName;
    }

    public String getGameDate() {
        return gameDate;
    }

    public String getGameSessionHorses() {
        return gameSessionHorses;
    }

    public String getGameSessionId() {
        return gameSessionId;
    }

    public String getId() {
        return id;
    }

    public String getNonDeclared() {
        return nonDeclared;
    }

    public String getNonRunners() {
        return nonRunners;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public String getSelectedHorse() {
        return selectedHorse;
    }

    public String getSelectedXHorse() {
        return selectedXHorse;
    }

    /**
     * Each setter stores the reference as given, with no trimming or validation, so the last call
     * wins.
     */
    public void setAlr(String alr) {
        this.alr = alr;
    }

    public void setClosedHorse(String closedHorse) {
        this.closedHorse = closedHorse;
    }

    public void setCombinationCode(String combinationCode) {
        this.combinationCode = combinationCode;
    }

    public void setCombinationName(String combinationName) {
        this.combinationName = combinationName;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }

    public void setGameSessionHorses(String gameSessionHorses) {
        this.gameSessionHorses = gameSessionHorses;
    }

    public void setGameSessionId(String gameSessionId) {
        this.gameSessionId = gameSessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNonDeclared(String nonDeclared) {
        this.nonDeclared = nonDeclared;
    }

    public void setNonRunners(String nonRunners) {
        this.nonRunners = nonRunners;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setSelectedHorse(String selectedHorse) {
        this.selectedHorse = selectedHorse;
    }

    public void setSelectedXHorse(String selectedXHorse) {
        this.selectedXHorse = selectedXHorse;
    }
}
