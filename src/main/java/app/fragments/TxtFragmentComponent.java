/*
 * Declares the entry point a component uses to inject a TxtFileFragment's members.
 */
package app.fragments;

public interface TxtFragmentComponent {
    void injectFrgFileTxt(TxtFileFragment frgTxt);
}
