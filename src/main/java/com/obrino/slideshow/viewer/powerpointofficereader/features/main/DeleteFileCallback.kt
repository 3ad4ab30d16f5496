/*
 * Lets a plain no-argument callback be called as a suspend function.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

class DeleteFileCallback(private val callback: () -> Unit) {
    suspend operator fun invoke() {
        callback()
    }
}
