package com.core.adslib.sdk.viewcustom;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

class OneDialogExitAdsUtils$1 implements DialogInterface.OnClickListener {
    public AppCompatActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Waits 300 ms after dismissing before finishing the activity. The Handler posts to the
        // calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    activity.finish();
                }
        }, 300L);
    }
}
