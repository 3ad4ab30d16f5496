package com.core.adslib.sdk.openbeta;

/**
 * Follows AppOpenManager.startProgressCountdown: the tick count, each tick, and the end.
 */
public interface MySplashProgressListenner {
    void setMax(int max);

    void setProgress(int progress);

    void onFinished();
}
