// Stand-in for the document SDK's editor SOTextView, which no registry serves: a plain TextView
// that layouts can name (the viewer screen sets its text).
package com.artifex.sonui.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SOTextView extends TextView {
    public SOTextView(Context context) {
        super(context);
    }

    public SOTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SOTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
