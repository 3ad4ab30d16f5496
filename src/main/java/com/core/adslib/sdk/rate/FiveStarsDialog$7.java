package com.core.adslib.sdk.rate;

import android.view.View;

class FiveStarsDialog$7 implements View.OnClickListener {
    public FiveStarsDialog fiveStarsDialog;

    @Override
    public void onClick(View view13) {
        // Selects "normal", so OK will open the feedback chooser only.
        fiveStarsDialog.selectNormal();
    }
}
