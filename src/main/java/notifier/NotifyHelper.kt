package notifier

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.MySplash
import com.obrino.slideshow.viewer.powerpointofficereader.workmanager.NotifyWorker
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The daily reminder: a notification that opens the app, and the NotifyWorker run that shows the
 * next one a day later (one pending run). Also the notification of a new document, which opens it.
 */
object NotifyHelper {
    fun showNotification(context: Context) =
        notify(context, 101, context.getString(R.string.noti_reminder), Intent(context, MySplash::class.java))

    /** Tapped, it starts MySplash with request 2000 and the path, which opens the document. */
    fun showNewFile(context: Context, path: String) = notify(
        context, 2000, File(path).name, Intent(context, MySplash::class.java)
            .putExtra("REQUEST_CODE_EXTRA", 2000).putExtra("PATH_FILE_FROM_NOTI", path)
    )

    private fun notify(context: Context, id: Int, text: String, open: Intent) {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder("CHANNEL_ID_NOTI_REMINDER", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.noti_reminder_channel)).build()
        )
        val tap = PendingIntent.getActivity(
            context, id, open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        manager.notify(
            id, NotificationCompat.Builder(context, "CHANNEL_ID_NOTI_REMINDER")
                .setSmallIcon(R.drawable.ic_noti_status_barr)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(tap).setAutoCancel(true).build()
        )
    }

    /** REPLACE (NotifyWorker's own run) queues the next reminder; KEEP leaves a pending one as it is. */
    fun scheduleNext(context: Context, policy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE) {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "NotifyWorker", policy,
            OneTimeWorkRequestBuilder<NotifyWorker>().setInitialDelay(1, TimeUnit.DAYS).build()
        )
    }
}
