/*
 * Cancels the upload task that CopyToRemoteStep stored on the drive object.
 */
package com.artifex.sonui;

class CopyToRemoteCancel implements AppFile.CancelCallback
{
    public final CopyToRemoteStep step;

    public CopyToRemoteCancel(CopyToRemoteStep step)
    {
        this.step = step;
    }

    @Override
    public void onCancel()
    {
        AppFileGoogleDrive.getTask(step.drive).cancel(true);
    }
}
