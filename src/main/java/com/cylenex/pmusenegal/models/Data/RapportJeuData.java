/*
 * Carries one report line as Strings in a Serializable bean: amount, bet and record ids,
 * combination, gain type, phone, player and winning count. Each setter stores its value as given.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class RapportJeuData implements Serializable {

    /**
     * amount and winningCount are text, so totals or comparisons need parsing. A null or
     * non-numeric value must be handled first, because Integer.parseInt and Double.parseDouble
     * throw on it.
     */
    private String amount;
    private String betId;
    private String combination;
    private String gainType;
    /**
     * id and betId have independent setters, and nothing here keeps the two related.
     */
    private String id;
    private String phone;
    private String player;
    private String winningCount;

    public String getAmount() {
        return amount;
    }

    public String getBetId() {
        return betId;
    }

    public String getCombination() {
        return combination;
    }

    public String getGainType() {
        return gainType;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlayer() {
        return player;
    }

    public String getWinningCount() {
        return winningCount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public void setCombination(String combination) {
        this.combination = combination;
    }

    public void setGainType(String gainType) {
        this.gainType = gainType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setWinningCount(String winningCount) {
        this.winningCount = winningCount;
    }
}
