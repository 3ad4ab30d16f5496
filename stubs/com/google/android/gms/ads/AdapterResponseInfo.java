// Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo, which no registry serves.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private String adSourceName = "";

    public String getAdSourceName() {
        return adSourceName;
    }
}
