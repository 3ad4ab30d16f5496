package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.events.EventApp
import app.fragments.BaseMainActivity
import app.fragments.MainFragment
import app.permission.areNotificationsEnabled
import app.permission.askPerAccessAllFileAndBack
import app.permission.hasStoragePermissions
import app.permission.requestNotificationPermission
import app.search.SearchTabsFragment
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.viewcustom.OneDialogExitAdsUtils
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.create_file.CreateFileAct
import com.obrino.slideshow.viewer.powerpointofficereader.features.file_observer.FileObserverService
import com.obrino.slideshow.viewer.powerpointofficereader.utils.InAppUpdate
import kotlinx.coroutines.launch
import ui.binding.MainBinding
import ui.binding.NotificationPermissionDialogBinding

/**
 * The main screen: MainFragment in frg_container_main over the shared MainVM, which gets this
 * screen's AdManager and, once storage access is held (asked for if not), the device's documents.
 * It checks for an app update. The create button opens CreateFileAct, the search button
 * SearchTabsFragment over it; back asks to exit.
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
        InAppUpdate(this)
        askPerAccessAllFileAndBack(1, { mainViewModel.loadAllFile() })
        lifecycleScope.launch {
            EventApp.eventFlow.collect {
                if (it.key == "EVENT_CLICK_BT_CREATE_FILE") startActivity(Intent(this@MainActivity, CreateFileAct::class.java))
                if (it.key == "EVENT_SEARCH_FILE") supportFragmentManager.commit { add(R.id.frg_container_main, SearchTabsFragment::class.java, null) }
            }
        }
        onBackPressedDispatcher.addCallback(this) { OneDialogExitAdsUtils.showDialogExit(this@MainActivity, adManager) }
        startService(Intent(this, FileObserverService::class.java))
        // API 33+ posts notifications only once granted: the app's explanation, then the system prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !areNotificationsEnabled()) Dialog(this).apply {
            val dialogBinding = NotificationPermissionDialogBinding.inflate(layoutInflater)
            setContentView(dialogBinding.root)
            dialogBinding.btAllow.setOnClickListener { requestNotificationPermission(1001); dismiss() }
            show()
        }
    }

    /** Below Android 11 the prompt asks for read/write; the documents load once both are granted. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (hasStoragePermissions()) mainViewModel.loadAllFile()
    }
}
