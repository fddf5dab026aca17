/*
 * Single-string holder, built empty and filled through setId_token, as LoginActivity does before
 * storing it.
 */
package com.cylenex.pmusenegal.models.Data;

/**
 * The stored authentication token.
 */
public class TokenData {
    private String id_token;

    public TokenData() {
    }

    public String getId_token() {
        return id_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }
}
