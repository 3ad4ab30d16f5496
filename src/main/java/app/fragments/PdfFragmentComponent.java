/*
 * Declares the entry point a component uses to inject a PdfFragment's members.
 */
package app.fragments;

public interface PdfFragmentComponent {
    void injectFrgFilePdf(PdfFragment frgPdf);
}
