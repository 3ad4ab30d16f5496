// Stand-in for ML Kit's camera scan screen (not served; it drives a camera). Its one button
// writes a one-page PDF of plain PDF objects (catalog, pages, one blank A4 page, xref, trailer)
// into the app's cache and returns it as the scan result; Back cancels.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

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
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objects.length + 1)
                .append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        File file = new File(getCacheDir(), "scan_" + System.currentTimeMillis() + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(GmsDocumentScanningResult.EXTRA_PDF, Uri.fromFile(file)));
        finish();
    }
}
