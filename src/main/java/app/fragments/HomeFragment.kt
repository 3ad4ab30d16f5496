/*
 * Shows a home screen where a ViewPager of six file-list fragments stays in step with a TabLayout,
 * with buttons to create a file or scan a document. onInit sets up the tabs, then the event
 * collectors, then the click listeners. Events from EventApp flows either update the shared MainVM
 * (new files, storage path) or open a file in ViewEditorAct, sometimes after an interstitial ad
 * from adManager. Scanner results come back through scanLauncher, are saved as a PDF by FrgHomVM,
 * and the saved path is passed to SaveSuccessAct.
 */
package app.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import app.events.AppEvent
import app.events.AppPrefs
import app.events.EventApp
import app.events.FilePathResolver
import app.permission.filePathFlow
import app.permission.toast
import app.adapters.HomePagerAdapter
import app.ads.showInterAd
import com.google.android.material.tabs.TabLayout
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.FrgHomVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.notifyNewFile
import com.obrino.slideshow.viewer.powerpointofficereader.features.result.SaveSuccessAct
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import ui.binding.HomeFragmentBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseHomeFragment<HomeFragmentBinding>() {
    /**
     * Scoped to this fragment, while mainViewModel is shared with the host activity, so its file
     * lists, recent files and adManager are the ones the other screens use.
     */
    private val homeViewModel: FrgHomVM by viewModels()
    private val mainViewModel: MainVM by activityViewModels()

    /**
     * Registered in a field initializer, so the launcher exists before the fragment starts; the
     * activity-result API requires registration by then.
     */
    private val scanLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onScanResult(result)
        }

    /**
     * Acts only when the scanner returned RESULT_OK and the intent parsed into a result; a
     * cancelled or empty scan does nothing.
     */
    private fun onScanResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val scanResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
        if (resultCode == Activity.RESULT_OK && scanResult != null) {
            // The callback receives the saved file's absolute path, which SaveSuccessAct reads
            // from the PATH_FILE extra.
            homeViewModel.saveNewPdfFile(scanResult.pdf) { absolutePath ->
                Intent(context, SaveSuccessAct::class.java).apply {
                    putExtra("PATH_FILE", absolutePath)
                    fragmentContext.startActivity(this)
                }

            }
        }
    }


    private fun setupTabs() {
        val pagerFragList = listOf(
            FilesAllFragment(),
            SlideFileFragment(),
            PdfFragment(),
            WordFileFragment(),
            ExcelFragment(),
            TxtFileFragment(),
        )
        // childFragmentManager is used because the pages are nested inside this fragment, not the
        // activity.
        val adapter = HomePagerAdapter(this@HomeFragment.childFragmentManager, pagerFragList)
        binding.viewPager.adapter = adapter

        // Styles the first tab up front because the pager opens on page 0 and no selection event
        // has fired yet.
        highlightTab(0)
        // Tab taps drive the pager; the page listener below drives the tabs back, so either
        // control keeps the other in step.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val currentItemPage = it.position
                    binding.viewPager.currentItem = currentItemPage
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Runs the shared ad callback on every page change; a null callback is skipped,
                // and the coroutine ends with the view.
                viewLifecycleOwner.lifecycleScope.launch {
                    mainViewModel.adCallback?.invoke()
                }
                // Select the tab based on the position
                binding.tabLayout.apply {
                    selectTab(getTabAt(position))
                    // Update the appearance of the tabs
                    highlightTab(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Starts three collectors in the view's lifecycle scope, so all of them stop when the view is
     * destroyed.
     */
    private fun observeEvents() {
        // Documents the MediaStore reports while FileObserverService runs join MainVM's lists.
        viewLifecycleOwner.lifecycleScope.launch {
            // Path resolution runs on the IO dispatcher because it works through the context with
            // a content Uri; a Uri that gives no path is dropped.
            EventApp.uriFlow.collect { uri ->
                withContext(Dispatchers.IO) { FilePathResolver.resolvePath(fragmentContext, uri) }
                    ?.let { notifyNewFile(it, mainViewModel) }
            }
        }
        // Main.immediate handles each event at once when already on the main thread. This
        // collector runs for the whole view lifetime, unlike the RESUMED-only one below.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            EventApp.eventFlow.collect {
                when (it.key) {
                    "EVENT_SAVE_NEW_FILE" -> {
                        // A missing or non-String payload is ignored without error.
                        val path = it.data as? String
                        path?.let { absolutePath ->
                            mainViewModel.changeStoragePath(absolutePath)
                        }
                    }

                    "EVENT_OPEN_FILE" -> {
                        // Shows the ad first; only its callback records the recent file and opens
                        // the editor, with the same steps as openEditor but the name taken from
                        // the FileType.
                        val fileItem = it.data as? FileType
                        fileItem?.let { fileItem ->
                            mainViewModel.adManager.showInterAd(
                                requireActivity(),
                                callback = {
                                    mainViewModel.addRecentFile(fileItem.path)
                                    val intent = Intent(fragmentContext, ViewEditorAct::class.java).apply {
                                        data = Uri.fromFile(File(fileItem.path))
                                        putExtra("FILE_NAME", fileItem.name)
                                        action = Intent.ACTION_VIEW
                                    }
                                    startActivity(intent)
                                })
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Collects only while the view is RESUMED; the collection is cancelled on pause and
            // restarted on resume. collectLatest cancels a still-suspended handler when a newer
            // event arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                EventApp.eventFlowReadOnly.collectLatest {
                    when (it.key) {
                        "EVENT_OPEN_QUICK_SCAN" -> {
                            // Same scanner launch as the scan button's no-ad path.
                            homeViewModel.launchScanner(requireActivity(), 5, scanLauncher)
                        }

                        "EVENT_OPEN_FILE_FROM_OTHER_APP" -> {
                            val uri = it.data as? Uri
                            uri?.let { uri ->
                                mainViewModel.importFromUri(uri) { fileName, absolutePath ->
                                    if (absolutePath == null) {
                                        fragmentContext.toast(
                                            getString(R.string.can_not_open_file)
                                        )
                                    } else {
                                        openEditor(
                                            absolutePath,
                                            fileName
                                        )
                                    }

                                }
                            }

                        }

                        "EVENT_OPEN_ONGOING_FILE" -> {
                            // Launched in lifecycleScope, so reading the path does not depend on
                            // the collectLatest handler staying alive.
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The suspending stateIn waits for the flow's first value, so
                                // value holds a real emission and not a default.
                                val filePath = filePathFlow.stateIn(this).value
                                // An empty path means no file is in progress, and nothing opens.
                                if (filePath.isNotEmpty()) {

                                    // The name is the text after the last "/", up to its last ".",
                                    // e.g. "/sdcard/Docs/report.pptx" gives "report" and
                                    // "/sdcard/Docs/notes" gives "notes".
                                    val fileName = filePath.substringAfterLast("/").substringBeforeLast(".")
                                    openEditor(filePath, fileName)
                                }
                            }
                        }

                        "EVENT_OPEN_NEW_FILE_DETECTED" -> {
                            val filePath= it.data as? String
                            filePath?.let { absolutePath ->
                                val fileName = absolutePath.substringAfterLast("/").substringBeforeLast(".")
                                openEditor(absolutePath, fileName)
                            }


                        }

                    }
                }
            }
        }
    }

    /**
     * Records the file as recent before starting ViewEditorAct with a file Uri, ACTION_VIEW and
     * the FILE_NAME extra.
     */
    private fun openEditor(filePath: String, fileName: String) {
        mainViewModel.addRecentFile(filePath)
        val intent = Intent(fragmentContext, ViewEditorAct::class.java).apply {
            data = Uri.fromFile(File(filePath))
            putExtra("FILE_NAME", fileName)
            action = Intent.ACTION_VIEW
        }
        startActivity(intent)
    }


    /**
     * Resets one tab to the unselected look; if the tab, its custom view or the TextView is
     * missing, nothing happens.
     */
    private fun styleTabItem(position: Int, viewId: Int) {
        binding.tabLayout.getTabAt(position)?.customView?.rootView?.findViewById<TextView>(viewId)
            ?.let {
                applyTabStyle(it, R.color.gray, 12f, Typeface.DEFAULT)
            }

    }

    /**
     * color is a resource id, resolved through ContextCompat; the background resource is cleared
     * with 0.
     */
    private fun applyTabStyle(view: TextView, color: Int, size: Float, typeface: Typeface?) {
        view.setTextColor(ContextCompat.getColor(fragmentContext, color))
        view.textSize = size
        view.typeface = typeface
        view.setBackgroundResource(0)
    }

    /**
     * Resets all six tabs to gray 12sp, then restyles only the chosen one. For example, position 2
     * leaves the PDF tab red, 15sp and bold, and the rest gray.
     */
    private fun highlightTab(position: Int) {
        styleTabItem(0, R.id.tv_tab_item_all)
        styleTabItem(1, R.id.tv_tab_item_slide)
        styleTabItem(2, R.id.tv_tab_item_pdf)
        styleTabItem(3, R.id.tv_tab_item_word)
        styleTabItem(4, R.id.tv_tab_item_excel)
        styleTabItem(5, R.id.tv_tab_item_txt)
        val selectedLayoutId = when (position) {
            0 -> R.id.tv_tab_item_all
            1 -> R.id.tv_tab_item_slide
            2 -> R.id.tv_tab_item_pdf
            3 -> R.id.tv_tab_item_word
            4 -> R.id.tv_tab_item_excel
            5 -> R.id.tv_tab_item_txt

            else -> 0
        }
        binding.tabLayout.getTabAt(position)?.customView?.rootView?.findViewById<TextView?>(
            selectedLayoutId
        )?.let {

            applyTabStyle(
                it,
                R.color.red,
                15f,
                Typeface.DEFAULT_BOLD
            )
        }

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
    ): HomeFragmentBinding {
        // Inflated without a parent; the base class decides how the root view is attached.
        return HomeFragmentBinding.inflate(inflater)
    }

    /**
     * Tabs are set up before the collectors, so an event that restyles or reads the tabs finds
     * them in place.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        setupTabs()
        observeEvents()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.btCreateFile.setOnClickListener {
            onCreateFileClick(it)
        }

        binding.btScanner.setOnClickListener {
            onScanClick(it)
        }

    }

    /**
     * After the ad, broadcasts EVENT_CLICK_BT_CREATE_FILE through EventApp; the collectors in this
     * fragment have no branch for that key, so another listener handles it.
     */
    private fun onCreateFileClick(view: View) {
        mainViewModel.adManager.showInterAd(
            requireActivity(),
            callback = {
                EventApp.sendSharedFlowEvent(
                    AppEvent(
                        "EVENT_CLICK_BT_CREATE_FILE"
                    )
                )
            })

    }


    private fun onScanClick(view: View) {
        // When this preference flag is set, the scanner opens straight away with no ad; otherwise
        // it opens from the ad's callback.
        if (AppPrefs.isInterSensitiveButtonHidden) {
            homeViewModel.launchScanner(requireActivity(), 5, scanLauncher)
            return
        }
        mainViewModel.adManager.showInterAd(requireActivity(), callback = {
            homeViewModel.launchScanner(requireActivity(), 5, scanLauncher)
        })

    }

}
