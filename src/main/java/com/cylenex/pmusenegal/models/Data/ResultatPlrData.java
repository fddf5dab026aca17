/*
 * Holds an id, a ranks String and a boolean status. status starts false until set, and its getter
 * takes the boolean bean form isStatus.
 */
package com.cylenex.pmusenegal.models.Data;

public class ResultatPlrData {

    private String id;
    private String ranks;
    private boolean status;

    public String getId() {
        return id;
    }

    public String getRanks() {
        return ranks;
    }

    public boolean isStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRanks(String ranks) {
        this.ranks = ranks;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
