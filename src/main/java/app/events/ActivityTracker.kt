/*
 * Counts starts of MainActivity as an Application.ActivityLifecycleCallbacks, so
 * hasStartedMainActivity reports whether it has started since its last destruction; every other
 * lifecycle callback does nothing.
 */
package app.events

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var startedCount = 0

    fun hasStartedMainActivity(): Boolean {
        return startedCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is MainActivity) {
            startedCount++
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            startedCount=0
        }
    }
}
