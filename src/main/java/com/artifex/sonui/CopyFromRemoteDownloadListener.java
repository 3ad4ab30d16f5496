/*
 * Watches the Drive media download for CopyFromRemoteTask, and acts only when the state reaches
 * complete: it flushes and closes the output stream, records the local path as the drive object's
 * tmpPath, and marks the task succeeded. Every other state is ignored, because
 * CopyFromRemoteProgress shows progress through the stream instead.
 */
package com.artifex.sonui;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;

import java.io.IOException;

class CopyFromRemoteDownloadListener implements MediaHttpDownloaderProgressListener
{
    public final CopyFromRemoteTask task;
    public final AppFile.ProgressOutputStream os;
    public final String path;

    public CopyFromRemoteDownloadListener(CopyFromRemoteTask task, AppFile.ProgressOutputStream os, String path)
    {
        this.task = task;
        this.os = os;
        this.path = path;
    }

    public void progressChanged(MediaHttpDownloader downloader) throws IOException {
        switch (downloader.getDownloadState()) {
            case MEDIA_COMPLETE:
                os.flush();
                os.close();
                // tmpPath is set only after the file has been fully written, so a later upload or
                // open sees a complete copy.
                task.step.drive.tmpPath = path;
                task.succeeded = true;
                break;
            default:
                break;
        }
    }
}
