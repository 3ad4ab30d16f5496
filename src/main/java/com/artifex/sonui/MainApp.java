package com.artifex.sonui;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

import app.events.ActivityTracker;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The program's Application. Hilt's managers find the application component through
 * componentManager(); activityLifecycle counts MainActivity starts.
 */
public class MainApp extends MultiDexApplication implements GeneratedComponentManagerHolder {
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
        FirebaseApp.initializeApp(this);
        registerActivityLifecycleCallbacks(activityLifecycle);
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
