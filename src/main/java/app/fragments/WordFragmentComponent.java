/*
 * Declares the entry point a component uses to inject a WordFileFragment's members.
 */
package app.fragments;

public interface WordFragmentComponent {
    void injectFrgFileWord(WordFileFragment frgWord);
}
