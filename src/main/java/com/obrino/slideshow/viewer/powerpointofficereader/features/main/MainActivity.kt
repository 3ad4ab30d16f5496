package com.obrino.slideshow.viewer.powerpointofficereader.features.main

import android.os.Bundle
import app.fragments.BaseMainActivity
import ui.binding.MainBinding

/**
 * The main screen; its content goes into frg_container_main.
 */
class MainActivity : BaseMainActivity<MainBinding>() {
    override fun createBinding(): MainBinding = MainBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
    }
}
