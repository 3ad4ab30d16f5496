/*
 * Shows CopyToRemoteTask's upload progress as a percentage in the dialog. When the upload
 * completes, it marks the task succeeded and deletes each previously listed same-named file in the
 * target folder, so the new upload replaces them. The deletes run in this callback on the
 * uploading thread, and an IOException from a delete leaves progressChanged.
 */
package com.artifex.sonui;

import android.app.ProgressDialog;
import android.content.ContentValues;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.services.drive.Drive;

import java.io.IOException;
import java.util.ArrayList;

class CopyToRemoteProgress implements MediaHttpUploaderProgressListener
{
    public final CopyToRemoteTask task;
    public final ArrayList<ContentValues> oldFiles;

    public CopyToRemoteProgress(CopyToRemoteTask copyToRemoteTask, ArrayList<ContentValues> oldFiles)
    {
        this.task = copyToRemoteTask;
        this.oldFiles = oldFiles;
    }

    public void progressChanged(MediaHttpUploader uploader) throws IOException {
        switch (uploader.getUploadState()) {
            case MEDIA_IN_PROGRESS:
                // getProgress is a fraction from 0 to 1 and the cast truncates, so 0.375 becomes
                // 37.
                int pc = (int)(uploader.getProgress() * 100.0);
                System.out.println(String.format("upload: %d / %d", pc, 100));
                ProgressDialog dialog=task.step.drive.progressDialog;
                if (dialog != null) {
                    dialog.setMax(100);
                    dialog.setProgress(pc);
                }
                break;
            case MEDIA_COMPLETE:
                System.out.println("uploadcomplete");
                // succeeded is set before the deletes run, so a failing delete does not change it.
                task.succeeded = true;

                // remove the files that the upload replaces
                if (oldFiles != null && oldFiles.size() > 0){
                    for( ContentValues old : oldFiles){
                        String gdid = old.getAsString("gdid");
                        Drive.Files.Delete deleteRequest = AppFileGoogleDrive.getDriveService().files().delete(gdid);
                        deleteRequest.execute();
                    }
                }
                break;
            default:
                break;
        }
    }

}
