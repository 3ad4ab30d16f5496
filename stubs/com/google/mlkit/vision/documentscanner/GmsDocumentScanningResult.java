// Stand-in for ML Kit's document scanning result, which no registry serves: reads the PDF uri that
// StandInScanActivity puts in its result intent.
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

public class GmsDocumentScanningResult {
    static final String EXTRA_PDF = "pdf";
    private final Pdf pdf;

    private GmsDocumentScanningResult(Pdf pdf) { this.pdf = pdf; }

    public static GmsDocumentScanningResult fromActivityResultIntent(Intent data) {
        Uri uri = data == null ? null : data.getParcelableExtra(EXTRA_PDF);
        return uri == null ? null : new GmsDocumentScanningResult(new Pdf(uri));
    }

    public Pdf getPdf() { return pdf; }

    public static class Pdf {
        private final Uri uri;

        Pdf(Uri uri) { this.uri = uri; }

        public Uri getUri() { return uri; }
    }
}
