package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrino.slideshow.viewer.powerpointofficereader.R
import model.LanguageItem
import ui.binding.LanguageAdsItemBinding

/**
 * listLangAds is stored without copying. Changes to it, such as selection flags, appear only after
 * the owner calls a notify method on this adapter.
 */
class LanguageAdapter(private val mContext: Context, private val listLangAds: List<LanguageItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the first row click, or reading the unset lateinit property throws.
     */
    lateinit var eventClick: (LanguageItem) -> Unit

    // Override the getItemCount method to return the size of the language list.
    override fun getItemCount(): Int {
        return listLangAds.size
    }

    // Override the onBindViewHolder method to bind data to the view holder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cast the holder to LanguageHolder and bind the data at the specified position.
        (holder as? LanguageHolder)?.bind(listLangAds[position])
    }

    // Override the onCreateViewHolder method to create a new ViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // Inflate the layout for the view holder using ViewBinding.
        val languageAdsItemBinding = LanguageAdsItemBinding.inflate(inflater, parent, false)
        // Create and return a new LanguageHolder.
        return LanguageHolder(languageAdsItemBinding)
    }

    // Define a LanguageHolder inner class for handling language items.
    inner class LanguageHolder(private val binding: LanguageAdsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var item: LanguageItem? = null

        // Constructor to set up click listener for the language item.
        init {
            // The listener is set once and reads item at click time. A recycled holder reports the
            // item bound to it last.
            binding.root.setOnClickListener { view -> this.handleClick(this, this@LanguageAdapter, view) }
        }

        // Function to handle item clicks for the language item.
        private fun handleClick(holder: LanguageHolder, languageAdapter: LanguageAdapter, view: View?) {
            // Null until bind, so a click before the first bind does nothing.
            val languageItem = holder.item

            // If the item is not null, invoke the eventClick callback with the clicked item.
            if (languageItem != null) {
                languageAdapter.eventClick(languageItem)
            }
        }

        // Function to bind data to the LanguageHolder.
        fun bind(langAds: LanguageItem) {
            this.item = langAds
            // Set the text for the secondary text view in the binding.
            binding.text.setText(langAds.text)

            // Set the background drawable based on selection status.
            if (langAds.isSelected) {
                // Both branches set a background because holders are recycled. Setting only the
                // selected case would leave a stale highlight on rows that are no longer selected.
                itemView.setBackgroundResource(R.drawable.bg_lang_selected)
            } else {
                itemView.setBackgroundResource(R.drawable.bg_lang_unselected)
            }
        }
    }
}
