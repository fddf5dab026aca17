/*
 * Holds one entry of the type that InfosSessionPlrData keeps in its array, as thirteen String
 * fields with plain getters and setters. The class implements Serializable, and every value, from
 * phone to amount and creationDate, stays as text. gameSessionPlrId is only a stored string; no
 * code here ties it to any other object's id.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class JeuPlrData implements Serializable {
    /**
     * amount, basePrice and gameCount are each set separately, and nothing here checks that they
     * agree with one another.
     */
    private String id, combinationId, selectedHorse, selectedXHorse, phone, gameSessionPlrId, playerId, combinationCode, status, gameCount, basePrice, amount, creationDate;

    public String getAmount() {
        return amount;
    }

    public String getBasePrice() {
        return basePrice;
    }

    /**
     * combinationCode and combinationId are separate fields, and setting one leaves the other
     * unchanged, so each must be filled on its own.
     */
    public String getCombinationCode() {
        return combinationCode;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getGameCount() {
        return gameCount;
    }

    public String getGameSessionPlrId() {
        return gameSessionPlrId;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getSelectedHorse() {
        return selectedHorse;
    }

    public String getSelectedXHorse() {
        return selectedXHorse;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setCombinationCode(String combinationCode) {
        this.combinationCode = combinationCode;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setGameCount(String gameCount) {
        this.gameCount = gameCount;
    }

    public void setGameSessionPlrId(String gameSessionPlrId) {
        this.gameSessionPlrId = gameSessionPlrId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setSelectedHorse(String selectedHorse) {
        this.selectedHorse = selectedHorse;
    }

    public void setSelectedXHorse(String selectedXHorse) {
        this.selectedXHorse = selectedXHorse;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
