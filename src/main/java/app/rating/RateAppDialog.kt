/*
 * Shows a bottom sheet that collects a one-to-five star rating and routes the user by score.
 * onCreate inflates the view, may show a banner ad, and wires each star to updateStars, which
 * stores the choice in the shared rating field and repaints all five icons. The submit button
 * hands that field to submitRating, which picks an email chooser, the store page, or the in-app
 * review flow. The dialog dismisses itself straight after submitting.
 */
package app.rating

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.events.AppPrefs
import app.permission.toast
import com.core.adslib.sdk.AdManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.safedk.android.utils.Logger
import ui.binding.RateAppDialogBinding

class RateAppDialog(
    private val mActivity: Activity,
    private val openStoreDirectly: Boolean
) : BottomSheetDialog(mActivity) {

    /**
     * Built on first access, which is the setContentView call in onCreate, so every later binding
     * use sees the same inflated views.
     */
    private val binding by lazy {
        RateAppDialogBinding.inflate(layoutInflater)
    }

    /**
     * Starts at 5 to match the all-selected default, so submitting without touching a star takes
     * the high-rating path.
     */
    private var rating = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs before the text and listeners are set up; when the screen-sensitive flag is on it
        // returns early and the banner keeps its layout visibility.
        loadAd()
        // The localized template receives the app name as its single format argument.
        binding.tvContent1.text = String.format(
            mActivity.getString(R.string.rate_app_content_1),
            mActivity.getString(R.string.app_name)
        )
        binding.btSubmit.setOnClickListener { submitRating() }
        binding.star1.setOnClickListener { updateStars(1) }
        binding.star2.setOnClickListener { updateStars(2) }
        binding.star3.setOnClickListener { updateStars(3) }
        binding.star4.setOnClickListener { updateStars(4) }
        binding.star5.setOnClickListener { updateStars(5) }
    }

    private fun submitRating() {
        // Ratings 1 to 3 go to email feedback, and 4 or 5 go to the store. For example, rating 4
        // with openStoreDirectly false requests the in-app review flow.
        if (rating <= 3) {
            sendFeedbackEmail()
        } else if (openStoreDirectly) {
            openStoreListing()
        } else {
            val reviewManager = ReviewManagerFactory.create(mActivity)
            val request = reviewManager.requestReviewFlow()
            // The listener fires asynchronously, after dismiss below has already run, so it uses
            // mActivity rather than the dialog.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The rated flag is set only here, when the review request succeeds. The store
                    // and email paths leave it unchanged.
                    AppPrefs.isAppRated = true
                    val reviewInfo = task.result
                    reviewManager.launchReviewFlow(mActivity, reviewInfo)
                } else {
                    // If the review request fails, this falls back to the same store-page chooser
                    // as openStoreListing.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.obrino.slideshow.viewer.powerpointofficereader")
                        safeStartActivity(mActivity, Intent.createChooser(intent, "Choose one"))
                    } catch (e: Exception) {
                        mActivity.toast(mActivity.getString(R.string.something_went_wrong))
                    }
                }
            }
        }
        // Called for every rating, so the sheet closes whether or not the launched screen or the
        // review flow ever appears.
        dismiss()
    }

    private fun openStoreListing() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.obrino.slideshow.viewer.powerpointofficereader")
            safeStartActivity(mActivity, Intent.createChooser(intent, "Choose one"))
        } catch (e: Exception) {
            mActivity.toast(mActivity.getString(R.string.something_went_wrong))
        }
    }

    private fun sendFeedbackEmail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The recipient and
            // subject are passed as extras.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_SUBJECT, "Feedback:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            }
            safeStartActivity(mActivity, Intent.createChooser(emailIntent, "Choose one"))
        } catch (e: Exception) {
            mActivity.toast(mActivity.getString(R.string.something_went_wrong))
        }
    }

    /**
     * Each case sets rating and fills stars 1 to n while clearing the rest; a value outside 1 to 5
     * matches no branch and changes nothing.
     */
    private fun updateStars(stars: Int) {
        binding.apply {
            when (stars) {
                1 -> {
                    rating = 1
                    star1.setStarIcon(R.drawable.ic_rate_star_selected)
                    star2.setStarIcon(R.drawable.ic_rate_star_un_selected)
                    star3.setStarIcon(R.drawable.ic_rate_star_un_selected)
                    star4.setStarIcon(R.drawable.ic_rate_star_un_selected)
                    star5.setStarIcon(R.drawable.ic_rate_star_un_selected)
                }

                2 -> {
                    rating = 2
                    star1.setStarIcon(R.drawable.ic_rate_star_selected)
                    star2.setStarIcon(R.drawable.ic_rate_star_selected)
                    star3.setStarIcon(R.drawable.ic_rate_star_un_selected)
                    star4.setStarIcon(R.drawable.ic_rate_star_un_selected)
                    star5.setStarIcon(R.drawable.ic_rate_star_un_selected)
                }

                3 -> {
                    rating = 3
                    star1.setStarIcon(R.drawable.ic_rate_star_selected)
                    star2.setStarIcon(R.drawable.ic_rate_star_selected)
                    star3.setStarIcon(R.drawable.ic_rate_star_selected)
                    star4.setStarIcon(R.drawable.ic_rate_star_un_selected)
                    star5.setStarIcon(R.drawable.ic_rate_star_un_selected)
                }

                4 -> {
                    rating = 4
                    star1.setStarIcon(R.drawable.ic_rate_star_selected)
                    star2.setStarIcon(R.drawable.ic_rate_star_selected)
                    star3.setStarIcon(R.drawable.ic_rate_star_selected)
                    star4.setStarIcon(R.drawable.ic_rate_star_selected)
                    star5.setStarIcon(R.drawable.ic_rate_star_un_selected)
                }

                5 -> {
                    rating = 5
                    star1.setStarIcon(R.drawable.ic_rate_star_selected)
                    star2.setStarIcon(R.drawable.ic_rate_star_selected)
                    star3.setStarIcon(R.drawable.ic_rate_star_selected)
                    star4.setStarIcon(R.drawable.ic_rate_star_selected)
                    star5.setStarIcon(R.drawable.ic_rate_star_selected)
                }
            }
        }
    }

    /**
     * Loads the drawable through the activity context, so the theme-aware resource resolution of
     * ContextCompat applies.
     */
    private fun ImageView.setStarIcon(iconResId: Int) {
        setImageDrawable(ContextCompat.getDrawable(mActivity, iconResId))
    }

    private fun loadAd() {
        if (AppPrefs.isLayoutAdsScreenSensitiveHidden) {
            return
        }
        binding.banner.visibility = View.VISIBLE
        // The dialog's own lifecycle is passed in, and the tag names the placement for the ad
        // manager.
        AdManager(mActivity, lifecycle, "DialogRateApp")
            .loadBannerInContainer(binding.banner, binding.banner.frameContainer)
    }

    companion object {
        // Logs the call and skips a null intent before starting the activity
        @JvmStatic
        fun safeStartActivity(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // Any exception from startActivity, such as no activity matching the intent,
            // propagates to the caller; every caller shown wraps this in try and shows a toast.
            activity.startActivity(intent)
        }
    }

}
