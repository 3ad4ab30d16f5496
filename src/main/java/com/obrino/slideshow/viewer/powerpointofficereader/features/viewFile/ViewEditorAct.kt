/*
 * Document screen built on AppNUIActivity that, after the parent's own setup, adds a file-name
 * header, a back button, an ad slot, and share and print actions for the file path taken from the
 * intent URI. It also listens to the app event flow and treats EVENT_BACK_TO_HOME as a back press.
 * Every view lookup uses a safe call, so a view that is absent just leaves its wiring out. If
 * anything in onCreate throws, the screen shows a toast and closes.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.events.AppPrefs
import app.events.EventApp
import app.permission.isPdfFile
import app.permission.setFilePathOnGoingNotification
import app.permission.shareFile
import app.permission.toast
import app.print.PrintHelper
import com.artifex.sonui.AppNUIActivity
import com.artifex.sonui.editor.SOTextView
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.viewcustom.OneBannerContainer
import com.core.adslib.sdk.viewcustom.OneNativeCustomSmallContainer
import com.obrino.slideshow.viewer.powerpointofficereader.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewEditorAct : AppNUIActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setupHeader()
            observeEvents()
            setupAds()

            intent?.data?.let { uri ->
                uri.path?.let { path ->
                    lifecycleScope.launch {
                        // Runs on lifecycleScope, so the work is cancelled if the activity is
                        // destroyed first.
                        setFilePathOnGoingNotification(path)
                    }
                    findViewById<ImageView>(R.id.bt_share)?.setOnClickListener {
                        shareFile(this@ViewEditorAct, path)
                    }

                    // Print is wired only for PDF files. For other files bt_print gets no click
                    // listener.
                    if (File(path).isPdfFile()) {
                        findViewById<ImageView?>(R.id.bt_print)?.setOnClickListener {
                            PrintHelper.getInstance().printPdf(this@ViewEditorAct, path, null)
                        }
                    }
                }
            }
        } catch (e: NoClassDefFoundError) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch to
            // reach the same toast-and-finish path.
            toast(getString(R.string.something_went_wrong))
            finish()
        } catch (e: Exception) {
            toast(getString(R.string.something_went_wrong))
            finish()
        }
    }



    private fun observeEvents() {
        // Collects on the main dispatcher, so onBackPressed runs on the UI thread. The collection
        // stops when lifecycleScope is cancelled on destroy.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            EventApp.eventFlow.collect { action ->
                when (action.key) {
                    "EVENT_BACK_TO_HOME" -> {
                        onBackPressed()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The AdManager is built for every value, but a layout value other than 1, 2 or 3 shows no ad
     * view and loads nothing. Values 1 and 2 use the banner container, and 3 uses the small native
     * container.
     */
    private fun setupAds() {
        val bannerAds = findViewById<OneBannerContainer?>(R.id.banner)
        val layoutAd = findViewById<OneNativeCustomSmallContainer?>(R.id.ad_view_container_native)
        val adManager = AdManager(this@ViewEditorAct, this.lifecycle, "ViewEditorAct")
        // Ad layout type configured for this screen
        when (AppPrefs.layoutAdsViewEditorAct) {
            1 -> {
                bannerAds?.isVisible = true
                adManager.loadCollapsibleBanner(bannerAds)
            }

            2 -> {
                bannerAds?.isVisible = true
                adManager.loadContainerBanner(bannerAds,bannerAds?.frameContainer)
            }

            3 -> {
                layoutAd?.isVisible = true
                adManager.loadNativeAdE(
                    layoutAd,
                    R.layout.max_native_custom_small
                )
            }

        }
    }

    private fun setupHeader() {
        // Without a FILE_NAME extra, the footer text is left as the parent set it.
        intent?.getStringExtra("FILE_NAME")?.let {
            findViewById<SOTextView?>(R.id.footer_text)?.apply {
                text = it
            }
        }
        // Closes the screen with finish() directly, without going through onBackPressed as
        // EVENT_BACK_TO_HOME does.
        findViewById<AppCompatImageView>(R.id.imv_back)?.setOnClickListener {
            finish()
        }
    }

}
