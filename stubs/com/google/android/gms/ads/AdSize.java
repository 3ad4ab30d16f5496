// Stand-in for the Google Mobile Ads SDK's AdSize, which no registry serves.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Adaptive sizes always take height 50 here; the SDK computes it from the width.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
