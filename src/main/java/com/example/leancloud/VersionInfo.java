/*
 * Holds three strings read through getters; with no setters and no constructor, the fields can
 * only be set by reflection.
 */
package com.example.leancloud;

// The update server's answer
public class VersionInfo {
    private String version;
    private String description;
    private String download;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload() {
        return download;
    }
}
