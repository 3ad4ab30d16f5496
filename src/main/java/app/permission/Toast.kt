/*
 * Shows short toasts from any thread by posting to the main looper when needed, and skips them for
 * a finishing or destroyed Activity; also converts dp to pixels.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.Toast

fun Context.toast(string: String) {
    // Any exception is swallowed, so a toast never crashes the caller.
    try {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(this, string)
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                showToast(this, string)
            }
        }
    } catch (_: Exception) {
    }
}

private fun showToast(context: Context, message: String) {
    // This check runs at display time, so a toast posted before the Activity finished is dropped.
    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
        return
    }
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * The result is truncated: 1.25 dp at density 2.0 gives 2.5, returned as 2.
 */
fun Context.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        this.resources.displayMetrics
    ).toInt()
}
