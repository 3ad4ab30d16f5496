package com.artifex.sonui;

import com.core.adslib.sdk.openbeta.BaseOpenApplication;

import com.obrino.slideshow.viewer.powerpointofficereader.features.onboarding.LanguageAdsAct;
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.MySplash;
import com.obrino.slideshow.viewer.powerpointofficereader.workmanager.NotifyObserverWorker;

import java.util.concurrent.TimeUnit;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.events.ActivityTracker;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The program's Application: it starts the ad library, Hilt's managers find the application
 * component through componentManager(), and activityLifecycle counts MainActivity starts.
 */
public class MainApp extends BaseOpenApplication implements GeneratedComponentManagerHolder {
    private static MainApp appInstance;

    public final ActivityTracker activityLifecycle = new ActivityTracker();

    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new MainAppComponents.SingletonC(this));

    public static MainApp getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        appInstance = this;
        super.onCreate();
        // AppsFlyer and Firebase first, then the app-open ad manager.
        initAppsFlyerInApplicatonBeforeAppOpen();
        initOnlyAppOpenAfterApplyer();
        appOpenManager.setSplashClass(MySplash.class).setMainClass(LanguageAdsAct.class);
        registerActivityLifecycleCallbacks(activityLifecycle);
        // No startup provider (library manifests are not merged): WorkManager is set up here,
        // once per process. The observer worker repeats; a pending reminder is kept, and each
        // reminder queues the next.
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, new Configuration.Builder().build());
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("NotifyObserverWorker", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(NotifyObserverWorker.class, 15, TimeUnit.MINUTES).build());
        notifier.NotifyHelper.INSTANCE.scheduleNext(this, ExistingWorkPolicy.KEEP);
    }

    @Override
    public ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
