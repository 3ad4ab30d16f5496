/*
 * Gives subclass activities a full-screen loading dialog that cannot be cancelled, built in
 * onCreate. showLoadingMessage writes text into the dialog's content view and shows it.
 * dismissLoading hides it only while it is showing. Exceptions from the window and dialog calls
 * are printed and swallowed.
 */
package com.core.adslib.sdk;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.adslib.R;

public abstract class BaseAppAdsActivity extends AppCompatActivity {

    /**
     * Before onCreate has built the dialog, both the text update and showDialog do nothing.
     */
    public void showLoadingMessage(String s) {
        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(s);
        }
        showDialog();
    }

    public AlertDialog loadingDialog;
    public AlertDialog.Builder dialogBuilder;
    public TextView contentView;
    public TextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingDialog();
    }

    /**
     * final stops subclasses from changing how the dialog and its two text views are built;
     * titleView is looked up but never written in this class.
     */
    public final void initLoadingDialog() {
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_loading_ads, null);
        dialogBuilder.setView(dialogView);
        // Back presses and outside taps do not close the dialog; within this class only
        // dismissLoading does.
        dialogBuilder.setCancelable(false);
        titleView = dialogView.findViewById(R.id.title);
        contentView = dialogView.findViewById(R.id.tv_content_show_ads);
        loadingDialog = dialogBuilder.create();
        Window window = loadingDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.corner_dialog);
            try {
                // The layout is set after create so that it applies to the dialog's own window.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissLoading() {
        try {
            Dialog dialog = this.loadingDialog;
            // isShowing keeps this from dismissing a dialog that was never shown.
            if (dialog != null && dialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void showDialog() {
        try {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
