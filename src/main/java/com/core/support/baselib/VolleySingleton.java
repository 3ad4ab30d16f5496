package com.core.support.baselib;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;

/**
 * One Volley queue for the app, sending over OkHttp3Stack. Built by hand rather than through
 * Volley.newRequestQueue, which also links the Apache HttpClient that Android no longer ships;
 * nothing is cached, the config is asked for fresh.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new OkHttp3Stack()));
        requestQueue.start();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
