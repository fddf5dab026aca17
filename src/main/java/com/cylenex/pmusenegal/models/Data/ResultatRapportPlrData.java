/*
 * Combines one ResultatPlrData with a list of RapportJeuPlrData entries. The getter and setter
 * pass the list reference straight through, so edits to that list change this object.
 */
package com.cylenex.pmusenegal.models.Data;

import java.util.List;

public class ResultatRapportPlrData {

    private List<RapportJeuPlrData> reports;
    private ResultatPlrData result;

    public List<RapportJeuPlrData> getReports() {
        return reports;
    }

    public ResultatPlrData getResult() {
        return result;
    }

    public void setReports(List<RapportJeuPlrData> reports) {
        this.reports = reports;
    }

    public void setResult(ResultatPlrData result) {
        this.result = result;
    }
}
