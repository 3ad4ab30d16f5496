// Stand-in for the document SDK's AppNUIActivity (its document viewer, a renderer no registry
// serves): it renders nothing, it shows the app's viewer layout (activity_view_editor) with the
// name and size of the file its intent data names.
package com.artifex.sonui;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import com.artifex.sonui.editor.BaseActivity;

import java.io.File;

public class AppNUIActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_view_editor", "layout", getPackageName()));
        Uri uri = getIntent().getData();
        if (uri == null || uri.getPath() == null)
            return;
        File file = new File(uri.getPath());
        ((TextView) findViewById(getResources().getIdentifier("footer_text", "id", getPackageName()))).setText(file.getName());
        ((TextView) findViewById(getResources().getIdentifier("doc_info", "id", getPackageName())))
                .setText(file.getName() + "\n" + Formatter.formatFileSize(this, file.length()));
    }
}
