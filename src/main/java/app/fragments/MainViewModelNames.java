/*
 * Holds the fully qualified class name returned as the main view-model key.
 */
package app.fragments;

public final class MainViewModelNames {
    public static String getMainViewModelClassName() { return "com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM"; }
}
