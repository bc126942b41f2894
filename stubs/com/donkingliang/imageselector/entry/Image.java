/*
 * Stand-in for Image of ImageSelector (com.donkingliang.imageselector, an outside library no
 * registry serves; the fork the project uses), written from the project's callers.
 */
package com.donkingliang.imageselector.entry;

import java.io.Serializable;

/** An image to preview: its type (1 for the URLs the project passes), path and large path. */
public class Image implements Serializable {

    private int type;
    private String path;
    private String high_path;

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHigh_path() {
        return high_path;
    }

    public void setHigh_path(String high_path) {
        this.high_path = high_path;
    }
}
