/*
 * Cancels the download task that CopyFromRemoteStep stored on the drive object when the dialog's
 * cancel is pressed.
 */
package com.artifex.sonui;

class CopyFromRemoteCancel implements AppFile.CancelCallback
{
    public final CopyFromRemoteStep step;

    public CopyFromRemoteCancel(CopyFromRemoteStep step)
    {
        this.step = step;
    }

    @Override
    public void onCancel()
    {
        AppFileGoogleDrive.getTask(step.drive).cancel(true);
    }
}
