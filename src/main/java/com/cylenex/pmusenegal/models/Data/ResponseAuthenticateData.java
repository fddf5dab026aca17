package com.cylenex.pmusenegal.models.Data;

/**
 * Answer to a login: the token the other calls send.
 */
public class ResponseAuthenticateData {
    /**
     * LoginActivity treats a null or empty token as a failed login and stores nothing.
     */
    private String idToken;

    public String getIdToken() {
        return idToken;
    }
}
