package com.core.adslib.sdk;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shared ad state. adCounter is the one click counter of the every-N rule: AdManager shows a
 * popup when it is a multiple of the editor count, a shown full-screen ad moves it on, and
 * screens set it to 0 to make their next ad due.
 */
public class ConstantAds {
    public static int adCounter = 0;
    public static NativeAd cachedNativeAd1;
    public static NativeAd cachedNativeAd2;
}
