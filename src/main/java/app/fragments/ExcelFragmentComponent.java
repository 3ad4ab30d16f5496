/*
 * Declares the entry point a component uses to inject an ExcelFragment's members.
 */
package app.fragments;

public interface ExcelFragmentComponent {
    void injectFrgFileExcel(ExcelFragment frgExcel);
}
