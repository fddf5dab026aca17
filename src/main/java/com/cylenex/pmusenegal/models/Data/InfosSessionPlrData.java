/*
 * Pairs a private id with a public array of JeuPlrData records.
 */
package com.cylenex.pmusenegal.models.Data;

public class InfosSessionPlrData {
    private String id;
    public JeuPlrData[] betPlrs;
}
