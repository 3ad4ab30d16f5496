/*
 * Wraps a Boolean callback as a suspend call that always passes true.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

class RenameSuccessCallback(private val callback: (Boolean) -> Unit) {
    suspend operator fun invoke() {
        callback(true)
    }
}
