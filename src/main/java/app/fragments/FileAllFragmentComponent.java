/*
 * Declares the entry point a component uses to inject a FilesAllFragment's members.
 */
package app.fragments;

public interface FileAllFragmentComponent {
    void injectFrgFileAll(FilesAllFragment frgAll);
}
