// Stand-in for the document SDK's editor BaseActivity, which no registry serves: an AppCompat
// activity that remembers the one in front (getCurrentActivity) and offers activity results to a
// single global ResultHandler first (setResultHandler). Written from its callers only.
package com.artifex.sonui.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    /** Returns true when it has taken the result. */
    public interface ResultHandler {
        boolean handle(int requestCode, int resultCode, Intent data);
    }

    private static BaseActivity currentActivity;
    private static ResultHandler resultHandler;

    /** The BaseActivity created or resumed last and not yet destroyed; null when there is none. */
    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    /** Replaces the handler; null removes it. */
    public static void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (currentActivity == this)
            currentActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = resultHandler;
        if (handler != null && handler.handle(requestCode, resultCode, data))
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }
}
