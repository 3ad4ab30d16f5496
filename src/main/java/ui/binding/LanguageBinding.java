/*
 * Binds the activity_language layout, whose root is a FragmentContainerView that also serves as
 * secondaryContainer, so both fields hold the same view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

import java.util.Objects;

public final class LanguageBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView secondaryContainer;

    public LanguageBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView secondaryContainer) {
        this.rootView = rootView;
        this.secondaryContainer = secondaryContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done through addView and not by the inflater, so attachToParent true needs a
     * non-null parent.
     */
    @NonNull
    public static LanguageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LanguageBinding.bind(root);
    }

    /**
     * Rejects a null root with the message rootView. Because the root is cast and reused,
     * fragments placed in secondaryContainer go into the root itself. A root of any other type
     * throws ClassCastException.
     */
    @NonNull
    public static LanguageBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        FragmentContainerView secondaryContainer = (FragmentContainerView) rootView;

        return new LanguageBinding((FragmentContainerView) rootView, secondaryContainer);
    }
}
