/*
 * A FrameLayout holder for a container and a tag view that inflates no layout; nothing in this
 * class assigns the two fields, so both getters return null until other code sets them.
 */
package com.core.adslib.sdk.viewcustom;

import android.widget.FrameLayout;
import android.widget.TextView;

public class OneNativeSmallContainer extends FrameLayout {
    public FrameLayout containerView;
    public TextView tagView;

    public FrameLayout getFrameContainer() {
        return containerView;
    }

    public TextView getTvTagAd() {
        return tagView;
    }

    /**
     * The constructor is protected and passes a null context to FrameLayout, so only subclasses
     * and classes in this package can call it.
     */
    protected OneNativeSmallContainer() {
        super(null);
    }
}
