// STAND-IN: replaces ML Kit's camera scan screen (not served; it drives a camera). Its one button
// writes a real one-page PDF (android.graphics.pdf.PdfDocument) into the app's cache and returns
// it as the scan result; Back cancels.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StandInScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button scan = new Button(this);
        scan.setText("Scan page");
        scan.setOnClickListener(v -> finishScan());
        setContentView(scan);
    }

    private void finishScan() {
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
        Canvas canvas = page.getCanvas();
        canvas.drawText("Scanned page", 72, 72, new Paint());
        document.finishPage(page);
        File file = new File(getCacheDir(), "scan_" + System.currentTimeMillis() + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            return;
        } finally {
            document.close();
        }
        setResult(RESULT_OK, new Intent().putExtra(GmsDocumentScanningResult.EXTRA_PDF, Uri.fromFile(file)));
        finish();
    }
}
