// Stand-in for ML Kit's document scanner options, which no registry serves. The builder takes the
// calls the app makes and ignores their values: the stand-in scan screen always returns a one-page PDF.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static class Builder {
        public Builder c(int value) { return this; }
        public Builder setResultFormats(int resultFormat, int... additionalResultFormats) { return this; }
        public Builder e(int value) { return this; }
        public Builder setGalleryImportAllowed(boolean allowed) { return this; }
        public GmsDocumentScannerOptions build() { return new GmsDocumentScannerOptions(); }
    }
}
