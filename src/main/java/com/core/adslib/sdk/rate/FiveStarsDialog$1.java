package com.core.adslib.sdk.rate;

import android.widget.RatingBar;

class FiveStarsDialog$1 implements RatingBar.OnRatingBarChangeListener {
    public FiveStarsDialog fiveStarsDialog;

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // If disabled or if value is lower than minimum, nothing happens.
        if (fiveStarsDialog.enabled && v >= fiveStarsDialog.minStars) {
            // Opens the store before notifying the listener. The rating is truncated, so 3.5 stars
            // reports 3.
            fiveStarsDialog.openStore();
            if (fiveStarsDialog.listener != null) {
                ReviewListener reviewListener = fiveStarsDialog.listener;
                reviewListener.onReview((int) ratingBar.getRating());
            }
        }
    }
}
