package com.core.adslib.sdk.rate;

import android.view.View;

class FiveStarsDialog$6 implements View.OnClickListener {
    public FiveStarsDialog fiveStarsDialog;

    @Override
    public void onClick(View view12) {
        // Selects "not good", so OK will send feedback and call the dismiss hook.
        fiveStarsDialog.selectNotGood();
    }
}
