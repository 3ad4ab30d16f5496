/*
 * Declares the entry point a component uses to inject a MainFragment's members.
 */
package app.fragments;

public interface MainFragmentComponent {
    void injectFrgMain(MainFragment frgMain);
}
