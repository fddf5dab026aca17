/*
 * Describes one offer as seven Serializable String fields with plain getters and setters.
 * horseCount and basePrice are text, so a caller that needs them as numbers must parse them and
 * handle null, which is what any field returns until it is set.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class OffreData implements Serializable {
    /**
     * offerCode is kept apart from id; both are stored as given, and nothing here checks either
     * one for uniqueness.
     */
    private String id, name, description, offerType, horseCount, basePrice, offerCode;

    public String getBasePrice() {
        return basePrice;
    }

    public String getDescription() {
        return description;
    }

    public String getHorseCount() {
        return horseCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHorseCount(String horseCount) {
        this.horseCount = horseCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }
}
