// Stand-in for the Drive client's MediaHttpDownloader (a Drive v3 client under another package,
// which no registry serves). The local Drive replacement hands it the stored content; it copies
// that to the caller's stream in chunks, telling its listener after each one (MEDIA_IN_PROGRESS,
// then MEDIA_COMPLETE after the last). An interrupted thread stops the copy.
package com.ping.abis.client.googleapis.media;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public final class MediaHttpDownloader {
    private static final int CHUNK_SIZE = 256 * 1024;

    public enum DownloadState {
        NOT_STARTED,
        MEDIA_IN_PROGRESS,
        MEDIA_COMPLETE
    }

    private DownloadState downloadState = DownloadState.NOT_STARTED;
    private MediaHttpDownloaderProgressListener progressListener;

    public MediaHttpDownloader setProgressListener(MediaHttpDownloaderProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    /** Copies length bytes of content to out. */
    public void download(InputStream content, long length, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        do {
            long chunkEnd = Math.min(length, done + CHUNK_SIZE);
            while (done < chunkEnd) {
                if (Thread.currentThread().isInterrupted())
                    throw new InterruptedIOException("download interrupted");
                int n = content.read(buffer, 0, (int) Math.min(buffer.length, chunkEnd - done));
                if (n < 0)
                    throw new IOException("content ended after " + done + " of " + length + " bytes");
                out.write(buffer, 0, n);
                done += n;
            }
            update(done == length ? DownloadState.MEDIA_COMPLETE : DownloadState.MEDIA_IN_PROGRESS);
        } while (done < length);
    }

    private void update(DownloadState state) throws IOException {
        downloadState = state;
        if (progressListener != null)
            progressListener.progressChanged(this);
    }
}
