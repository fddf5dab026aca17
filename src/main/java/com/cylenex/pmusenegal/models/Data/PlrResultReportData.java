/*
 * Holds one result report as twenty-four Serializable String fields, each with a plain getter and
 * setter. Sixteen of them form two parallel families, jumele and pariSimple, that share the same
 * eight suffixes (Gagnant, Gagnant2, Venant, PlaceA, PlaceB, PlaceB2, PlaceC, PlaceC2). Two trio
 * fields and six others (course, reunion, position, stadium, result, startCourse) make up the
 * rest. Nothing computes or cross-checks any value, so the report is only as consistent as the
 * caller that fills it.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * Within each family, Gagnant, PlaceB and PlaceC each have a second field ending in 2, while
 * Venant and PlaceA have only one. Code that loops over positions therefore cannot treat the
 * suffixes as uniform pairs.
 */
public class PlrResultReportData implements Serializable {
    /**
     * Each field starts null, so a partly filled report returns null from the getter of every
     * field not set, and display code must handle null field by field.
     */
    private String jumeleGagnant, jumeleGagnant2, jumeleVenant, trioGagnant, trioGagnant2, jumelePlaceA, jumelePlaceB,
            jumelePlaceB2, jumelePlaceC, jumelePlaceC2, pariSimpleGagnant, pariSimpleGagnant2, pariSimpleVenant,
            pariSimplePlaceA, pariSimplePlaceB, pariSimplePlaceB2, pariSimplePlaceC, pariSimplePlaceC2,
            course, reunion, position, stadium, result, startCourse;

    /**
     * course and reunion are text, so comparing or sorting them as numbers needs parsing; as
     * strings, "10" sorts before "9".
     */
    public String getCourse() {
        return course;
    }

    public String getJumeleGagnant() {
        return jumeleGagnant;
    }

    public String getJumeleGagnant2() {
        return jumeleGagnant2;
    }

    public String getJumelePlaceA() {
        return jumelePlaceA;
    }

    public String getJumelePlaceB() {
        return jumelePlaceB;
    }

    public String getJumelePlaceB2() {
        return jumelePlaceB2;
    }

    public String getJumelePlaceC() {
        return jumelePlaceC;
    }

    public String getJumelePlaceC2() {
        return jumelePlaceC2;
    }

    public String getJumeleVenant() {
        return jumeleVenant;
    }

    public String getPariSimpleGagnant() {
        return pariSimpleGagnant;
    }

    public String getPariSimpleGagnant2() {
        return pariSimpleGagnant2;
    }

    public String getPariSimplePlaceA() {
        return pariSimplePlaceA;
    }

    public String getPariSimplePlaceB() {
        return pariSimplePlaceB;
    }

    public String getPariSimplePlaceB2() {
        return pariSimplePlaceB2;
    }

    public String getPariSimplePlaceC() {
        return pariSimplePlaceC;
    }

    public String getPariSimplePlaceC2() {
        return pariSimplePlaceC2;
    }

    public String getPariSimpleVenant() {
        return pariSimpleVenant;
    }

    public String getPosition() {
        return position;
    }

    public String getResult() {
        return result;
    }

    public String getReunion() {
        return reunion;
    }

    public String getStadium() {
        return stadium;
    }

    /**
     * Returned as set; no time parsing happens here.
     */
    public String getStartCourse() {
        return startCourse;
    }

    public String getTrioGagnant() {
        return trioGagnant;
    }

    public String getTrioGagnant2() {
        return trioGagnant2;
    }

    /**
     * Setters copy the reference only; passing null clears a value previously set, and setting a
     * field with a 2 suffix leaves its base field untouched.
     */
    public void setCourse(String course) {
        this.course = course;
    }

    public void setJumeleGagnant(String jumeleGagnant) {
        this.jumeleGagnant = jumeleGagnant;
    }

    public void setJumeleGagnant2(String jumeleGagnant2) {
        this.jumeleGagnant2 = jumeleGagnant2;
    }

    public void setJumelePlaceA(String jumelePlaceA) {
        this.jumelePlaceA = jumelePlaceA;
    }

    public void setJumelePlaceB(String jumelePlaceB) {
        this.jumelePlaceB = jumelePlaceB;
    }

    public void setJumelePlaceB2(String jumelePlaceB2) {
        this.jumelePlaceB2 = jumelePlaceB2;
    }

    public void setJumelePlaceC(String jumelePlaceC) {
        this.jumelePlaceC = jumelePlaceC;
    }

    public void setJumelePlaceC2(String jumelePlaceC2) {
        this.jumelePlaceC2 = jumelePlaceC2;
    }

    public void setJumeleVenant(String jumeleVenant) {
        this.jumeleVenant = jumeleVenant;
    }

    public void setPariSimpleGagnant(String pariSimpleGagnant) {
        this.pariSimpleGagnant = pariSimpleGagnant;
    }

    public void setPariSimpleGagnant2(String pariSimpleGagnant2) {
        this.pariSimpleGagnant2 = pariSimpleGagnant2;
    }

    public void setPariSimplePlaceA(String pariSimplePlaceA) {
        this.pariSimplePlaceA = pariSimplePlaceA;
    }

    public void setPariSimplePlaceB(String pariSimplePlaceB) {
        this.pariSimplePlaceB = pariSimplePlaceB;
    }

    public void setPariSimplePlaceB2(String pariSimplePlaceB2) {
        this.pariSimplePlaceB2 = pariSimplePlaceB2;
    }

    public void setPariSimplePlaceC(String pariSimplePlaceC) {
        this.pariSimplePlaceC = pariSimplePlaceC;
    }

    public void setPariSimplePlaceC2(String pariSimplePlaceC2) {
        this.pariSimplePlaceC2 = pariSimplePlaceC2;
    }

    public void setPariSimpleVenant(String pariSimpleVenant) {
        this.pariSimpleVenant = pariSimpleVenant;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setReunion(String reunion) {
        this.reunion = reunion;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setStartCourse(String startCourse) {
        this.startCourse = startCourse;
    }

    public void setTrioGagnant(String trioGagnant) {
        this.trioGagnant = trioGagnant;
    }

    public void setTrioGagnant2(String trioGagnant2) {
        this.trioGagnant2 = trioGagnant2;
    }
}
