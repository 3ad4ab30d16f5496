/*
 * Declares the entry point a component uses to inject a HomeFragment's members.
 */
package app.fragments;

public interface HomeFragmentComponent {
    void injectFrgHome(HomeFragment frgHome);
}
