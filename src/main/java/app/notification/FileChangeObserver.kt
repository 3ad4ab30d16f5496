/*
 * Observes content changes and forwards each change made by another process, with its URI, to
 * EventApp, dropping any exception the call throws.
 */
package app.notification

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import app.events.EventApp

class FileChangeObserver(handler: Handler) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        if (!selfChange && uri != null) {
            try {
                EventApp.sendEventObserverService(uri)
            } catch (e: Exception) {
            }
        }
    }


}
