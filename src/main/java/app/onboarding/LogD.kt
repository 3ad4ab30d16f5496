/*
 * Logs a string at debug level under the fixed tag "TAG".
 */
package app.onboarding

import android.util.Log

fun String.logD() {
    Log.d("TAG", this)
}
