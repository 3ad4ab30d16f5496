/*
 * Entry screen that fills the window edge to edge with hidden system bars, then turns the
 * launching intent into app events sent on the outside channel. A numeric request code picks a
 * quick-scan, ongoing-file or new-file event, and an ACTION_VIEW URI becomes an open-file event.
 * After that it asks the view model for default data, and in the callback either starts
 * MainActivity and finishes or shows the progress bar. onCreate sets the content view first, so
 * the bound progress bar is attached before anything can show it.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.artifex.sonui.MainApp
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity
import app.base.BaseActivity
import app.events.AppEvent
import app.events.EventApp
import app.helper.setup
import ui.binding.SplashBinding

/**
 * Entry activity. It forwards the launch intent as app events, then goes straight to MainActivity
 * while one is running, or else runs the splash's ad flow.
 */
open class MySplash : BaseActivity() {
    /**
     * Obtained through viewModels(), so the same instance survives configuration changes for this
     * activity.
     */
    private val viewModel: SplashVM by viewModels()
    /**
     * Inflated on first access in onCreate, so setContentView and showProgress use the same views.
     */
    private val binding: SplashBinding by lazy { SplashBinding.inflate(layoutInflater) }

    /**
     * Sends an event only for ACTION_VIEW with a non-null data URI. Any other action, or a missing
     * URI, sends nothing.
     */
    private fun handleViewIntent() {
        if (intent.action == Intent.ACTION_VIEW) {
            intent.data?.let {
                Log.d("TAG", "getUriPdfOthers\u1ebbgserg: $it")
                EventApp.sendEventFromOutsideChannel(
                    AppEvent(
                        "EVENT_OPEN_FILE_FROM_OTHER_APP",
                        it
                    )
                )
            }
        }
    }

    /**
     * A missing REQUEST_CODE_EXTRA reads as 0, which matches no branch, so no request event is
     * sent. For example, 1999 sends EVENT_OPEN_ONGOING_FILE.
     */
    private fun handleLaunchIntent() {
        setup(this)
        intent?.let {
            val request = it.getIntExtra("REQUEST_CODE_EXTRA", 0)
            Log.d("TAG", "initViewsfff:${0} $request")
            // Request codes passed by the launching intent
            when (request) {
                1997 -> {
                    EventApp.sendEventFromOutsideChannel(AppEvent("EVENT_OPEN_QUICK_SCAN"))
                }

                1999 -> {
                    EventApp.sendEventFromOutsideChannel(AppEvent("EVENT_OPEN_ONGOING_FILE"))
                }

                // With code 2000 but no PATH_FILE_FROM_NOTI extra, nothing is sent.
                2000 -> {
                    intent?.let { it ->
                        val filePathFromNoti = it.getStringExtra("PATH_FILE_FROM_NOTI")
                        filePathFromNoti?.let { item ->
                            EventApp.sendEventFromOutsideChannel(
                                AppEvent(
                                    "EVENT_OPEN_NEW_FILE_DETECTED",
                                    item
                                )
                            )
                        }
                    }
                }
            }
        }
        // Runs after the request-code branch, so an intent carrying both a code and a VIEW URI
        // sends both events, with the request event first.
        handleViewIntent()
        // The callback's boolean is ignored. Only activityLifecycle.hasStartedMainActivity()
        // decides between navigating and showing progress.
        viewModel.initDefaultData { _ ->
            if (MainApp.getAppInstance().activityLifecycle.hasStartedMainActivity()) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                showProgress(binding.progressBar)
            }
        }
    }

    /**
     * Lets content draw behind the status and navigation bars and hides both bars.
     */
    private fun setupFullscreenWindow() {
        window?.apply {
            WindowCompat.setDecorFitsSystemWindows(this, false)
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            // Display cutout modes exist only from API 28, so older devices skip this and keep the
            // default cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            // Bars stay hidden and reappear only briefly when the user swipes from an edge.
            WindowInsetsControllerCompat(this, decorView).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            // Transparent colours let the splash show through when swiped-in bars overlay it.
            statusBarColor = ContextCompat.getColor(this@MySplash, R.color.transparent)
            navigationBarColor = ContextCompat.getColor(this@MySplash, R.color.transparent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupFullscreenWindow()
        handleLaunchIntent()
    }


}
