/*
 * Aggregates one result object per bet type plus an array of rows, each in its own slot and set
 * independently. Nothing ties the slots together, so a filled quinte slot says nothing about the
 * others. Setters simply replace the held reference without copying.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * Serializable, as are the Gain* types it holds, so it travels in a fragment's arguments. Any of
 * the fields may be null, so callers must check each one before use.
 */
public class GainListData implements Serializable {
    private GainCoupleFormData gainCoupleForm;
    private GainCouplePrimeData gainCouplePrime;
    private GainCoupleRowData gainCoupleRow;
    /**
     * The field is named gainMultiRow but typed GainMutiData. The getter and setter keep the Multi
     * spelling, so look for the type under Muti.
     */
    private GainMutiData gainMultiRow;
    /**
     * The single-bet result shares this holder with the combined-bet results. Each type keeps its
     * own field set, so none can be placed in another's slot.
     */
    private GainPariSimpleData gainPariSimpleRow;
    /**
     * gainQuarte and gainQuinte, like their Plus counterparts, are distinct types even where their
     * fields match, which keeps each slot from taking the wrong kind.
     */
    private GainQuarteData gainQuarte;
    private GainQuartePlusData gainQuartePlus;
    private GainQuinteData gainQuinte;
    private GainQuintePlusData gainQuintePlus;
    private GainTierceData gainTierce;
    /**
     * rows is the only array. getRows returns the stored array, so writes into it change this
     * object, and code reading it must allow for both null and zero length.
     */
    private RowData[] rows;

    public GainListData() {
    }

    public GainCoupleFormData getGainCoupleForm() {
        return gainCoupleForm;
    }

    public GainCouplePrimeData getGainCouplePrime() {
        return gainCouplePrime;
    }

    public GainCoupleRowData getGainCoupleRow() {
        return gainCoupleRow;
    }

    public GainMutiData getGainMultiRow() {
        return gainMultiRow;
    }

    public GainPariSimpleData getGainPariSimpleRow() {
        return gainPariSimpleRow;
    }

    public GainQuarteData getGainQuarte() {
        return gainQuarte;
    }

    public GainQuartePlusData getGainQuartePlus() {
        return gainQuartePlus;
    }

    public GainQuinteData getGainQuinte() {
        return gainQuinte;
    }

    public GainQuintePlusData getGainQuintePlus() {
        return gainQuintePlus;
    }

    public GainTierceData getGainTierce() {
        return gainTierce;
    }

    public RowData[] getRows() {
        return rows;
    }

    public void setGainCoupleForm(GainCoupleFormData gainCoupleForm) {
        this.gainCoupleForm = gainCoupleForm;
    }

    public void setGainCouplePrime(GainCouplePrimeData gainCouplePrime) {
        this.gainCouplePrime = gainCouplePrime;
    }

    public void setGainCoupleRow(GainCoupleRowData gainCoupleRow) {
        this.gainCoupleRow = gainCoupleRow;
    }

    public void setGainMultiRow(GainMutiData gainMultiRow) {
        this.gainMultiRow = gainMultiRow;
    }

    public void setGainPariSimpleRow(GainPariSimpleData gainPariSimpleRow) {
        this.gainPariSimpleRow = gainPariSimpleRow;
    }

    public void setGainQuarte(GainQuarteData gainQuarte) {
        this.gainQuarte = gainQuarte;
    }

    public void setGainQuartePlus(GainQuartePlusData gainQuartePlus) {
        this.gainQuartePlus = gainQuartePlus;
    }

    public void setGainQuinte(GainQuinteData gainQuinte) {
        this.gainQuinte = gainQuinte;
    }

    public void setGainQuintePlus(GainQuintePlusData gainQuintePlus) {
        this.gainQuintePlus = gainQuintePlus;
    }

    public void setGainTierce(GainTierceData gainTierce) {
        this.gainTierce = gainTierce;
    }

    public void setRows(RowData[] rows) {
        this.rows = rows;
    }
}
