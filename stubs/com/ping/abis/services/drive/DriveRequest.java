// Stand-in for the Drive v3 client's DriveRequest (a Drive v3 client under another package, which
// no registry serves): the base of the requests, holding the fields mask and the media downloader.
package com.ping.abis.services.drive;

import com.ping.abis.client.googleapis.media.MediaHttpDownloader;

public abstract class DriveRequest<T> {
    /** The partial-response mask asked for; the local replacement always answers every field. */
    protected String fields;
    private MediaHttpDownloader mediaHttpDownloader;

    public MediaHttpDownloader getMediaHttpDownloader() {
        if (mediaHttpDownloader == null)
            mediaHttpDownloader = new MediaHttpDownloader();
        return mediaHttpDownloader;
    }
}
