/*
 * Holds one offer's id and name together with ten gain values, all as Strings, in a Serializable
 * bean with one getter and one setter per field. No method checks or converts a value, so any
 * field left unset stays null.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class RapportData implements Serializable {


    /**
     * The accessor names follow the underscored field names exactly, as getId_offre and
     * setNom_offre, so property names derived from these accessors by reflection keep the
     * underscore.
     */
    private String id_offre;
    private String nom_offre;

    /**
     * The ten gain slots are separate fields, not an array, so code that reads them in order must
     * call getGain1 through getGain10 one by one. The accessors are not declared in slot order:
     * getGain10 comes right after getGain1.
     */
    private String gain1;
    private String gain2;
    private String gain3;
    private String gain4;
    private String gain5;
    private String gain6;
    private String gain7;
    private String gain8;
    private String gain9;
    private String gain10;

    public String getGain1() {
        return gain1;
    }

    public String getGain10() {
        return gain10;
    }

    public String getGain2() {
        return gain2;
    }

    public String getGain3() {
        return gain3;
    }

    public String getGain4() {
        return gain4;
    }

    public String getGain5() {
        return gain5;
    }

    public String getGain6() {
        return gain6;
    }

    public String getGain7() {
        return gain7;
    }

    public String getGain8() {
        return gain8;
    }

    public String getGain9() {
        return gain9;
    }

    public String getId_offre() {
        return id_offre;
    }

    public String getNom_offre() {
        return nom_offre;
    }

    public void setGain1(String gain1) {
        this.gain1 = gain1;
    }

    public void setGain10(String gain10) {
        this.gain10 = gain10;
    }

    public void setGain2(String gain2) {
        this.gain2 = gain2;
    }

    public void setGain3(String gain3) {
        this.gain3 = gain3;
    }

    public void setGain4(String gain4) {
        this.gain4 = gain4;
    }

    public void setGain5(String gain5) {
        this.gain5 = gain5;
    }

    public void setGain6(String gain6) {
        this.gain6 = gain6;
    }

    public void setGain7(String gain7) {
        this.gain7 = gain7;
    }

    public void setGain8(String gain8) {
        this.gain8 = gain8;
    }

    public void setGain9(String gain9) {
        this.gain9 = gain9;
    }

    public void setId_offre(String id_offre) {
        this.id_offre = id_offre;
    }

    public void setNom_offre(String nom_offre) {
        this.nom_offre = nom_offre;
    }
}
