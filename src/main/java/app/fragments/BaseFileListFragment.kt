/*
 * Base fragment that builds a file list adapter on init and wires its three callbacks to the view
 * model shared with the host activity. Tapping a file shows an interstitial ad, and only inside
 * the callback handed to that ad call is the file recorded as recent and opened in the viewer
 * activity. The option button opens an action dialog for that file. Subclasses must run this
 * onInit before touching adapter.
 */
package app.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import ads.showInterstitialAd
import app.rating.DialogOption
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import splash.BaseBindingFragment
import ui.adapter.FileAdapter
import java.io.File

abstract class BaseFileListFragment<T : ViewBinding> : BaseBindingFragment<T>() {

    /**
     * Assigned only in setupAdapter; reading it before onInit has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: FileAdapter

    /**
     * Scoped to the activity, so every fragment in it gets the same MainVM instance.
     */
    val viewModel: MainVM by activityViewModels()

    override fun onInit(savedInstanceState: Bundle?) {
        setupAdapter()
    }

    private fun setupAdapter() {
        adapter = FileAdapter(fragmentContext)
        adapter.eventClickFile = { file: FileType ->
            viewModel.adManager.showInterstitialAd(requireActivity()) {
                viewModel.addRecentFile(file.path)
                val intent = Intent(fragmentContext, ViewEditorAct::class.java)
                intent.data = Uri.fromFile(File(file.path))
                intent.putExtra("FILE_NAME", file.name)
                intent.action = Intent.ACTION_VIEW
                startActivity(intent)
            }
        }
        // The safe call means no native ad is loaded when adManager is null.
        adapter.onItemAttached = {
            viewModel.adManager?.loadNativeAdC(
                it.root, R.layout.native_custom_no_media_view
            )
        }
        adapter.eventClickFileOption = { file: FileType ->
            DialogOption.FileActionDialogCompanion.newInstance(file).show(
                parentFragmentManager, DialogOption.FileActionDialogCompanion.tag
            )
        }
    }
}
