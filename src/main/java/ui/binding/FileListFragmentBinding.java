/*
 * Wraps one inflated layout so callers reach its children through final fields instead of repeated
 * lookups. Either inflate overload inflates R.layout.frg_file and passes the root to bind, which
 * finds img, recyclerV, scNoFile and swipeLayout, casts the root to ConstraintLayout and hands all
 * five views to the constructor. The object is immutable once built and stays tied to that one
 * view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class FileListFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the view it was given, so a root of any other
     * class fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView img;

    @NonNull
    public final RecyclerView recyclerV;

    @NonNull
    public final NestedScrollView scNoFile;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    public FileListFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
            @NonNull RecyclerView recyclerV, @NonNull NestedScrollView scNoFile,
            @NonNull SwipeRefreshLayout swipeLayout) {
        this.rootView = rootView;
        this.img = img;
        this.recyclerV = recyclerV;
        this.scNoFile = scNoFile;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout parameters; attaching
        // happens on the next step, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.frg_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing child throws while the root is already
        // inside parent.
        return bind(root);
    }

    @NonNull
    public static FileListFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // id is reassigned before each lookup, so a break leaves it holding the ID that failed; if
        // img is found but recyclerV is not, the message names R.id.recyclerV.
        missingId: {
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.recyclerV;
            RecyclerView recyclerV = ViewBindings.findChildViewById(rootView, id);
            if (recyclerV == null) {
                break missingId;
            }

            id = R.id.sc_no_file;
            NestedScrollView scNoFile = ViewBindings.findChildViewById(rootView, id);
            if (scNoFile == null) {
                break missingId;
            }

            id = R.id.swipe_layout;
            SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            return new FileListFragmentBinding((ConstraintLayout) rootView, img, recyclerV,
                    scNoFile, swipeLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
