package com.core.adslib.sdk.rate;

import android.view.View;

class FiveStarsDialog$5 implements View.OnClickListener {
    public FiveStarsDialog fiveStarsDialog;

    @Override
    public void onClick(View view14) {
        // Selects "great", so OK will open the store and mark the app as rated.
        fiveStarsDialog.selectGreat();
    }
}
