/*
 * Checks Google Play for an app update and, when an immediate update is available and allowed,
 * starts Play's full-screen update flow from the given activity. Play Core's start request passes
 * through an IntentSenderForResultStarter into an Activity Result launcher registered at
 * construction. The launcher's callback re-runs the check when the flow ends without RESULT_OK and
 * AppPrefs marks updates as forced. The instance observes the activity lifecycle and drops its
 * activity reference on destroy.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.utils

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.events.AppPrefs
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdate(private var activity: ComponentActivity?) : DefaultLifecycleObserver {
    private var updateManager: AppUpdateManager? = null
    /**
     * Registration happens during construction because the Activity Result API refuses
     * registration once the activity is started; a null activity leaves the launcher null, so
     * launches do nothing.
     */
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest>? =
        activity?.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result -> onUpdateResult(result) }

    private fun onUpdateResult(result: ActivityResult) {
        // A cancelled or failed flow under a forced update triggers another check, so the prompt
        // returns until the user accepts.
        if (result.resultCode != RESULT_OK && AppPrefs.isUserUpdateForced) {
            checkForUpdate()
        }
    }

    private val intentSenderStarter =
        IntentSenderForResultStarter { intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options ->
            launchUpdateFlow(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options)
        }

    /**
     * Runs after the property initializers above, so the launcher and starter already exist when
     * checkForUpdate uses them.
     */
    init {
        activity?.let {
            it.lifecycle.addObserver(this)
            updateManager = AppUpdateManagerFactory.create(it)
            checkForUpdate()
        }
    }


    private fun launchUpdateFlow(
        intent: IntentSender,
        requestCode: Int,
        fillInIntent: Intent?,
        flagsMask: Int,
        flagsValues: Int,
        extraFlags: Int,
        options: Bundle?
    ) {
        val request = IntentSenderRequest.Builder(intent)
            .setFillInIntent(fillInIntent)
            .setFlags(flagsValues, flagsMask)
            .build()

        updateLauncher?.launch(request)
    }

    private fun checkForUpdate() {
        val updateInfoTask: Task<AppUpdateInfo>? = updateManager?.appUpdateInfo
        updateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Only immediate updates are requested; an available update that permits only the
                // flexible type is ignored.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                    updateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        intentSenderStarter,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                        0
                    )
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity = null
        super.onDestroy(owner)
    }
}
