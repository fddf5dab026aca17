/*
 * Wraps one String, non_partant, behind a single getter and setter; it starts as null.
 */
package com.cylenex.pmusenegal.models.Data;

public class NonPartantData {
    private String non_partant;

    public String getNon_partant() {
        return non_partant;
    }

    public void setNon_partant(String non_partant) {
        this.non_partant = non_partant;
    }
}
