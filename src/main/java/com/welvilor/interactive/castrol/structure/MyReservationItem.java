/*
 * Holds one reservation's display file name and URL, both filled from the reservation JSON.
 */
package com.welvilor.interactive.castrol.structure;

public class MyReservationItem {
    String filename, url;

    public String getFilename() { return filename; }

    public void setFilename(String filename) { this.filename = filename; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
