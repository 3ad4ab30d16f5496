/*
 * Sends a file's bytes unchanged to the system print dialog, with the file name as the job name.
 * Each printPdf call builds its own adapter around that file. The framework calls onLayout, then
 * onWrite with a destination it owns, then onFinish.
 */
package app.print;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints a PDF through Android's PrintManager: the print job's document is the file's bytes as
 * they are. onFinish (may be null) runs when the print framework is done with the job.
 */
public class PrintHelper {
    /**
     * Eager, stateless instance shared by every caller.
     */
    private static final PrintHelper instance = new PrintHelper();

    public static PrintHelper getInstance() {
        return instance;
    }

    public void printPdf(Activity activity, String path, Runnable onFinish) {
        final File file = new File(path);
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // Null attributes let the print dialog start from its defaults.
        printManager.print(file.getName(), new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                    CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                // Reports a cancelled layout without building document info.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }
                // No page count is set, so the framework treats it as unknown. true marks the
                // layout as changed, so the framework goes on to onWrite.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                    CancellationSignal cancellationSignal, WriteResultCallback callback) {
                // try-with-resources closes both streams on every exit: finished, cancelled or
                // failed.
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of file, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        // Cancellation is checked per 8192-byte chunk, before that chunk is
                        // written.
                        if (cancellationSignal.isCanceled()) {
                            callback.onWriteCancelled();
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                    // The whole file is copied whatever pages were asked for, so all pages are
                    // reported.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    // Any read or write error ends the job with the exception's message.
                    callback.onWriteFailed(e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                if (onFinish != null)
                    onFinish.run();
            }
        }, null);
    }
}
