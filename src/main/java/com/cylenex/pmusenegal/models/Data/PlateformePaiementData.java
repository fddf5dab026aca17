package com.cylenex.pmusenegal.models.Data;

/**
 * A payment platform; logo is the URL of its image.
 */
public class PlateformePaiementData {
    /**
     * Only name can be changed after creation. id and logo keep whatever values the instance was
     * given.
     */
    private String id;
    private String name;
    private String logo;

    public PlateformePaiementData() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
