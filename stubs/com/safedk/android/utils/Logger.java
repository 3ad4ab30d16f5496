// Stand-in for SafeDK's Logger, which no registry serves: calls straight through to Log.d.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
