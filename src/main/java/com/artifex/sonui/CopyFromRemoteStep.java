/*
 * Connection callback that starts a download once connectThen reports status 0. It shows a
 * horizontal progress dialog whose cancel goes to CopyFromRemoteCancel, runs CopyFromRemoteTask
 * and stores the task on the drive object. Any other status is logged and reported as Fail.
 */
package com.artifex.sonui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import util.Resources;

class CopyFromRemoteStep implements AppFile.ConnectionCallback
{
    public final AppFileGoogleDrive drive;
    public final Context context;
    public final AppFile.AppFileListener listener;


    public CopyFromRemoteStep(
            AppFileGoogleDrive drive,
            Context context,
            AppFile.AppFileListener listener )
    {
        this.drive = drive;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onConnection(int status)
    {
        if (status == 0) {
            drive.showProgress(context, context.getString(Resources.getStringId("sodk_editor_downloading")), new CopyFromRemoteCancel(this), ProgressDialog.STYLE_HORIZONTAL, true);
            AsyncTask<Void, Integer, Void> task = new CopyFromRemoteTask(this).execute();
            // Stored so that CopyFromRemoteCancel can cancel this task through getTask.
            AppFileGoogleDrive.setTask(drive, task);
        }
        else {
            AppFile.log(String.format("AppFileGoogleDrive copyFromRemote connection failed %d", status));

            listener.onResult(AppFile.ResultCode.Fail);
        }
    }
}
