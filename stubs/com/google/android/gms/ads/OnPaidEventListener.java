// Stand-in for the Google Mobile Ads SDK's OnPaidEventListener, which no registry serves.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
