// Stand-in for the Drive v3 client's FileList model (a Drive v3 client under another package,
// which no registry serves): one page of a files listing.
package com.ping.abis.services.drive.model;

import java.util.List;

public class FileList {
    private List<File> files;
    private String nextPageToken;

    public List<File> getFiles() {
        return files;
    }

    public FileList setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    /** Null on the last page. */
    public String getNextPageToken() {
        return nextPageToken;
    }

    public FileList setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }
}
