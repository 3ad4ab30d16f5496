package com.artifex.sonui;

import android.app.ProgressDialog;

/**
 * Mirrors stream progress into the dialog, done out of total;
 * values beyond Integer.MAX_VALUE do not fit the int cast.
 */
class CopyFromRemoteProgress implements AppFile.ProgressListener
{
    public final CopyFromRemoteTask task;

    public CopyFromRemoteProgress(CopyFromRemoteTask task)
    {
        this.task = task;
    }

    @Override
    public void onProgress(long done, long total)
    {
        ProgressDialog dialog=task.step.drive.progressDialog;
        if (dialog != null) {
            dialog.setMax((int)total);
            dialog.setProgress((int)done);
        }
    }
}
