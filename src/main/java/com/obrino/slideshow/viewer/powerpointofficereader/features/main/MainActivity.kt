package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.events.EventApp
import app.fragments.BaseMainActivity
import app.fragments.MainFragment
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.viewcustom.OneDialogExitAdsUtils
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.create_file.CreateFileAct
import kotlinx.coroutines.launch
import ui.binding.MainBinding

/**
 * The main screen: MainFragment in frg_container_main over the shared MainVM, which gets this
 * screen's AdManager and, once storage access is held, the device's documents. The create button
 * opens CreateFileAct; back asks to exit.
 */
class MainActivity : BaseMainActivity<MainBinding>() {
    private val mainViewModel: MainVM by viewModels()

    override fun createBinding(): MainBinding = MainBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        val adManager = AdManager(this, lifecycle, "MainActivity")
        mainViewModel.attachAdManager(adManager)
        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(R.id.frg_container_main, MainFragment::class.java, null) }
        }
        // The primary storage's all-files access (the no-argument form reads a volume list Robolectric leaves empty).
        val storageHeld = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
        else checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (storageHeld) mainViewModel.loadAllFile()
        lifecycleScope.launch {
            EventApp.eventFlow.collect {
                if (it.key == "EVENT_CLICK_BT_CREATE_FILE") startActivity(Intent(this@MainActivity, CreateFileAct::class.java))
            }
        }
        onBackPressedDispatcher.addCallback(this) { OneDialogExitAdsUtils.showDialogExit(this@MainActivity, adManager) }
    }
}
