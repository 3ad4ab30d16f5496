/*
 * Wraps a Boolean callback as a suspend call that always passes false.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.main

class RenameFailureCallback(private val callback: (Boolean) -> Unit) {
    suspend operator fun invoke() {
        callback(false)
    }
}
