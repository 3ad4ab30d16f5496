/*
 * Typed view handles over fragment_search_list. inflate builds the layout without a parent, then
 * the constructor looks up the results list, the empty container and its message once by id and
 * keeps them in final fields.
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
 * Typed handles to R.layout.fragment_search_list: the results list, its empty view and the message in it.
 */
public final class FragmentSearchListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout layoutEmpty;
    @NonNull
    public final TextView tvEmpty;

    private FragmentSearchListBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.layoutEmpty = rootView.findViewById(R.id.layout_empty);
        // tvEmpty is looked up from the root, so it is found wherever it sits under it, not only
        // inside layoutEmpty.
        this.tvEmpty = rootView.findViewById(R.id.tv_empty);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no container's layout params apply; the caller attaches the returned
        // root.
        View root = inflater.inflate(R.layout.fragment_search_list, null, false);
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentSearchListBinding((FrameLayout) root);
    }
}
