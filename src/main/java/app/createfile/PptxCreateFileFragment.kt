/*
 * Lists the .pptx samples that CreateFileVM supplies and, on a tap, runs an ad through
 * AdDisplayHelper before starting ViewEditorAct on the chosen file. A new adapter is created and
 * filled each time the view model's callback delivers files.
 */
package app.createfile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import com.obrino.slideshow.viewer.powerpointofficereader.features.create_file.CreateFileVM
import com.obrino.slideshow.viewer.powerpointofficereader.features.viewFile.ViewEditorAct
import java.io.File
import ui.adapter.FileSampleAdapter
import ads.AdDisplayHelper
import ui.binding.PreviewFileBinding
import splash.BaseBindingFragment

class PptxCreateFileFragment : BaseBindingFragment<PreviewFileBinding>() {
    /**
     * Shared with the host activity, so other fragments of it using activityViewModels get this
     * same instance.
     */
    private val viewModel: CreateFileVM by activityViewModels()

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The extension argument picks the sample type, and everything below runs only once the
        // callback fires.
        viewModel.getListFileSample(".pptx") { files ->
            val adapter = FileSampleAdapter(fragmentContext)
            binding!!.root.adapter = adapter
            adapter.differ.submitList(files)
            adapter.setOnItemClickListener {
                // Show an ad first, then open the chosen sample in the editor
                AdDisplayHelper.showAd(viewModel.adManager, requireActivity()) {
                    val intent = Intent(fragmentContext, ViewEditorAct::class.java)
                    intent.data = Uri.fromFile(File(it.path))
                    intent.putExtra("FILE_NAME", it.name)
                    // The intent names ViewEditorAct explicitly, so that activity receives the
                    // file URI with ACTION_VIEW.
                    intent.action = Intent.ACTION_VIEW
                    startActivity(intent)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): PreviewFileBinding {
        return PreviewFileBinding.inflate(inflater)
    }
}
