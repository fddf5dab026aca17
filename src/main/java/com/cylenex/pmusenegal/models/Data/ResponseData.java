package com.cylenex.pmusenegal.models.Data;

/**
 * Generic answer: status is the string "true" or "false".
 */
public class ResponseData {
    /**
     * Compare it as text, as in "true".equals(status), which also copes with null.
     */
    private String status;
    private String message;
    private String id;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
