/*
 * Binds the intro_switch_permission layout, which exposes no child views, so the binding holds
 * only its LinearLayout root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class IntroPermissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public IntroPermissionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Layout parameters come from the parent when one is given, while attaching happens only
     * through the explicit addView.
     */
    @NonNull
    public static IntroPermissionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intro_switch_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return IntroPermissionBinding.bind(root);
    }

    /**
     * Only checks for null and casts. A null root throws NullPointerException with the message
     * rootView, and a root that is not a LinearLayout throws ClassCastException.
     */
    @NonNull
    public static IntroPermissionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new IntroPermissionBinding((LinearLayout) rootView);
    }
}
