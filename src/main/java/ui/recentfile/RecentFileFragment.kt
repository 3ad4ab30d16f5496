/*
 * Lists recent files in a RecyclerView and lets the user open one or pick an action for it.
 * initViews wires the adapter, item animator, scroll listener and click handlers, then collects
 * the fragment view model's file list into the adapter and the empty-state layout. Scroll
 * direction calls callbacks held by the activity-scoped MainVM, so whatever the activity sets
 * there runs on scroll. A file tap starts the viewer activity from the block handed to
 * AdDisplayHelper.showAd.
 */
package ui.recentfile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.rating.DialogOption
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.recent.FrgRecentVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import ads.AdDisplayHelper
import ui.adapter.FileAdapter
import ui.binding.FragmentRecentFileBinding
import ui.scroll.ScrollListener
import splash.BaseBindingFragment
import java.io.File
import kotlinx.coroutines.launch

class RecentFileFragment : BaseBindingFragment<FragmentRecentFileBinding>() {
    /**
     * Created with the activity's default factory but scoped to this fragment, so each fragment
     * instance gets its own FrgRecentVM.
     */
    private val recentVmLazy by viewModels<FrgRecentVM>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    /**
     * Shared with the host activity, which is where pendingCallback, adCallback and adManager come
     * from.
     */
    private val mainVmLazy by activityViewModels<MainVM>()


    override fun createBinding(inflater: LayoutInflater): FragmentRecentFileBinding = FragmentRecentFileBinding.inflate(inflater)



    override fun initViews(savedInstanceState: Bundle?) {
        val adapter = FileAdapter(fragmentContext)
        binding.recyclerView.adapter = adapter

        // Reuse the same view holder when an item changes
        binding.recyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }
        }
        binding.recyclerView.addOnScrollListener(object : ScrollListener(){
            override fun onScrollUp() {
                // Both callbacks are nullable, so scrolling does nothing while the activity has
                // not set one.
                mainVmLazy.pendingCallback?.invoke()
            }

            override fun onScrollDown() {
                 mainVmLazy.adCallback?.invoke()
            }

        })


        adapter.eventClickFile = {
            AdDisplayHelper.showAd(mainVmLazy.adManager, requireActivity()){
                val openPowerPoint = Intent(fragmentContext, ViewEditorAct::class.java)
                // Builds a file-scheme Uri straight from the stored path.
                openPowerPoint.data = Uri.fromFile(File(it.path))
                openPowerPoint.putExtra("FILE_NAME", it.name)
                openPowerPoint.action = Intent.ACTION_VIEW
                startActivity(openPowerPoint)
            }

        }
        adapter.eventClickFileOption = {
            DialogOption.FileActionDialogCompanion.newInstance(it).run {
                // Shown through the parent fragment manager under the companion's fixed tag.
                show(this@RecentFileFragment.parentFragmentManager, DialogOption.FileActionDialogCompanion.tag)
            }

        }



        // Collecting in the view lifecycle scope stops when the view is destroyed, so binding is
        // not reached after the binding is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            recentVmLazy.files.collect {
                // An empty emission shows the empty layout; a list of three files hides it.
                binding.layoutEmpty.isVisible = it.isEmpty()
                adapter.differ.submitList(it)
            }
        }
    }
}
