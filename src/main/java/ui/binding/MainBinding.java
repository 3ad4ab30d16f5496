/*
 * Binds the activity_main layout, whose only bound view is its FragmentContainerView root, exposed
 * both as rootView and as secondaryContainer.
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

public final class MainBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView secondaryContainer;

    public MainBinding(@NonNull FragmentContainerView rootView,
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
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters only; attaching is done here with addView, which fails
     * on a null parent.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return MainBinding.bind(root);
    }

    /**
     * A null root fails at requireNonNull with the message rootView. Otherwise the root is cast
     * once for each field, so both fields are the same object, and a root of another type throws
     * ClassCastException.
     */
    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        FragmentContainerView secondaryContainer = (FragmentContainerView) rootView;

        return new MainBinding((FragmentContainerView) rootView, secondaryContainer);
    }
}
