/*
 * Serializable bean that ties an id and alr to a video url and a lastUpdate String. The url is
 * stored unchecked and lastUpdate is unparsed text, so comparing update times needs parsing first.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class VideoUrlsData implements Serializable {

    private String alr;
    private String id;
    private String lastUpdate;
    private String url;

    public String getAlr() {
        return alr;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setAlr(String alr) {
        this.alr = alr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
