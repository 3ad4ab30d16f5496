package config;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The values the splash copies into AppPrefs, read from Firebase Remote Config. A failed fetch
 * leaves the last activated values (or the defaults) in place.
 */
public class RemoteConfigHelper {
    private final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    public Task<Boolean> fetchAndActivate() {
        return remoteConfig.fetchAndActivate();
    }

    public boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    public long getLong(String key) {
        return remoteConfig.getLong(key);
    }
}
