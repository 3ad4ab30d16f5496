package com.core.adslib.sdk.rate;

import android.view.View;

class FiveStarsDialog$2 implements View.OnClickListener {
    public FiveStarsDialog fiveStarsDialog;

    @Override
    public void onClick(View it) {
        // Runs the dismiss hook before closing the dialog.
        fiveStarsDialog.onDismissed();
        fiveStarsDialog.dialog.dismiss();
    }
}
