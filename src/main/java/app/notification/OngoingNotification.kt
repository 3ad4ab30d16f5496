/*
 * Posts one persistent custom notification with a quick-scan button and a shortcut to the latest
 * file path emitted by filePathFlow. It is a lazily created process-wide singleton. show() checks
 * that notifications are enabled, caches the NotificationManager, registers a low-importance
 * channel on Android O and later, then starts a background collector. For each emitted path,
 * buildNotification creates RemoteViews with two PendingIntents that open MySplash, and the result
 * is reposted under a fixed id so it replaces the previous one.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.permission.areNotificationsEnabled
import app.permission.filePathFlow
import com.artifex.sonui.MainApp.getAppInstance
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.MySplash
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class OngoingNotification private constructor() {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later launches
     * still run; Default keeps notification building off the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var notificationManager: NotificationManager? = null

    companion object {
        @Volatile
        private var instance: OngoingNotification? = null

        fun getInstance(): OngoingNotification {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: OngoingNotification().also { instance = it }
            }
        }
    }

    /**
     * filePath stays null for the quick-scan target.
     */
    private fun createIntent(requestCode: Int, filePath: String? = null): Intent {
        val intent = Intent(getAppInstance(), MySplash::class.java).apply {
            // NEW_TASK with CLEAR_TASK starts MySplash as the root of a fresh task, replacing
            // whatever task the app already had.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("REQUEST_CODE_EXTRA", requestCode)
            putExtra("PATH_FILE_FROM_NOTI", filePath)
        }
        return intent
    }

    private fun buildNotification(filePath: String): Notification {
        val notificationLayout =
            RemoteViews(getAppInstance().packageName, R.layout.view_noti)
        // Distinct request codes (1997 and 1999) keep the two PendingIntents separate; with a
        // shared code, FLAG_UPDATE_CURRENT would overwrite the first one's extras with the
        // second's.
        val intent1 = createIntent(1997)
        notificationLayout.setOnClickPendingIntent(
            R.id.quick_scan, PendingIntent.getActivity(
                getAppInstance(),
                1997,
                intent1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        );

        val intent2 = createIntent(1999, filePath)
        notificationLayout.setOnClickPendingIntent(
            R.id.ln_file, PendingIntent.getActivity(
                getAppInstance(),
                1999,
                intent2,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        );
        // An empty path shows the generic your_file label, while a path such as /sdcard/a.pptx
        // shows only a.pptx.
        if (filePath.isNotEmpty()) {
            notificationLayout.setTextViewText(
                R.id.name_file, File(filePath).name
            )
        } else {
            notificationLayout.setTextViewText(
                R.id.name_file, getAppInstance().getString(R.string.your_file)
            )
        }
        val notificationBuilder =
            NotificationCompat.Builder(getAppInstance(), "CHANNEL_ID_NOTI_ONGOING").apply {
                setSmallIcon(R.drawable.ic_noti_status_barr)
                priority = NotificationCompat.PRIORITY_MAX
                setAutoCancel(false)
                setOngoing(true)
                setGroupSummary(false)
                setGroup("on_going_notification")
                foregroundServiceBehavior = NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(notificationLayout)
                    .setCustomBigContentView(notificationLayout)
            }
        return notificationBuilder.build()
    }

    fun show() {
        // Returns before touching the manager or channel, so with notifications disabled no
        // collector is started.
        if (!getAppInstance().areNotificationsEnabled()) {
            return
        }
        notificationManager =
            getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelFile = NotificationChannel(
                "CHANNEL_ID_NOTI_ONGOING",
                "Quick item", NotificationManager.IMPORTANCE_LOW
            )
            if (notificationManager != null) {
                notificationManager!!.createNotificationChannel(channelFile)
            }
        }
        coroutineScope.launch {
            // Each emitted path rebuilds the whole notification and reposts it under id 100,
            // replacing the earlier one instead of adding another.
            filePathFlow.collect { filePath ->
                notificationManager?.notify(100, buildNotification(filePath))
            }
        }

    }
}
