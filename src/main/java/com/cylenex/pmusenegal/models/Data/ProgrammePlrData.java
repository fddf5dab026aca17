/*
 * Serializable holder of four strings with a no-argument constructor and a getter and setter for
 * each, so the programme can be filled field by field and passed whole in a Bundle.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

/**
 * The PLR programme of the day; program is the URL of its document.
 */
public class ProgrammePlrData implements Serializable {
    private String id;
    private String name;
    /**
     * Kept as text; nothing here parses or compares it.
     */
    private String endDate;
    private String program;

    public ProgrammePlrData() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getProgram() {
        return program;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
