/*
 * Keeps one process-wide wrapper around a Context, so code without its own Context can reach one
 * through getInstance once init has run.
 */
package com.core.adslib.sdk.openbeta;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContext {

    @SuppressLint("StaticFieldLeak")
    public static AppContext instance;

    // Variable
    public Context context;

    // Constructor
    public AppContext(Context context) {
        this.context = context;
    }

    public static void init(Context context){
        // A second init call with another Context is ignored unless no instance exists yet or its
        // context is null.
        if (instance == null || instance.getContext() == null){
            instance = new AppContext(context);
        }
    }

    public static AppContext getInstance(){
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
