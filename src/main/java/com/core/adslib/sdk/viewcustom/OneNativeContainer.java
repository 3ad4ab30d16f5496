/*
 * A FrameLayout that, when built from XML, inflates the native container layout into itself and
 * hands out its inner container and its tag label through the two getters.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.adslib.R;

public class OneNativeContainer extends FrameLayout {
    public FrameLayout containerView;
    public TextView tagView;

    public OneNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public final void initView(AttributeSet attributeSet, int defStyle) {
        //load layout
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_native_container, this);
        //get view
        tagView = view.findViewById(R.id.oneNativeTag);
        containerView = view.findViewById(R.id.oneNativeContainer);
    }

    public FrameLayout getFrameContainer() {
        return containerView;
    }

    /**
     * Returns the tag label found in initView, or null if the layout lacks oneNativeTag.
     */
    public TextView getTvTagAd() {
        return tagView;
    }
}
