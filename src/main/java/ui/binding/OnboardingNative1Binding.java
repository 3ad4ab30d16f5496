/*
 * Gives typed access to the views of R.layout.frg_onboarding_native_1, which has a
 * ConstraintLayout at its top. inflate inflates that layout and hands its root to bind. bind
 * resolves nine child views in a fixed order and only then builds the binding; the first absent
 * view aborts with an exception carrying its resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class OnboardingNative1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final OneNativeContainer adViewContainerNative;

  @NonNull
  public final Button btNext1;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TableRow tb1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the root and the nine views as passed; dot1, dot2, dot3 and img share the ImageView
   * type, so swapped arguments would compile.
   */
  public OnboardingNative1Binding(@NonNull ConstraintLayout root,
      @NonNull OneNativeContainer adViewContainerNative, @NonNull Button btNext1,
      @NonNull ImageView dot1, @NonNull ImageView dot2, @NonNull ImageView dot3,
      @NonNull ImageView img, @NonNull TableRow tb1, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.adViewContainerNative = adViewContainerNative;
    this.btNext1 = btNext1;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.img = img;
    this.tb1 = tb1;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingNative1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingNative1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root; the root is added to parent
    // afterwards only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.frg_onboarding_native_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingNative1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break means id names the view not found. For example, a layout without
    // tb_1 passes the first six lookups, breaks with id equal to R.id.tb_1, and tv_content and
    // tv_title are not searched.
    missingId: {
      id = R.id.ad_view_container_native;
      OneNativeContainer adViewContainerNative = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainerNative == null) {
        break missingId;
      }

      id = R.id.bt_next1;
      // Here bt_next1 must be a Button; a view of another class under that id throws
      // ClassCastException at this assignment.
      Button btNext1 = ViewBindings.findChildViewById(rootView, id);
      if (btNext1 == null) {
        break missingId;
      }

      id = R.id.dot_1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tb_1;
      TableRow tb1 = ViewBindings.findChildViewById(rootView, id);
      if (tb1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all nine lookups succeed.
      return new OnboardingNative1Binding((ConstraintLayout) rootView, adViewContainerNative,
          btNext1, dot1, dot2, dot3, img, tb1, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
