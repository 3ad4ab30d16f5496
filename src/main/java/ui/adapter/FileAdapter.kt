package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.obrino.slideshow.viewer.powerpointofficereader.model.Excel
import com.obrino.slideshow.viewer.powerpointofficereader.model.FileType
import com.obrino.slideshow.viewer.powerpointofficereader.model.ItemNative
import com.obrino.slideshow.viewer.powerpointofficereader.model.Pdf
import com.obrino.slideshow.viewer.powerpointofficereader.model.Ppt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Txt
import com.obrino.slideshow.viewer.powerpointofficereader.model.Word
import ui.binding.FileItemBinding
import ui.binding.NativeItemBinding

/**
 * Lists files and native items of mixed types. Rows come only from differ.currentList, so content
 * changes go through differ.submitList.
 */
class FileAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both callbacks must be assigned before the first row click, or reading the unset lateinit
     * property throws.
     */
    lateinit var eventClickFile: (FileType) -> Unit
    lateinit var eventClickFileOption: (FileType) -> Unit
    /**
     * Receives the row's binding the first time each native item is attached to the window. It may
     * be left null.
     */
    var onItemAttached: ((NativeItemBinding) -> Unit)? = null
    /**
     * Keyed by item.name: false means bound but not yet reported, and true means already reported.
     * Items with the same name share one flag, and entries are never removed.
     */
    private val attachedFlags = HashMap<String, Boolean>()

    /**
     * Identity and content are both decided by ==.
     */
    object FileDiffCallback : DiffUtil.ItemCallback<FileType>() {
        override fun areItemsTheSame(oldItem: FileType, newItem: FileType): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FileType, newItem: FileType): Boolean {
            return if (oldItem is Pdf && newItem is Pdf) {
                oldItem == newItem
            } else {
                oldItem == newItem
            }
        }
    }

    /**
     * Computes list differences off the main thread and sends the resulting insert, remove and
     * change calls to this adapter.
     */
    val differ = AsyncListDiffer(this, FileDiffCallback)

    // Override the getItemCount method to return the size of the differ list.
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    // Override the getItemViewType method to determine the view type.
    override fun getItemViewType(position: Int): Int {
        // Get the current item from the differ.
        val currentItem = differ.currentList[position]

        // Determine the view type based on the class of the item.
        return when {
            // These codes must match the branches in onCreateViewHolder: 0 Ppt, 1 Pdf, 2 Word, 3
            // Excel, 4 Txt, and 5 for anything else.
            currentItem is Pdf -> 1 // If item is Pdf, return view type 1.
            currentItem is Txt -> 4 // If item is Txt, return view type 4.
            currentItem is Ppt -> 0 // If item is Ppt, return view type 0.
            currentItem is Word -> 2 // If item is Word, return view type 2.
            currentItem is Excel -> 3 // If item is Excel, return view type 3.
            else -> 5 // Default view type 5 for other cases.
        }
    }

    // Override the onBindViewHolder method to bind data to the view holder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = differ.currentList[position]

        // Determine the view type and bind data based on the ViewHolder's class.
        when (holder.itemViewType) {
            // Safe casts mean that a holder or item of the wrong type is skipped instead of
            // crashing. The row then keeps whatever it showed before.
            0 -> (holder as? PptHolder)?.let {
                (currentItem as? Ppt)?.let { ppt ->
                    it.bind(ppt)
                }
            }

            1 -> (holder as? PdfHolder)?.let {
                (currentItem as? Pdf)?.let { pdf ->
                    it.bind(pdf)

                }
            }

            2 -> (holder as? WordHolder)?.let {
                (currentItem as? Word)?.let { word ->
                    it.bind(word)
                }
            }

            3 -> (holder as? ExcelHolder)?.let {
                (currentItem as? Excel)?.let { excel ->
                    it.bind(excel)
                }
            }

            4 -> (holder as? TxtHolder)?.let {
                (currentItem as? Txt)?.let { txt ->
                    it.bind(txt)
                }
            }

            // Type 5 covers every item that is none of the five file types, but only an ItemNative
            // is bound. Any other item leaves the row unbound.
            5 -> (holder as? NativeHolder)?.let {
                (currentItem as? ItemNative)?.let { nativeItem ->
                    it.bind(nativeItem)

                }
            }
        }
    }

    // Override the onCreateViewHolder method to create a new ViewHolder.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Uses the adapter's context rather than parent.context for both inflation and drawables.
        val inflater = LayoutInflater.from(mContext)
        // This binding is inflated for every view type, including type 5, where it goes unused.
        val itemBinding = FileItemBinding.inflate(inflater, parent, false)

        // Create a ViewHolder based on the view type.
        return when (viewType) {
            0 -> PptHolder(itemBinding)
            1 -> PdfHolder(itemBinding)
            2 -> WordHolder(itemBinding)
            3 -> ExcelHolder(itemBinding)
            // Only type 5 gets the native layout. Type 4 and any unknown code get a TxtHolder.
            5 -> {
                val nativeItemBinding = NativeItemBinding.inflate(inflater, parent, false)
                NativeHolder(nativeItemBinding)
            }
            else -> TxtHolder(itemBinding)
        }
    }

    /**
     * Reports only a native holder that has been bound, and only while its name's flag is still
     * false.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

        val nativeHolder = holder as? NativeHolder
        nativeHolder?.let { nh ->
            nh.item?.let { item ->
                // Notify only the first time a bound native item becomes visible.
                if (attachedFlags[item.name] == false) {
                    // The flag is set even when onItemAttached is null. A callback assigned later
                    // is never called for that name.
                    attachedFlags[item.name] = true
                    // The callback gets the binding, not the item.
                    onItemAttached?.invoke(nh.binding)
                }
            }
        }
    }


    // Define a NativeHolder class for handling native items.
    inner class NativeHolder(val binding: NativeItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        /**
         * Only bind assigns this. It stays null until the first bind, so an attach before then
         * reports nothing.
         */
        var item: ItemNative? = null
            private set

        fun bind(item: ItemNative) {
            this.item = item
            // An existing true flag is kept. Rebinding an already reported name, for example in a
            // recycled holder, does not report it again.
            if (!attachedFlags.containsKey(item.name)) {
                attachedFlags[item.name] = false
            }
        }
    }

    // Define a PdfHolder inner class for handling Pdf items.
    inner class PdfHolder(private val binding: FileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until bind. Clicks before the first bind are ignored.
         */
        private var item: Pdf? = null

        // Constructor to set up click listeners for the Pdf item.
        init {
            // Listeners are set once per holder and read item when clicked. A recycled holder
            // therefore reports whatever was bound to it last.
            binding.root.setOnClickListener { view -> this.handleItemClick(this, this@FileAdapter, view) }
            binding.imgOptions.setOnClickListener { view -> this.handleOptionClick(this, this@FileAdapter, view) }
        }

        // Function to handle item clicks for the Pdf item.
        private fun handleItemClick(holder: PdfHolder, fileAdapter: FileAdapter, view: View?) {
            val pdf = holder.item
            if (pdf != null) {
                fileAdapter.eventClickFile(pdf)
            }
        }

        // Function to handle option clicks for the Pdf item.
        private fun handleOptionClick(holder: PdfHolder, fileAdapter: FileAdapter, view: View?) {
            val pdf = holder.item
            if (pdf != null) {
                fileAdapter.eventClickFileOption(pdf)
            }
        }

        // Function to bind data to the Pdf item.
        fun bind(pdf: Pdf) {
            item = pdf
            // The icon is set on every bind because recycled holders keep the previous row's
            // views.
            binding.imgThumb.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_file_pdf))
            binding.tvName.setText(pdf.name)
            binding.tvDate.setText(pdf.date)
        }
    }


    // Define a PptHolder inner class for handling Ppt items.
    inner class PptHolder(private val binding: FileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until bind, so clicks before then do nothing.
         */
        private var item: Ppt? = null

        // Constructor to set up click listeners for the Ppt item.
        init {
            binding.root.setOnClickListener { view -> this.handleItemClick(this, this@FileAdapter, view) }
            binding.imgOptions.setOnClickListener { view -> this.handleOptionClick(this, this@FileAdapter, view) }
        }

        // Function to handle item clicks for the Ppt item.
        private fun handleItemClick(holder: PptHolder, fileAdapter: FileAdapter, view: View?) {
            val ppt = holder.item
            if (ppt != null) {
                fileAdapter.eventClickFile(ppt)
            }
        }

        // Function to handle option clicks for the Ppt item.
        private fun handleOptionClick(holder: PptHolder, fileAdapter: FileAdapter, view: View?) {
            val ppt = holder.item
            if (ppt != null) {
                fileAdapter.eventClickFileOption(ppt)
            }
        }

        // Function to bind data to the Ppt item.
        fun bind(ppt: Ppt) {
            item = ppt
            binding.imgThumb.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_file_ppt))
            binding.tvName.setText(ppt.name)
            binding.tvDate.setText(ppt.date)
        }
    }


    inner class ExcelHolder(private val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until bind, so clicks before then do nothing.
         */
        private var excel: Excel? = null

        // Constructor to set up click listeners for the Excel item.
        init {
            binding.root.setOnClickListener { view -> this.handleItemClick(this, this@FileAdapter, view) }
            binding.imgOptions.setOnClickListener { view -> this.handleOptionClick(this, this@FileAdapter, view) }
        }

        // Function to handle item clicks for the Excel item.
        private fun handleItemClick(holder: ExcelHolder, fileAdapter: FileAdapter, view: View?) {
            val excelItem = holder.excel

            if (excelItem != null) {
                fileAdapter.eventClickFile(excelItem)
            }
        }

        // Function to handle option clicks for the Excel item.
        private fun handleOptionClick(holder: ExcelHolder, fileAdapter: FileAdapter, view: View?) {
            val excelItem = holder.excel

            if (excelItem != null) {
                fileAdapter.eventClickFileOption(excelItem)
            }
        }

        // Function to bind data to the Excel item.
        fun bind(excel: Excel) {
            this.excel = excel
            binding.imgThumb.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_file_excel))
            binding.tvName.setText(excel.name)
            binding.tvDate.setText(excel.date)
        }
    }


    inner class WordHolder(private val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until bind, so clicks before then do nothing.
         */
        private var item: Word? = null

        // Constructor to set up click listeners for the Word item.
        init {
            binding.root.setOnClickListener { view -> this.handleItemClick(this, this@FileAdapter, view) }
            binding.imgOptions.setOnClickListener { view -> this.handleOptionClick(this, this@FileAdapter, view) }
        }

        // Function to handle item clicks for the Word item.
        private fun handleItemClick(holder: WordHolder, fileAdapter: FileAdapter, view: View?) {
            val wordItem = holder.item

            if (wordItem != null) {
                fileAdapter.eventClickFile(wordItem)
            }
        }

        // Function to handle option clicks for the Word item.
        private fun handleOptionClick(holder: WordHolder, fileAdapter: FileAdapter, view: View?) {
            val wordItem = holder.item

            if (wordItem != null) {
                fileAdapter.eventClickFileOption(wordItem)
            }
        }

        // Function to bind data to the Word item.
        fun bind(word: Word) {
            this.item = word

            binding.imgThumb.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_file_word))
            binding.tvName.setText(word.name)
            binding.tvDate.setText(word.date)
        }
    }


    inner class TxtHolder(private val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until bind, so clicks before then do nothing.
         */
        private var item: Txt? = null

        // Constructor to set up click listeners for the Txt item.
        init {
            binding.root.setOnClickListener { view -> this.handleItemClick(this, this@FileAdapter, view) }
            binding.imgOptions.setOnClickListener { view -> this.handleOptionClick(this, this@FileAdapter, view) }
        }

        // Function to handle item clicks for the Txt item.
        private fun handleItemClick(holder: TxtHolder, fileAdapter: FileAdapter, view: View?) {
            val txtItem = holder.item

            if (txtItem != null) {
                fileAdapter.eventClickFile(txtItem)
            }
        }

        // Function to handle option clicks for the Txt item.
        private fun handleOptionClick(holder: TxtHolder, fileAdapter: FileAdapter, view: View?) {
            val txtItem = holder.item

            if (txtItem != null) {
                fileAdapter.eventClickFileOption(txtItem)
            }
        }

        // Function to bind data to the Txt item.
        fun bind(txt: Txt) {
            this.item = txt

            binding.imgThumb.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_file_txt))
            binding.tvName.setText(txt.name)
            binding.tvDate.setText(txt.date)
        }
    }
}
