/*
 * Uploads the local file at the drive object's tmpPath into its parent folder, under its display
 * name, as a new Drive file. Before uploading it lists same-named files in that folder: the first
 * one's mime type is used in the metadata, and CopyToRemoteProgress deletes all of them after
 * completion. succeeded is set only by that progress listener, so an exception leaves it false and
 * the result is Fail.
 */
package com.artifex.sonui;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

class CopyToRemoteTask extends AsyncTask<Void, Integer, Void>
{
    public final CopyToRemoteStep step;

    public boolean succeeded = false;

    public CopyToRemoteTask(CopyToRemoteStep step)
    {
        this.step = step;
    }

    @Override
    public Void doInBackground(Void... voids)
    {
        try {
            final File tmpFile = new File(step.drive.tmpPath);
            // A missing local file goes straight to the catch and ends in Fail.
            if (tmpFile.exists() == false)
                throw new IOException();

            ArrayList<ContentValues> oldFiles = AppFileGoogleDrive.listChildren(AppFileGoogleDrive.getParentId(step.drive), step.drive.displayName);
            // The content type comes from the local path's extension and can be null when the type
            // is unknown.
            String localMimeType = AppFileGoogleDrive.getMimeType(step.drive.tmpPath);
            // keep the mime type of an existing file with the same name
            String mimeType = localMimeType;
            if (oldFiles != null && oldFiles.size() > 0){
                ContentValues oldf = oldFiles.get(0);
                // For example, when "Plan" already exists as a Google Doc, the new file's metadata
                // takes the Google Doc type, while the uploaded bytes keep the local type.
                mimeType = oldf.getAsString("mime");
            }
            String folderId = AppFileGoogleDrive.getParentId(step.drive);

            com.google.api.services.drive.model.File driveFile = new com.google.api.services.drive.model.File();
            driveFile.setName(step.drive.displayName);
            driveFile.setParents(Collections.singletonList(folderId));
            driveFile.setMimeType(mimeType);
            FileContent mediaContent = new FileContent(localMimeType, tmpFile);

            Drive.Files.Create createRequest = AppFileGoogleDrive.getDriveService().files().create(driveFile, mediaContent).setFields("id, parents");

            // Turning off direct upload makes the upload resumable, sent in 1048576-byte (1 MiB)
            // chunks, with the listener called as each chunk completes.
            createRequest.getMediaHttpUploader().setDirectUploadEnabled(false);
            createRequest.getMediaHttpUploader().setChunkSize(1048576);
            createRequest.getMediaHttpUploader().setProgressListener(new CopyToRemoteProgress(this, oldFiles));
            createRequest.execute();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onCancelled()
    {
        step.listener.onResult(AppFile.ResultCode.Cancel);
    }

    @Override
    public void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        step.drive.hideProgress();
        step.listener.onResult(succeeded ? AppFile.ResultCode.Success : AppFile.ResultCode.Fail);
    }
}
