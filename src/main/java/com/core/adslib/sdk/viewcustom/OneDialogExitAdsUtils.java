package com.core.adslib.sdk.viewcustom;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.core.adslib.sdk.AdManager;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

import ui.binding.ExitNativeDialogBinding;

/**
 * The exit dialog: a native ad above Cancel and Exit. Exit is the positive button
 * (ExitClickListener), which closes the dialog and then the activity.
 */
public class OneDialogExitAdsUtils {

    /**
     * With a null adManager the ad slot stays empty.
     */
    public static AlertDialog showDialogExit(AppCompatActivity activity, AdManager adManager) {
        ExitNativeDialogBinding binding = ExitNativeDialogBinding.inflate(activity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        ExitClickListener positive = new ExitClickListener();
        positive.activity = activity;
        binding.btYes.setOnClickListener(v -> positive.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        binding.btNo.setOnClickListener(v -> dialog.dismiss());
        if (adManager != null) {
            adManager.loadNativeAdE(binding.adViewContainer.getFrameContainer(), R.layout.max_native_custom_big);
        }
        dialog.show();
        return dialog;
    }

    static class ExitClickListener implements DialogInterface.OnClickListener {
        public AppCompatActivity activity;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Waits 300 ms after dismissing before finishing the activity. The Handler posts to the
            // calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                        activity.finish();
                    }
            }, 300L);
        }
    }
}
