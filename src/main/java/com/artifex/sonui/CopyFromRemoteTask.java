/*
 * Downloads one Drive file into the local temp path that getFilePath builds, on a background
 * thread. Google-native files, whose mime contains vnd.google-apps, are exported to the Office
 * type from exportMimeType; all others are fetched as their stored bytes. The bytes pass through a
 * ProgressOutputStream that feeds CopyFromRemoteProgress, and CopyFromRemoteDownloadListener sets
 * succeeded on completion. onPostExecute hides the dialog and reports Success or Fail, and a
 * cancelled task reports Cancel instead.
 */
package com.artifex.sonui;

import android.os.AsyncTask;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class CopyFromRemoteTask extends AsyncTask<Void, Integer, Void>
{
    public final CopyFromRemoteStep step;

    public boolean succeeded = false;

    public CopyFromRemoteTask(CopyFromRemoteStep step)
    {
        this.step = step;
    }

    @Override
    public Void doInBackground(Void... voids)
    {
        AppFile.ProgressOutputStream fileOutput = null;
        try {
            // getActivity must be non-null here; connectThen sets it before this task starts.
            final String tmpPath = step.drive.getFilePath(AppFileGoogleDrive.getActivity(), step.drive.displayName);
            final File tmpFile = new File(tmpPath);
            // Creates the per-parent, per-id directory on the first download.
            tmpFile.getParentFile().mkdirs();
            // The stored size is the expected total for progress; enumerateDir stores 0 when Drive
            // gave no size.
            fileOutput = new AppFile.ProgressOutputStream(step.drive.size, new FileOutputStream(tmpFile), new CopyFromRemoteProgress(this));
            Drive.Files.Get getRequest=null;
            Drive.Files.Export exportRequest=null;
            DriveRequest request = null;
            String mime = AppFileGoogleDrive.getMimeTypeOf(step.drive);
            if (mime.contains( "vnd.google-apps" )){
                exportRequest = AppFileGoogleDrive.getDriveService().files().export(AppFileGoogleDrive.getFileId(step.drive), AppFileGoogleDrive.exportMimeType(step.drive, mime));
                request = exportRequest;
            }
            else {
                getRequest = AppFileGoogleDrive.getDriveService().files().get(AppFileGoogleDrive.getFileId(step.drive));
                request = getRequest;
            }
            // Attached before the request runs, so the completion state is seen during the
            // download.
            request.getMediaHttpDownloader().setProgressListener(new CopyFromRemoteDownloadListener(this, fileOutput, tmpPath));
            if (getRequest != null)
                getRequest.executeMediaAndDownloadTo(fileOutput);
            if (exportRequest != null)
                exportRequest.executeMediaAndDownloadTo(fileOutput);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // The complete-state listener closes it too; this covers a failed or cancelled download.
            if (fileOutput != null) {
                try { fileOutput.close(); } catch (IOException ignored) { }
            }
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
