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
import java.util.concurrent.TimeUnit

/**
 * The daily reminder: a notification that opens the app, and the NotifyWorker run that shows the
 * next one a day later (one pending run; scheduling again replaces it).
 */
object NotifyHelper {
    fun showNotification(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder("CHANNEL_ID_NOTI_REMINDER", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.noti_reminder_channel)).build()
        )
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, MySplash::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_IMMUTABLE
        )
        manager.notify(
            101, NotificationCompat.Builder(context, "CHANNEL_ID_NOTI_REMINDER")
                .setSmallIcon(R.drawable.ic_noti_status_barr)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.noti_reminder))
                .setContentIntent(open).setAutoCancel(true).build()
        )
    }

    fun scheduleNext(context: Context) {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "NotifyWorker", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<NotifyWorker>().setInitialDelay(1, TimeUnit.DAYS).build()
        )
    }
}
