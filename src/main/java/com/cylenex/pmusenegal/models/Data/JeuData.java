/*
 * Holds one game entry as nineteen String fields, each exposed by a getter and a setter that pass
 * the reference straight through. Nothing is parsed, so counts, prices, amounts and dates stay as
 * text, and any arithmetic needs conversion by the caller. It implements Serializable, so a filled
 * instance can travel through Java serialization as a single object.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class JeuData implements Serializable {
    /**
     * All nineteen values start null. A caller that runs Integer.parseInt on gameCount, amount or
     * basePrice must guard against null and non-numeric text, since parseInt(null) and
     * parseInt("12.5") both throw NumberFormatException.
     */
    private String id, cc, status, gameCount, playerId, combinationId, login, gameSessionId, basePrice, creationDate, amount, offerName, combinationName, selectedHorse, selectedXHorse, newSession, message, won, selectedHorseCount;

    public String getAmount() {
        return amount;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public String getCc() {
        return cc;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public String getCombinationName() {
        return combinationName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getGameCount() {
        return gameCount;
    }

    public String getGameSessionId() {
        return gameSessionId;
    }

    public String getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    /**
     * Returned as raw text with no boolean conversion, so callers testing it must compare against
     * the exact string the producer wrote; the same holds for getWon.
     */
    public String getNewSession() {
        return newSession;
    }

    public String getMessage() {
        return message;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getSelectedHorse() {
        return selectedHorse;
    }

    /**
     * selectedHorseCount is stored on its own; nothing here keeps it in step with selectedHorse,
     * so a caller that changes the selection must update the count as well.
     */
    public String getSelectedHorseCount() {
        return selectedHorseCount;
    }

    public String getSelectedXHorse() {
        return selectedXHorse;
    }

    public String getStatus() {
        return status;
    }

    public String getWon() {
        return won;
    }

    /**
     * Setters assign without validation; passing null clears a value that was set earlier.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public void setCombinationName(String combinationName) {
        this.combinationName = combinationName;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setGameCount(String gameCount) {
        this.gameCount = gameCount;
    }

    public void setGameSessionId(String gameSessionId) {
        this.gameSessionId = gameSessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNewSession(String newSession) {
        this.newSession = newSession;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setSelectedHorse(String selectedHorse) {
        this.selectedHorse = selectedHorse;
    }

    public void setSelectedHorseCount(String selectedHorseCount) {
        this.selectedHorseCount = selectedHorseCount;
    }

    public void setSelectedXHorse(String selectedXHorse) {
        this.selectedXHorse = selectedXHorse;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWon(String won) {
        this.won = won;
    }
}
