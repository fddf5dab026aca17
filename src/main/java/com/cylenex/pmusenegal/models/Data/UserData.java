/*
 * Mutable holder of seven player strings, built empty and filled through setters. LoginActivity
 * reads it back from Configuration, compares its telephone with the typed phone, and writes it
 * back with that phone set.
 */
package com.cylenex.pmusenegal.models.Data;

/**
 * The stored player.
 */
public class UserData {
    private String id;
    /**
     * LoginActivity calls equals on this value to decide whether the stored record belongs to the
     * phone just typed.
     */
    private String telephone;
    private String nom;
    private String prenom;
    /**
     * Kept as text, like the other strings here; no date parsing.
     */
    private String date_naissance;
    private String cin;
    private String email;

    /**
     * A new instance has every field null; LoginActivity sets only the telephone on one.
     */
    public UserData() {
    }

    public String getId() {
        return id;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getDate_naissance() {
        return date_naissance;
    }

    public String getCin() {
        return cin;
    }

    public String getEmail() {
        return email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public void setDate_naissance(String date_naissance) {
        this.date_naissance = date_naissance;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
