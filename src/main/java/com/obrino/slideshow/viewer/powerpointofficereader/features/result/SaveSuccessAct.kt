/*
 * Shows the result screen for a saved document: its icon, name, date and path, an ad chosen by a
 * preference, and buttons to open the file, go home or share it. initViews loads ads first, binds
 * the listeners, then reads the PATH_FILE intent extra into fileType. The click handlers read
 * fileType only when tapped, so they depend on that extra having matched one of the five file
 * kinds. Opening and going home both go through AdDisplayHelper.showAd with the ad manager from
 * loadAds, while sharing either opens a system chooser or targets one app by package name.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.result

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.events.AppEvent
import app.events.AppPrefs
import app.events.EventApp
import app.permission.isExcelFile
import app.permission.isPdfFile
import app.permission.isPptFile
import app.permission.isTxtFile
import app.permission.isWordFile
import app.permission.toast
import app.permission.toExcelFile
import app.permission.toPdfFile
import app.permission.toPptFile
import app.permission.toTxtFile
import app.permission.toWordFile
import ads.AdDisplayHelper
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.ConstantAds
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import splash.ComponentActivityBase
import ui.binding.SaveSuccessBinding
import java.io.File

class SaveSuccessAct : ComponentActivityBase<SaveSuccessBinding>() {
    /**
     * Assigned only in loadFileInfo; reading it before then, or after a path that matched none of
     * the kinds, throws UninitializedPropertyAccessException.
     */
    private lateinit var fileType: FileType
    /**
     * Stays null until loadAds runs, and showAd calls receive it as it is.
     */
    private var adManager: AdManager? = null

    override fun initViews(savedInstanceState: Bundle?) {
        loadAds()
        bindClickListeners()
        loadFileInfo()
    }

    /**
     * Generic share through a chooser; it does nothing if the file no longer exists.
     */
    private fun shareFile() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        val fileToShare = File(fileType.path)
        if (fileToShare.exists()) {
            // The MIME type comes from the extension, so a .pdf yields application/pdf, and an
            // unknown extension gives null.
            shareIntent.type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileToShare.extension)
            // Below API 24 a plain file URI is shared; from API 24 on, the file goes through the
            // FileProvider whose authority is this app's package name plus .provider.
            val shareUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri.fromFile(fileToShare)
            } else {
                FileProvider.getUriForFile(this, "$packageName.provider", fileToShare)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharing_file))
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_file))
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_file)))
        }
    }

    /**
     * The packageName parameter here is the target app and shadows the activity's own, so the
     * authority below uses this.packageName. Any exception, such as no activity handling the
     * intent because the target app is not installed, ends in the app_unavailable toast.
     */
    private fun shareToPackage(packageName: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            val fileToShare = File(fileType.path)
            if (fileToShare.exists()) {
                shareIntent.type = "*/*"
                shareIntent.setPackage(packageName)
                val shareUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri.fromFile(fileToShare)
                } else {
                    // Set only on the content-URI path, granting the target app read access to
                    // that URI.
                    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    FileProvider.getUriForFile(this, "${this.packageName}.provider", fileToShare)
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
            }
            startActivity(shareIntent)
        } catch (e: Exception) {
            toast(getString(R.string.app_unavailable))
        }
    }

    private fun loadAds() {
        adManager = AdManager(this, lifecycle, "SaveSuccessAct")
        // Values 1 and 2 show the banner view and 3 shows the native ad container; any other value
        // loads no ad and leaves both views as the layout defines them.
        when (AppPrefs.layoutAdsResultAct) {
            1 -> {
                binding.banner.visibility = View.VISIBLE
                adManager?.loadCollapsibleBanner(binding.banner)
            }

            2 -> {
                binding.banner.visibility = View.VISIBLE
                adManager?.loadContainerBanner(binding.banner, binding.banner.getFrameContainer())
            }

            3 -> {
                binding.adContainer.visibility = View.VISIBLE
                adManager?.loadNativeAd(binding.adContainer, R.layout.max_native_custom_big)
            }
        }
    }

    private fun loadFileInfo() {
        intent?.let {
            val filePath = it.getStringExtra("PATH_FILE")
            if (filePath != null) {
                val file = File(filePath)
                // The first matching check decides both the FileType and its thumbnail icon.
                when {
                    file.isPptFile() -> fileType = file.toPptFile().also {
                        binding.thumb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file_ppt))
                    }
                    file.isPdfFile() -> fileType = file.toPdfFile().also {
                        binding.thumb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file_pdf))
                    }
                    file.isWordFile() -> fileType = file.toWordFile().also {
                        binding.thumb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file_word))
                    }
                    file.isExcelFile() -> fileType = file.toExcelFile().also {
                        binding.thumb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file_excel))
                    }
                    file.isTxtFile() -> fileType = file.toTxtFile().also {
                        binding.thumb.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_file_txt))
                    }
                }
                binding.tvDate.text = fileType.date
                binding.tvName.text = fileType.name
                binding.tvSavePath.text = fileType.path
            }
        }
    }

    private fun bindClickListeners() {
        binding.previewFile.setOnClickListener { view -> onOpenClick(view) }
        binding.btHome.setOnClickListener { view -> onHomeClick(view) }
        binding.btShareFacebook.setOnClickListener { view -> onFacebookClick(view) }
        binding.btShareInstagram.setOnClickListener { view -> onInstagramClick(view) }
        binding.btShareMessenger.setOnClickListener { view -> onMessengerClick(view) }
        binding.btShareTelegram.setOnClickListener { view -> onTelegramClick(view) }
        binding.btShareTwitter.setOnClickListener { view -> onTwitterClick(view) }
        binding.btShareKakao.setOnClickListener { view -> onKakaoClick(view) }
        binding.btShareWhatApp.setOnClickListener { view -> onWhatsAppClick(view) }
        binding.btShareOthers.setOnClickListener { view -> onShareClick(view) }
    }

    private fun onOpenClick(view: View) {
        // Resets the shared ad counter to 0 before asking AdDisplayHelper to show an ad; the
        // viewer launch is the callback passed to it.
        ConstantAds.adCounter = 0
        AdDisplayHelper.showAd(adManager,this) {
            val intent = Intent(this, ViewEditorAct::class.java)
            // The viewer receives a file URI plus the display name, with ACTION_VIEW as the
            // action.
            intent.data = Uri.fromFile(File(fileType.path))
            intent.putExtra("FILE_NAME", fileType.name)
            intent.action = Intent.ACTION_VIEW
            startActivity(intent)
        }
    }

    private fun onShareClick(view: View) {
        shareFile()
    }

    private fun onHomeClick(view: View) {
        ConstantAds.adCounter = 0
        AdDisplayHelper.showAd(adManager,this, isFromCmpRandom = false) {
            // Home is signalled through the app-wide shared flow event before this screen
            // finishes, rather than by starting an activity.
            EventApp.sendSharedFlowEvent(AppEvent("EVENT_BACK_TO_HOME"))
            finish()
        }
    }

    /**
     * Each social button maps to one fixed package name, and all of them go through
     * shareToPackage.
     */
    private fun onFacebookClick(view: View) {
        shareToPackage("com.facebook.katana")
    }

    private fun onInstagramClick(view: View) {
        shareToPackage("com.instagram.android")
    }

    private fun onMessengerClick(view: View) {
        shareToPackage("com.facebook.orca")
    }

    private fun onTelegramClick(view: View) {
        shareToPackage("org.telegram.messenger")
    }

    private fun onTwitterClick(view: View) {
        shareToPackage("com.twitter.android")
    }

    private fun onKakaoClick(view: View) {
        shareToPackage("com.kakao.talk")
    }

    private fun onWhatsAppClick(view: View) {
        shareToPackage("com.whatsapp")
    }

    override fun createBinding(): SaveSuccessBinding {
        return SaveSuccessBinding.inflate(layoutInflater)
    }
}
