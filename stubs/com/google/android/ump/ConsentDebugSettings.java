// Stand-in for the User Messaging Platform's ConsentDebugSettings, which no registry serves.
package com.google.android.ump;

import android.content.Context;

/**
 * The builder ignores its settings, unlike the SDK, which applies them.
 */
public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
