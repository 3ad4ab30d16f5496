/*
 * Drives the settings screen: it fills in the version label, shows the privacy-options row only
 * when the consent manager reports it is required, and sends each row's click to one action.
 * Language opens LanguageFragment on top of the current screen, and rating opens a dialog. Share,
 * feedback and privacy policy build implicit intents that all go through startActivitySafely. Each
 * intent-based action catches any exception thrown while building or starting it and shows a
 * generic error toast instead.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.permission.toast
import app.rating.RateAppDialog
import com.obrino.slideshow.viewer.powerpointofficereader.R
import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager
import com.google.android.ump.FormError
import com.safedk.android.utils.Logger
import ui.binding.SettingBinding

class AboutFragment : splash.BaseBindingFragment<SettingBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): SettingBinding =
        SettingBinding.inflate(inflater)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The version text is the localized label plus a fixed literal; nothing here reads it from
        // the installed package.
        binding!!.tvVersion.text =
            getString(R.string.version) + ": 1.0.1.0_21092024"
        setupConsentButton()
        // Setup click listeners
        binding!!.tbSettingLanguage.setOnClickListener {
            openLanguageScreen(it)
        }

        binding!!.tbSettingRateApp.setOnClickListener {
            showRateDialog(it)
        }

        binding!!.tbSettingShare.setOnClickListener {
            shareApp(it)
        }

        binding!!.tbSettingFeedBack.setOnClickListener {
            sendFeedback(it)
        }

        binding!!.tbSettingPrivacyPolicy.setOnClickListener {
            openWebsite(it)
        }
    }

    private fun setupConsentButton() {

        // The row is visible and clickable only while the consent manager says privacy options are
        // required; otherwise it is hidden and never receives a listener.
        if (GoogleMobileAdsConsentManager.getInstance(mContext).isPrivacyOptionsRequired) {
            binding!!.tbSettingPrivacyGdpr.visibility = View.VISIBLE
            binding!!.tbSettingPrivacyGdpr.setOnClickListener {
                showConsentForm(it)
            }
        }
        else {
            binding!!.tbSettingPrivacyGdpr.visibility = View.GONE
        }
    }

    private fun showConsentForm(it: View?) {
        // Shows the consent library's privacy options form over the host activity; any FormError
        // from it arrives in the callback.
        GoogleMobileAdsConsentManager.getInstance(mContext).showPrivacyOptionsForm(requireActivity()
        ) { formError: FormError? ->
            ignoreConsentError(formError)
        }
    }

    private fun ignoreConsentError(consentError: FormError?) {
    }

    private fun openLanguageScreen(view: View) {
        val fragmentManager = parentFragmentManager

        // Adds rather than replaces, so this fragment stays underneath and reappears when
        // LanguageFragment is popped or removed; the back-stack name and the fragment tag are both
        // the class's simple name.
        fragmentManager.commit {
            setReorderingAllowed(true)
            addToBackStack(LanguageFragment::class.java.simpleName)
            // Arguments are enter, exit, popEnter and popExit: the new screen grows in from the
            // bottom and shrinks out on pop, while this screen gets no animation either way.
            setCustomAnimations(R.anim.abc_grow_fade_in_from_bottom, 0,0, R.anim.abc_shrink_fade_out_from_bottom)
            add(
                R.id.frg_container_main,
                LanguageFragment::class.java,
                null,
                LanguageFragment::class.java.simpleName
            )
        }
    }

    private fun showRateDialog(view: View) {
        val dialog = RateAppDialog(requireActivity(), true)
        dialog.show()
    }

    private fun shareApp(view: View) {
        try {
            // A plain-text share whose subject is the app name and whose body is the localized
            // invitation, then a line break and the store listing link.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.share_with_friend) +
                        " \n https://play.google.com/store/apps/details?id=com.obrino.slideshow.viewer.powerpointofficereader"
                )
            }
            // Wrapping the intent in a chooser makes the system show its picker each time instead
            // of going straight to a remembered default app.
            val shareIntent = Intent.createChooser(sendIntent, "choose one")

            startActivitySafely(this, shareIntent)

        } catch (e: Exception) {
            // Reached if building or starting the chooser throws, for instance when no activity
            // can handle the intent.
            mContext.toast(
                getString(R.string.something_went_wrong)
            )
        }
    }

    private fun sendFeedback(view: View) {
        try {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:") // only email apps should handle this
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback:")
            // EXTRA_EMAIL takes an array of recipient addresses, here holding a single one.
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("support@feedback.example")
            )

            startActivitySafely(
                this,
                Intent.createChooser(emailIntent, "Choose one")
            )
        } catch (e: Exception) {
            mContext.toast(
                getString(R.string.something_went_wrong)
            )
        }
    }

    private fun openWebsite(view: View) {
        // Opens the privacy policy page in whichever app handles web links; a failure ends in the
        // same toast as the other actions.
        try {
            val webPageIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/home")
                )
            startActivitySafely(this, webPageIntent)
        } catch (e: Exception) {
            mContext.toast(
                getString(R.string.something_went_wrong)
            )
        }
    }

    companion object {
        // Logs the call, then starts the activity only when an intent is given
        @JvmStatic
        fun startActivitySafely(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // startActivity can throw, for example when no app matches the intent; this method
            // does not catch it, so the callers' try blocks handle that case.
            fragment.startActivity(intent)
        }
    }
}
