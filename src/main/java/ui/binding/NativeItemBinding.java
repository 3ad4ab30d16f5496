/*
 * Binds the item_native layout, whose root is an OneNativeCustomSmallNoMediaViewContainer and
 * which has no child views bound.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.core.adslib.sdk.viewcustom.OneNativeCustomSmallNoMediaViewContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class NativeItemBinding implements ViewBinding {
    @NonNull
    public final OneNativeCustomSmallNoMediaViewContainer rootView;

    public NativeItemBinding(@NonNull OneNativeCustomSmallNoMediaViewContainer rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public OneNativeCustomSmallNoMediaViewContainer getRoot() {
        return rootView;
    }

    /**
     * The parent is used for layout parameters, and the root is added to it only when
     * attachToParent is true.
     */
    @NonNull
    public static NativeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return NativeItemBinding.bind(root);
    }

    /**
     * Performs no child lookups; it rejects a null root with the message rootView and casts. A
     * root of a different type throws ClassCastException.
     */
    @NonNull
    public static NativeItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new NativeItemBinding((OneNativeCustomSmallNoMediaViewContainer) rootView);
    }
}
