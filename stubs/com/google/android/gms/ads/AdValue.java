// Stand-in for the Google Mobile Ads SDK's AdValue, which no registry serves.
// The stand-in ads never report paid events, so nothing here is ever non-zero.
package com.google.android.gms.ads;

public class AdValue {
    private long valueMicros;

    public long getValueMicros() {
        return valueMicros;
    }
}
