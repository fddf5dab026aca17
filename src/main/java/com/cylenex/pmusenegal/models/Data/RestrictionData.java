package com.cylenex.pmusenegal.models.Data;

/**
 * The player's restriction: activated is "true" when an access code is asked.
 */
public class RestrictionData {
    /**
     * LoginActivity passes this id on to RestrictionActivity as its "id" extra.
     */
    private String id;
    private String activated;

    public String getId() {
        return id;
    }

    public String getActivated() {
        return activated;
    }
}
