/*
 * Shows a full-screen intro that closes itself. For the first 800 ms taps do nothing; after that a
 * tap on the root finishes it, and otherwise it finishes 2700 ms later, 3.5 s in total. The
 * coroutine runs in lifecycleScope, so it stops if the activity is destroyed first.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.common

import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import ui.binding.IntroPermissionBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splash.ComponentActivityBase

class SwitchIntroActivity : ComponentActivityBase<IntroPermissionBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        // Lets the window lay out past the screen's system bar limits.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        lifecycleScope.launch {
            delay(800L)
            binding.root.setOnClickListener {
                finish()
            }
            delay(2700L)
            finish()
        }
    }

    override fun createBinding(): IntroPermissionBinding {
        return IntroPermissionBinding.inflate(layoutInflater)
    }
}
