// Stand-in for the Drive client's MediaHttpUploader (a Drive v3 client under another package,
// which no registry serves). The local Drive replacement has it copy the file content into its
// store: in chunks of the chunk size (a multiple of 256 KiB) unless direct upload is on, telling
// the listener MEDIA_IN_PROGRESS after each chunk but the last; the replacement calls complete()
// once the new file is stored, which tells MEDIA_COMPLETE. An interrupted thread stops the copy.
package com.ping.abis.client.googleapis.media;

import com.ping.abis.client.http.FileContent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public final class MediaHttpUploader {
    private static final int MINIMUM_CHUNK_SIZE = 256 * 1024;

    public enum UploadState {
        NOT_STARTED,
        MEDIA_IN_PROGRESS,
        MEDIA_COMPLETE
    }

    private final FileContent content;
    private UploadState uploadState = UploadState.NOT_STARTED;
    private MediaHttpUploaderProgressListener progressListener;
    private boolean directUploadEnabled;
    private int chunkSize = 10 * 1024 * 1024;
    private long bytesUploaded;

    public MediaHttpUploader(FileContent content) {
        this.content = content;
    }

    public MediaHttpUploader setDirectUploadEnabled(boolean directUploadEnabled) {
        this.directUploadEnabled = directUploadEnabled;
        return this;
    }

    public MediaHttpUploader setChunkSize(int chunkSize) {
        if (chunkSize <= 0 || chunkSize % MINIMUM_CHUNK_SIZE != 0)
            throw new IllegalArgumentException("chunk size must be a positive multiple of " + MINIMUM_CHUNK_SIZE);
        this.chunkSize = chunkSize;
        return this;
    }

    public MediaHttpUploader setProgressListener(MediaHttpUploaderProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public UploadState getUploadState() {
        return uploadState;
    }

    /** Fraction of the content sent, from 0 to 1. */
    public double getProgress() {
        long length = content.getFile().length();
        return length == 0 ? (uploadState == UploadState.MEDIA_COMPLETE ? 1.0 : 0.0) : (double) bytesUploaded / length;
    }

    /** Sends the whole content to out; complete() is to follow once it is stored. */
    public void upload(OutputStream out) throws IOException {
        long length = content.getFile().length();
        long chunk = directUploadEnabled ? Long.MAX_VALUE : chunkSize;
        byte[] buffer = new byte[8192];
        bytesUploaded = 0;
        try (InputStream in = new FileInputStream(content.getFile())) {
            while (bytesUploaded < length) {
                long chunkEnd = length - bytesUploaded <= chunk ? length : bytesUploaded + chunk;
                while (bytesUploaded < chunkEnd) {
                    if (Thread.currentThread().isInterrupted())
                        throw new InterruptedIOException("upload interrupted");
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, chunkEnd - bytesUploaded));
                    if (n < 0)
                        throw new IOException("file ended after " + bytesUploaded + " of " + length + " bytes");
                    out.write(buffer, 0, n);
                    bytesUploaded += n;
                }
                if (bytesUploaded < length)
                    update(UploadState.MEDIA_IN_PROGRESS);
            }
        }
    }

    public void complete() throws IOException {
        update(UploadState.MEDIA_COMPLETE);
    }

    private void update(UploadState state) throws IOException {
        uploadState = state;
        if (progressListener != null)
            progressListener.progressChanged(this);
    }
}
