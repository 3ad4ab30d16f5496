package com.core.adslib.sdk.rate;

/**
 * Told the star rating the user gave when FiveStarsDialog sends them to the store.
 */
public interface ReviewListener {
    void onReview(int stars);
}
