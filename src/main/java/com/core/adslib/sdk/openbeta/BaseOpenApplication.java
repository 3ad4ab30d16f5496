/*
 * Application base class that, on create, stores the application context and starts logging. It
 * also offers steps to start tracking, build the shared AppOpenManager, and load both the app-open
 * ad and the splash interstitial.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.core.adslib.sdk.AppsFlyerTracking;
import com.core.support.baselib.LoggerSync;

import appinit.ApplicationInitializer;

public class BaseOpenApplication extends MultiDexApplication {
    public static AppOpenManager appOpenManager;

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    public void initAppsFlyerInApplicatonBeforeAppOpen(){
        AppsFlyerTracking.initAppsFlyer(this);
        ApplicationInitializer.initialize(this);
    }

    public void initOnlyAppOpenAfterApplyer() {
        // Initialize AppOpenManager
        appOpenManager = new AppOpenManager(this);
    }

    /**
     * Call initOnlyAppOpenAfterApplyer first; until then getAppOpenManager returns null here.
     */
    public void loadAd(@NonNull Activity activity) {
        getAppOpenManager().loadAd(activity);
        InterSplashManager.getInstance().loadAd(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // InterSplashManager.showAd reads AppContext.getInstance, so this must run before any ad
        // is shown.
        AppContext.init(getApplicationContext());
        LoggerSync.init(this);
    }

}
