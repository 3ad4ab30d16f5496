// Stand-in for the Google Mobile Ads SDK's ResponseInfo, which no registry serves.
// An empty stand-in ad came from no adapter, so there is no loaded adapter info.
package com.google.android.gms.ads;

public class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
