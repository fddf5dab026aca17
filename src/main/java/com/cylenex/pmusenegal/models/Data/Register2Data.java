package com.cylenex.pmusenegal.models.Data;

/**
 * Answer to a registration: playerId is empty when the account was not created.
 */
public class Register2Data {
    /**
     * Check playerId for null as well as empty, since nothing here gives it a default.
     */
    private String playerId;
    private String message;

    public String getPlayerId() {
        return playerId;
    }

    public String getMessage() {
        return message;
    }
}
