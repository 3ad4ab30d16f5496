/*
 * Shows a single full-screen native ad page. The view model shared with the host activity supplies
 * adManager, and once the view exists the binding's root view is passed to loadNativeAdD with a
 * full-screen layout.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import com.obrino.slideshow.viewer.powerpointofficereader.R
import splash.BaseBindingFragment
import ui.binding.OnboardingNative2Binding
import viewmodel.AdViewModel

class NativeAdFragment : BaseBindingFragment<OnboardingNative2Binding>() {

    private val viewModel: AdViewModel by activityViewModels()

    override fun inflateBinding(inflater: LayoutInflater): OnboardingNative2Binding {
        return OnboardingNative2Binding.inflate(inflater)
    }


    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Nothing is loaded when adManager is null.
        viewModel.adManager?.loadNativeAdD(
            binding!!.root,
            R.layout.max_native_custom_full_screen
        )
    }
}
