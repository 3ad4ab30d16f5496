/*
 * Shows RecentFileEntity rows as cards with a name and a thumbnail. The rows are set through
 * differ, which compares the old and new lists and tells this adapter which rows to add, move or
 * redraw. A tap on a card passes that row to the listener set by setOnItemClickListener.
 */
package ui.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import database.RecentFileEntity
import ui.binding.ItemPreviewCreateFileBinding

/**
 * Template samples of one type: each shows its name and its thumbnail, an asset .webp the row names.
 */
class FileSampleAdapter(private val context: Context) : RecyclerView.Adapter<FileSampleAdapter.SampleHolder>() {
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<RecentFileEntity>() {
        // Rows are matched by id, and a matched row is redrawn only if any of its five fields
        // differs, since data class equality compares them all.
        override fun areItemsTheSame(old: RecentFileEntity, new: RecentFileEntity) = old.id == new.id
        override fun areContentsTheSame(old: RecentFileEntity, new: RecentFileEntity) = old == new
    })

    /**
     * Does nothing until a listener is set, so taps before then are ignored.
     */
    private var onItemClick: (RecentFileEntity) -> Unit = {}

    fun setOnItemClickListener(listener: (RecentFileEntity) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SampleHolder(ItemPreviewCreateFileBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: SampleHolder, position: Int) {
        val item = differ.currentList[position]
        holder.binding.tvName.text = item.name
        // The thumbnail is decoded from the assets on every bind, on the main thread, and the
        // stream is closed by use; an asset path that does not exist makes open throw.
        holder.binding.thumb.setImageBitmap(context.assets.open(item.thumbnail).use { BitmapFactory.decodeStream(it) })
        holder.binding.cardView.setOnClickListener { onItemClick(item) }
    }

    class SampleHolder(val binding: ItemPreviewCreateFileBinding) : RecyclerView.ViewHolder(binding.root)
}
