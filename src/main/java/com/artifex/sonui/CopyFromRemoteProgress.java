package com.artifex.sonui;

import android.app.ProgressDialog;

/**
 * Mirrors stream progress into the dialog, with l2 as the total and l1 as the amount so far;
 * values beyond Integer.MAX_VALUE do not fit the int cast.
 */
class CopyFromRemoteProgress implements AppFile.ProgressListener
{
    public final CopyFromRemoteTask pcfrt;

    public CopyFromRemoteProgress(CopyFromRemoteTask task)
    {
        pcfrt = task;
    }

    @Override
    public void onProgress(long l1, long l2)
    {
        ProgressDialog dialog=pcfrt.step.drive.progressDialog;
        if (dialog != null) {
            dialog.setMax((int)l2);
            dialog.setProgress((int)l1);
        }
    }
}
