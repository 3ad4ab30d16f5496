package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrino.slideshow.viewer.powerpointofficereader.R

/**
 * Shows one page for each drawable resource id in listImgResource, in list order.
 */
class OnboardingAdapter(private val context: Context, private val listImgResource: List<Int>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Override the getItemCount method to return the size of the image resource list.
    override fun getItemCount(): Int {
        return listImgResource.size
    }

    // Override the onBindViewHolder method to bind data to the view holder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cast the holder to OnboardingHolder.
        val onboardingHolder = holder as? OnboardingHolder
        // onCreateViewHolder only creates OnboardingHolder, so this cast never yields null.
        onboardingHolder?.let {
            // Set the image for the current position.
            val imageResId = listImgResource[position]
            // An id that is not a drawable resource makes getDrawable throw
            // Resources.NotFoundException.
            it.imageView.setImageDrawable(ContextCompat.getDrawable(context, imageResId))
        }
    }

    // Override the onCreateViewHolder method to create a new ViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the layout for the view holder.
        val view = LayoutInflater.from(context).inflate(R.layout.item_onboarding, parent, false)
        // viewType is ignored because every page uses the same layout.
        return OnboardingHolder(view)
    }

    // Define an OnboardingHolder class for caching view references.
    class OnboardingHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Reference to the ImageView within the item layout.
        val imageView: ImageView = view.findViewById(R.id.img)
    }
}
