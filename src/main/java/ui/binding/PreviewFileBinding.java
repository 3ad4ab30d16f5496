/*
 * Binds R.layout.frg_preview_file, a layout that is just a RecyclerView, and exposes that view as
 * root and nothing else.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class PreviewFileBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  public PreviewFileBinding(@NonNull RecyclerView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static PreviewFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated RecyclerView rather than parent because inflation is unattached;
    // attaching afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.frg_preview_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFileBinding bind(@NonNull View rootView) {
    // Rejects null with a message naming the argument; a non-null view that is not a RecyclerView
    // throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PreviewFileBinding((RecyclerView) rootView);
  }
}
