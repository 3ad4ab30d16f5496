/*
 * Stores one string, the file path for an ongoing notification, in a Preferences DataStore and
 * exposes it as a flow; the reader and the writer must use the same key text.
 */
package app.permission

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.artifex.sonui.MainApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "dataStore")

/**
 * Empty when unset; repeated equal values are dropped.
 */
val filePathFlow: Flow<String> = MainApp.getAppInstance().dataStore.data
    .map { preferences ->
        preferences[stringPreferencesKey("FILE_PATH_ON_GOING_NOTIFICATION")] ?: ""
    }
    .distinctUntilChanged()

/**
 * Null is saved as an empty string, matching the flow's unset value.
 */
suspend fun setFilePathOnGoingNotification(filePath: String?) {
    MainApp.getAppInstance().dataStore.edit { preferences ->
        preferences[stringPreferencesKey("FILE_PATH_ON_GOING_NOTIFICATION")] = filePath ?: ""
    }
}
