/*
 * Declares the entry point a component uses to inject a MainActivity's members.
 */
package app.fragments;

import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity;

public interface MainActivityComponent {
    void injectMainActivity(MainActivity mainActivity);
}
