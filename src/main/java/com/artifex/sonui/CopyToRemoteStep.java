/*
 * Connection callback that starts an upload once connectThen reports status 0. It shows a
 * horizontal dialog whose cancel goes to CopyToRemoteCancel, runs CopyToRemoteTask and stores the
 * task on the drive object. Any other status is logged and reported as Fail.
 */
package com.artifex.sonui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import util.Resources;

class CopyToRemoteStep implements AppFile.ConnectionCallback
{
    public final AppFileGoogleDrive drive;
    public final Context context;
    public final AppFile.AppFileListener listener;

    public CopyToRemoteStep(AppFileGoogleDrive drive, Context context, AppFile.AppFileListener listener)
    {
        this.drive = drive;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onConnection(int status)
    {
        if (status == 0) {

            drive.showProgress(context, context.getString(Resources.getStringId("sodk_editor_uploading")), new CopyToRemoteCancel(this), ProgressDialog.STYLE_HORIZONTAL, false);
            AsyncTask<Void, Integer, Void> task = new CopyToRemoteTask(this).execute();
            // Stored so that CopyToRemoteCancel can reach this task through getTask.
            AppFileGoogleDrive.setTask(drive, task);
        }
        else {
            AppFile.log(String.format("AppFileGoogleDrive copyToRemote connection failed %d", status));
            listener.onResult(AppFile.ResultCode.Fail);
        }
    }
}
