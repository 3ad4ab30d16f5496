/*
 * Holds the fully qualified class name returned as the home view-model key.
 */
package app.fragments;

public final class HomeViewModelNames {
    public static String getHomeViewModelClassName() { return "com.obrino.slideshow.viewer.powerpointofficereader.features.main.FrgHomVM"; }
}
