/*
 * Groups the gain results for one game session into a single Serializable bean: nine nested
 * objects, one per gain kind, plus the session id as a String. Each field is set and read on its
 * own, so a caller may fill only some kinds and must expect null for the rest.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class RapportsData implements Serializable {

    /**
     * Serializing an instance succeeds only if every non-null nested gain object is itself
     * Serializable. If one is not, writeObject throws NotSerializableException.
     */
    private GainCoupleFormData gainCoupleForm;
    private GainCouplePrimeData gainCouplePrime;
    private GainMutiData gainMulti;
    private GainPariSimpleData gainPariSimple;
    private GainQuarteData gainQuarte;
    private GainQuartePlusData gainQuartePlus;
    private GainQuinteData gainQuinte;
    private GainQuintePlusData gainQuintePlus;
    private GainTierceData gainTierce;
    /**
     * gameSessionId is the one plain String field. Nothing ties it to the nested gain objects, so
     * a caller must set it separately.
     */
    private String gameSessionId;

    public GainCoupleFormData getGainCoupleForm() {
        return gainCoupleForm;
    }

    public GainCouplePrimeData getGainCouplePrime() {
        return gainCouplePrime;
    }

    public GainMutiData getGainMulti() {
        return gainMulti;
    }

    public GainPariSimpleData getGainPariSimple() {
        return gainPariSimple;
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

    public String getGameSessionId() {
        return gameSessionId;
    }

    /**
     * Setters store the passed reference itself rather than a copy, so a later change made to a
     * nested object through another reference shows up here too.
     */
    public void setGainCoupleForm(GainCoupleFormData gainCoupleForm) {
        this.gainCoupleForm = gainCoupleForm;
    }

    public void setGainCouplePrime(GainCouplePrimeData gainCouplePrime) {
        this.gainCouplePrime = gainCouplePrime;
    }

    public void setGainMulti(GainMutiData gainMulti) {
        this.gainMulti = gainMulti;
    }

    public void setGainPariSimple(GainPariSimpleData gainPariSimple) {
        this.gainPariSimple = gainPariSimple;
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

    public void setGameSessionId(String gameSessionId) {
        this.gameSessionId = gameSessionId;
    }
}
