/*
 * Adds no behaviour and runs the inherited splash flow under its own name.
 */
package com.obrino.slideshow.viewer.powerpointofficereader.features.splash

class MySplash07 : MySplash()
