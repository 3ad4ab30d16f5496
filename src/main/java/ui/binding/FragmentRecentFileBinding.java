/*
 * Typed view handles over fragment_recent_file. inflate builds the layout without a parent, then
 * the constructor looks up the list and the empty view once by id and keeps them in final fields
 * for the caller.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

/**
 * Typed handles to R.layout.fragment_recent_file: the list and its empty view.
 */
public final class FragmentRecentFileBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView layoutEmpty;

    private FragmentRecentFileBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.layoutEmpty = rootView.findViewById(R.id.layout_empty);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout params that depend on a container are not applied; the caller
        // attaches the returned root itself.
        View root = inflater.inflate(R.layout.fragment_recent_file, null, false);
        // The cast throws ClassCastException if the layout's root view is not a FrameLayout.
        return new FragmentRecentFileBinding((FrameLayout) root);
    }
}
