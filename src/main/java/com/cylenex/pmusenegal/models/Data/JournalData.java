/*
 * Holds one document record as seven Serializable String fields with plain getters and setters. A
 * record can carry both fileLink and encodedFile, and nothing here requires either one or checks
 * that they agree.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class JournalData implements Serializable {
    /**
     * encodedFile is kept exactly as set, with no decoding, so its full length travels with the
     * object whenever an instance is serialized.
     */
    private String id, newspaperType, creationDate, category, name, fileLink, encodedFile;

    public String getCategory() {
        return category;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getEncodedFile() {
        return encodedFile;
    }

    public String getFileLink() {
        return fileLink;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNewspaperType() {
        return newspaperType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setEncodedFile(String encodedFile) {
        this.encodedFile = encodedFile;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewspaperType(String newspaperType) {
        this.newspaperType = newspaperType;
    }
}
