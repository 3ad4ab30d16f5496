/*
 * Binds the dialog_exit_native_bottom layout: a LinearLayout root with a OneNativeContainer, yes
 * and no buttons and a MaterialCardView. inflate creates the views and delegates to bind. bind
 * checks that each of the four children exists before building the object, and otherwise throws
 * with the resource name of the missing child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrino.slideshow.viewer.powerpointofficereader.R;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.google.android.material.card.MaterialCardView;

public final class ExitNativeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final OneNativeContainer adViewContainer;

  @NonNull
  public final Button btNo;

  @NonNull
  public final Button btYes;

  @NonNull
  public final MaterialCardView cardView;

  public ExitNativeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull OneNativeContainer adViewContainer, @NonNull Button btNo, @NonNull Button btYes,
      @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btNo = btNo;
    this.btYes = btYes;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitNativeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitNativeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R is the same class imported above, so these IDs resolve exactly as the
    // short R.id references do. The root is inflated unattached and added by hand, so the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(
        com.obrino.slideshow.viewer.powerpointofficereader.R.layout.dialog_exit_native_bottom,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitNativeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view's ID. For example, a missing
    // card_view is checked last, so it is only reported after the container and both buttons were
    // found.
    missingId: {
      id = R.id.ad_view_container;
      OneNativeContainer adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = com.obrino.slideshow.viewer.powerpointofficereader.R.id.bt_no;
      Button btNo = ViewBindings.findChildViewById(rootView, id);
      if (btNo == null) {
        break missingId;
      }

      id = com.obrino.slideshow.viewer.powerpointofficereader.R.id.bt_yes;
      Button btYes = ViewBindings.findChildViewById(rootView, id);
      if (btYes == null) {
        break missingId;
      }

      id = com.obrino.slideshow.viewer.powerpointofficereader.R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type throws ClassCastException.
      return new ExitNativeDialogBinding((LinearLayout) rootView, adViewContainer, btNo, btYes,
          cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
