/*
 * Shows the name, path, date and size of a file passed in the intent, offers sharing it, and shows
 * a banner ad unless a preference hides it. initViews fills the views from the FileType extra;
 * without that extra, the fields keep their layout values and the share button gets no listener.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.file_details

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import ui.binding.FileDetailsBinding
import com.core.adslib.sdk.AdManager
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import java.io.File
import app.events.AppPrefs
import splash.ComponentActivityBase
import app.permission.formatFileSize
import app.permission.shareFile

class FileDetailsAct :
    ComponentActivityBase<FileDetailsBinding>() {
    override fun createBinding(): FileDetailsBinding {
        return FileDetailsBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        binding.btBack.setOnClickListener {
            onBackPressed()
        }

        intent?.getParcelableExtra<FileType>("ITEM_FILE_TYPE")?.let {
            // The listener captures the FileType, so it shares the path that was shown.
            binding.btShare.setOnClickListener { _ ->
                shareFile(this, it.path)
            }
            binding.tvFileName.text = it.name
            binding.tvFileLocation.text = it.path
            binding.time.text = it.date
            binding.fileSize.text =
                formatFileSize(this, File(it.path).length())
        }


        // Returning here leaves the banner at the visibility the layout gives it and creates no
        // AdManager.
        if (AppPrefs.isLayoutAdsScreenSensitiveHidden) return

        binding.banner.isVisible = true
        // The manager gets the activity lifecycle and a screen tag.
        val adManager = AdManager(this, lifecycle, "FileDetailsAct")
        adManager.loadBanner(binding.banner)

    }

}
