package viewmodel

import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModel
import com.core.adslib.sdk.AdManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared by LanguageAdsAct and its onboarding fragments: the screen's AdManager and the system
 * bar insets the screen reports.
 */
class AdViewModel : ViewModel() {
    var adManager: AdManager? = null
        private set

    private val insets = MutableStateFlow<Insets?>(null)
    val insetsFlow: StateFlow<Insets?> = insets

    fun setAdManager(manager: AdManager) {
        adManager = manager
    }

    fun setInsets(value: Insets) {
        insets.value = value
    }
}
