// Stand-in for the Google Mobile Ads SDK's MediaContent, which no registry serves.
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
