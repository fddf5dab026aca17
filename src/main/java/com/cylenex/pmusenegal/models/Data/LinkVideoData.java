/*
 * Holds two Serializable link strings, alr1Link and alr2Link, each with a plain getter and setter
 * and no check on format or presence.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class LinkVideoData implements Serializable {
    private String alr1Link, alr2Link;

    public String getAlr1Link() {
        return alr1Link;
    }

    public String getAlr2Link() {
        return alr2Link;
    }

    public void setAlr1Link(String alr1Link) {
        this.alr1Link = alr1Link;
    }

    public void setAlr2Link(String alr2Link) {
        this.alr2Link = alr2Link;
    }
}
