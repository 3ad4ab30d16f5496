/*
 * Keeps two process-wide flags, one set by setIntroShown and one by setAdShown, and publishes
 * whether neither is set as a StateFlow. The combined flow runs in a main-thread scope owned by
 * the singleton. It is computed only while something collects getShowInterOnboarding, and it
 * starts at false, so reading its value with no collector gives false even when both flags are
 * unset. onDestroy cancels that scope.
 */
package com.core.adslib.sdk.openbeta

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class InterOnboarding private constructor() : DefaultLifecycleObserver {
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val introShown = MutableStateFlow(false)
    private val adShown = MutableStateFlow(false)

    // True only while neither flag has been set
    private val showInterOnboarding = combine(introShown, adShown) { intro, ad ->
        !intro && !ad
    }.stateIn(scope, SharingStarted.WhileSubscribed(0), false)

    /**
     * Exposes the combined flow read-only, so callers can change it only through the two setters.
     */
    val getShowInterOnboarding: StateFlow<Boolean> get() = showInterOnboarding

    fun setAdShown(value: Boolean) {
        adShown.value = value
    }
    fun setIntroShown(value: Boolean) {
        introShown.value = value
    }

    /**
     * Cancelling the scope stops the combine; the singleton instance itself is kept.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        scope.cancel()
        super.onDestroy(owner)
    }

    companion object {
        @Volatile
        private var INSTANCE: InterOnboarding? = null

        /**
         * The first null check skips locking once created; the second, inside synchronized, makes
         * two racing threads build only one instance.
         */
        fun getInstance(): InterOnboarding {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: InterOnboarding().also { INSTANCE = it }
            }
        }
    }
}
