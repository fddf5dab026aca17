/*
 * Serializable bean describing one session in 18 String fields: id and plrProgramId; reunion,
 * course and position; startTime, endTime and gameDate; horseNumbers, nonDeclared and nonRunner;
 * jumeleOrdre, priceName, program, provider, stadium, comment and status. It shares several field
 * names with SessionData, but the two classes have no common supertype, so code handling both must
 * copy fields across one by one. No serialVersionUID is declared, so the runtime computes one from
 * the class shape, and changing the fields breaks the reading of instances serialized earlier.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class SessionPlrData implements Serializable {

    private String comment;
    private String course;
    private String endTime;
    private String gameDate;
    private String horseNumbers;
    /**
     * id and plrProgramId are separate fields and nothing here relates them, so code must choose
     * which one identifies the session for its purpose.
     */
    private String id;
    private String jumeleOrdre;
    private String nonDeclared;
    private String nonRunner;
    private String plrProgramId;
    /**
     * position, reunion and course are text, so as Strings "10" sorts before "2". Parse them to
     * numbers before ordering.
     */
    private String position;
    private String priceName;
    private String program;
    private String provider;
    private String reunion;
    private String stadium;
    /**
     * startTime and endTime are unparsed text, and nothing here enforces that a start comes before
     * its end. Checking that order requires parsing both first.
     */
    private String startTime;
    private String status;

    public String getComment() {
        return comment;
    }

    public String getCourse() {
        return course;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGameDate() {
        return gameDate;
    }

    public String getHorseNumbers() {
        return horseNumbers;
    }

    public String getId() {
        return id;
    }

    public String getJumeleOrdre() {
        return jumeleOrdre;
    }

    public String getNonDeclared() {
        return nonDeclared;
    }

    public String getNonRunner() {
        return nonRunner;
    }

    public String getPlrProgramId() {
        return plrProgramId;
    }

    public String getPosition() {
        return position;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getProgram() {
        return program;
    }

    public String getProvider() {
        return provider;
    }

    public String getReunion() {
        return reunion;
    }

    public String getStadium() {
        return stadium;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }

    public void setHorseNumbers(String horseNumbers) {
        this.horseNumbers = horseNumbers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumeleOrdre(String jumeleOrdre) {
        this.jumeleOrdre = jumeleOrdre;
    }

    public void setNonDeclared(String nonDeclared) {
        this.nonDeclared = nonDeclared;
    }

    public void setNonRunner(String nonRunner) {
        this.nonRunner = nonRunner;
    }

    public void setPlrProgramId(String plrProgramId) {
        this.plrProgramId = plrProgramId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReunion(String reunion) {
        this.reunion = reunion;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
