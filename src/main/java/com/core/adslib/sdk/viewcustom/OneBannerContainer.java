/*
 * A FrameLayout that, when built from XML, inflates the banner container layout into itself and
 * exposes the inner oneBannerContainer view through getFrameContainer.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.adslib.R;

public class OneBannerContainer extends FrameLayout {
    public ViewGroup frameContainer;

    public OneBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public final void initView(AttributeSet attributeSet, int defStyle) {
        //load layout
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_banner_container, this);
        //get view
        frameContainer = view.findViewById(R.id.oneBannerContainer);
    }

    public ViewGroup getFrameContainer() {
        return frameContainer;
    }
}
