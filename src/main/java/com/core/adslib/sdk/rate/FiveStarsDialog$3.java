package com.core.adslib.sdk.rate;

import android.view.View;

class FiveStarsDialog$3 implements View.OnClickListener {
    public FiveStarsDialog fiveStarsDialog;

    @Override
    public void onClick(View it) {
        // Cases 1, 2 and 0 mirror SELECT_NORMAL, SELECT_NOT_GOOD and SELECT_GREAT. Any other value
        // only closes the dialog.
        switch (fiveStarsDialog.selectedOption) {
            case 1:
                fiveStarsDialog.sendFeedback(fiveStarsDialog.context);
                break;
            case 2:
                fiveStarsDialog.sendFeedback(fiveStarsDialog.context);
                fiveStarsDialog.onDismissed();
                break;
            case 0:
                fiveStarsDialog.rateAndStop();
        }
        fiveStarsDialog.dialog.dismiss();
    }
}
