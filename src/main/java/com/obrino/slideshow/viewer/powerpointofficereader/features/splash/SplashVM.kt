/*
 * Seeds the app's first-run data and applies remote config values for the splash screen. On
 * construction it calls fetchAndActivate on the remote config and, when that task completes,
 * copies flags and ad layout numbers into AppPrefs; nothing waits for this. Separately,
 * initDefaultData copies bundled sample documents from assets into a Sample folder under the app's
 * files directory, inserts one recent-file row per document, and reports success or failure
 * through a callback on the main thread. The AppPrefs.isSampleFileLoaded flag keeps the seeding to
 * one successful run.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.artifex.sonui.MainApp
import com.google.android.gms.tasks.Task
import config.RemoteConfigHelper
import database.FileDao
import database.RecentFileEntity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.events.AppPrefs

class SplashVM(
    private val fileDao: FileDao,
    private val firebaseRemoteConfig: RemoteConfigHelper,
): ViewModel() {

    init {
        // The listener runs on an IO-backed executor, so the AppPrefs writes below happen off the
        // main thread.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(Dispatchers.IO.asExecutor()) { task ->
            onConfigFetched(task)
        }
    }

    private val sampleDir = "${MainApp.getAppInstance().filesDir.absolutePath}/Sample"

    private fun onConfigFetched(task: Task<Boolean>) {
        // A failed fetch leaves every AppPrefs value as it was before.
        if (task.isSuccessful) {
            AppPrefs.isInterOnboardingShown = firebaseRemoteConfig.getBoolean("show_inter_onboarding")
            AppPrefs.isUserUpdateForced = firebaseRemoteConfig.getBoolean("force_user_update")
            // Remote longs are narrowed with toInt, so values outside the Int range would wrap.
            AppPrefs.layoutAdsMain = firebaseRemoteConfig.getLong("layout_ads_main").toInt()
            AppPrefs.layoutAdsViewEditorAct = firebaseRemoteConfig.getLong("layout_ads_view_editor").toInt()
            AppPrefs.layoutAdsResultAct = firebaseRemoteConfig.getLong("layout_ads_result").toInt()
            AppPrefs.layoutAdsSetting = firebaseRemoteConfig.getLong("layout_ads_setting").toInt()
            AppPrefs.isLayoutAdsScreenSensitiveHidden = firebaseRemoteConfig.getBoolean("hide_layout_ads_screen_sensitive")
            AppPrefs.isInterSensitiveButtonHidden = firebaseRemoteConfig.getBoolean("hide_inter_sensitive_button")
            AppPrefs.isOnboardingFullNativeShown = firebaseRemoteConfig.getBoolean("show_onboarding_full_native")
            AppPrefs.isItemNativeShown = firebaseRemoteConfig.getBoolean("show_item_native")
        }
    }

    /**
     * The asset is copied before the entity is built, so a failed copy throws and no row is
     * inserted for it. For example, "Letter.docx" becomes "<filesDir>/Sample/Letter.docx".
     */
    private fun prepareEntry(type: String, name: String, thumb: String): RecentFileEntity {
        val path = "$sampleDir/$name"
        copyAsset(path, name)
        return RecentFileEntity(type = type, path = path, name = name, thumbnail = thumb)
    }

    fun initDefaultData(onDone: (Boolean) -> Unit) {
        // The handler catches throwables that escape the Exception catch below and reports false
        // from viewModelScope, which runs on the main dispatcher.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch { onDone(false) }
        }

        viewModelScope.launch(Dispatchers.IO + errorHandler) {
            try {
                // Sample files are copied and registered only once
                if (!AppPrefs.isSampleFileLoaded) {
                    val dir = File(sampleDir)
                    // mkdirs must run first, because FileOutputStream cannot create a file in a
                    // missing folder.
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // The three blank "new" templates use a "*_NEW" type and an empty thumbnail,
                    // while the twelve samples use their extension as the type. That makes fifteen
                    // rows, inserted in this order.
                    fileDao.insert(prepareEntry("DOCX_NEW", "new_word_2016.docx", ""))

                    // DOCX
                    fileDao.insert(prepareEntry(".docx", "Letter.docx", "document-letter.webp"))
                    fileDao.insert(prepareEntry(".docx", "Report I.docx", "document-report.webp"))
                    fileDao.insert(prepareEntry(".docx", "Report II.docx", "template-docx-b.webp"))
                    fileDao.insert(prepareEntry(".docx", "Resume.docx", "template-docx-a.webp"))

                    // PPTX
                    fileDao.insert(prepareEntry("PPTX_NEW", "new_ppt_2016.pptx", ""))
                    fileDao.insert(prepareEntry(".pptx", "Dark I.pptx", "presentation-dark-amber.webp"))
                    fileDao.insert(prepareEntry(".pptx", "Dark II.pptx", "template-pptx-a.webp"))
                    fileDao.insert(prepareEntry(".pptx", "Light I.pptx", "presentation-light-bubbles.webp"))
                    fileDao.insert(prepareEntry(".pptx", "Light II.pptx", "template-pptx-b.webp"))

                    // XLSX
                    fileDao.insert(prepareEntry("XLSX_NEW", "new_excel_2016.xlsx", ""))
                    fileDao.insert(prepareEntry(".xlsx", "Chart.xlsx", "spreadsheet-chart-data.webp"))
                    fileDao.insert(prepareEntry(".xlsx", "Expenses I.xlsx", "template-xlsx-a.webp"))
                    fileDao.insert(prepareEntry(".xlsx", "Expenses II.xlsx", "spreadsheet-expense-budget.webp"))
                    fileDao.insert(prepareEntry(".xlsx", "Invoice.xlsx", "template-xlsx-b.webp"))

                    // The flag is set only after all fifteen inserts succeed. A failure part way
                    // leaves it false, so the next call copies and inserts everything again.
                    AppPrefs.isSampleFileLoaded = true
                }
                // The callback is switched to Main because this block runs on IO.
                withContext(Dispatchers.Main) {
                    onDone(true)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onDone(false)
                }
            }
        }
    }

    /**
     * FileOutputStream truncates any existing file at destPath. Both use blocks close their
     * streams even when the copy throws.
     */
    private fun copyAsset(destPath: String, assetName: String) {
        MainApp.getAppInstance().assets.open(assetName).use { input ->
            FileOutputStream(destPath).use { output ->
                input.copyTo(output)
            }
        }
    }

}
