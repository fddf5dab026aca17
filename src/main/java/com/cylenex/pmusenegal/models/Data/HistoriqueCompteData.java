/*
 * Mutable record of one account movement, holding the amount, the balances before and after, date,
 * description, type, status and its own id, all as Strings. Unlike the Gain and Chargement types
 * it does not implement Serializable. ObjectOutputStream throws NotSerializableException on it, so
 * it cannot go through Java serialization.
 */
package com.cylenex.pmusenegal.models.Data;

public class HistoriqueCompteData {

    /**
     * amount, previousBalance and finalBalance are independent Strings. Nothing here checks that
     * the final balance follows from the previous one and the amount, so callers must parse each
     * one before doing arithmetic.
     */
    private String amount;
    private String creationDate;
    private String description;
    private String finalBalance;
    private String id;
    private String movementStatus;
    private String movementType;
    private String previousBalance;

    public HistoriqueCompteData() {
    }

    public String getAmount() {
        return amount;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDescription() {
        return description;
    }

    public String getFinalBalance() {
        return finalBalance;
    }

    public String getId() {
        return id;
    }

    public String getMovementStatus() {
        return movementStatus;
    }

    public String getMovementType() {
        return movementType;
    }

    public String getPreviousBalance() {
        return previousBalance;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinalBalance(String finalBalance) {
        this.finalBalance = finalBalance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMovementStatus(String movementStatus) {
        this.movementStatus = movementStatus;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public void setPreviousBalance(String previousBalance) {
        this.previousBalance = previousBalance;
    }
}
