/*
 * Declares the entry point a component uses to inject a SlideFileFragment's members.
 */
package app.fragments;

public interface SlideFragmentComponent {
    void injectFrgFileSlide(SlideFileFragment frgSlide);
}
