/*
 * Checks the intro screen's timing on Robolectric's paused main looper: after advances virtual
 * time by the given milliseconds, so taps and the automatic close are tested at exact moments
 * without real waiting.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.common

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwitchIntroActivityTest {
    private val intro = Robolectric.buildActivity(SwitchIntroActivity::class.java).setup().get()

    private fun after(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aTapBefore800MsIsIgnoredALaterTapCloses() {
        after(100)
        intro.binding.root.performClick()
        assertFalse(intro.isFinishing)
        // The first tap came at 100 ms; 100 plus 700 puts the second tap at 800 ms, the earliest
        // time at which a tap is expected to close.
        after(700)
        intro.binding.root.performClick()
        assertTrue(intro.isFinishing)
    }

    @Test
    fun closesByItselfAfter3500Ms() {
        after(100)
        assertFalse(intro.isFinishing)
        // 100 plus 3400 reaches the 3500 ms mark.
        after(3400)
        assertTrue(intro.isFinishing)
    }
}
