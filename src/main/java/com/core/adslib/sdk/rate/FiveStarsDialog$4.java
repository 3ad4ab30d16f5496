package com.core.adslib.sdk.rate;

import android.content.SharedPreferences;
import android.view.View;

class FiveStarsDialog$4 implements View.OnClickListener {
    public FiveStarsDialog fiveStarsDialog;

    @Override
    public void onClick(View it) {
        // Resets numOfAccess to 0 before closing, as the negative button does.
        SharedPreferences.Editor editor = fiveStarsDialog.prefs.edit();
        editor.putInt("numOfAccess", 0);
        editor.apply();
        fiveStarsDialog.dialog.dismiss();
    }
}
