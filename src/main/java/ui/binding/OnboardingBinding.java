/*
 * Gives typed access to the views of R.layout.frg_onboarding, whose top view must be a
 * ConstraintLayout. inflate inflates the layout and passes its root to bind. bind resolves
 * nineteen child views in a fixed order, from banner to view_pager_2, and builds the binding only
 * when every one is present. A missing view stops the search and becomes an exception naming it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final OneBannerContainer banner;

  /**
   * The four btNext fields have different view types (a TextView, a Button, an ImageView and a
   * Button), so the layout must declare each id with a matching class.
   */
  @NonNull
  public final TextView btNext1;

  @NonNull
  public final Button btNext2;

  @NonNull
  public final ImageView btNext3;

  @NonNull
  public final Button btNext4;

  @NonNull
  public final TextView btSkip;

  /**
   * dot1 to dot4 are four separate ImageView lookups, and bind needs all four present.
   */
  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView dot4;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final FrameLayout frNative6;

  @NonNull
  public final OneNativeContainer native1;

  @NonNull
  public final OneNativeContainer native2;

  @NonNull
  public final OneNativeContainer nativeMini;

  @NonNull
  public final TableRow tb;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Takes all nineteen views by position and stores them without checks; argument order must match
   * the fields, since many parameters share a type and a swap would still compile.
   */
  public OnboardingBinding(@NonNull ConstraintLayout root, @NonNull OneBannerContainer banner,
      @NonNull TextView btNext1, @NonNull Button btNext2, @NonNull ImageView btNext3,
      @NonNull Button btNext4, @NonNull TextView btSkip, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4,
      @NonNull FrameLayout frAds, @NonNull FrameLayout frNative6,
      @NonNull OneNativeContainer native1, @NonNull OneNativeContainer native2,
      @NonNull OneNativeContainer nativeMini, @NonNull TableRow tb, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager2) {
    this.root = root;
    this.banner = banner;
    this.btNext1 = btNext1;
    this.btNext2 = btNext2;
    this.btNext3 = btNext3;
    this.btNext4 = btNext4;
    this.btSkip = btSkip;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.frAds = frAds;
    this.frNative6 = frNative6;
    this.native1 = native1;
    this.native2 = native2;
    this.nativeMini = nativeMini;
    this.tb = tb;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout's root; when attachToParent is
    // true the root is added to parent below, which then must not be null.
    View root = inflater.inflate(R.layout.frg_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break carries control past the return, straight to the code after this block, with id left
    // on the view that was not found.
    missingId: {
      id = R.id.banner;
      OneBannerContainer banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bt_next1;
      // A view found under bt_next1 that is not a TextView fails here with ClassCastException
      // rather than the missing-view exception, since findChildViewById returns the declared type.
      TextView btNext1 = ViewBindings.findChildViewById(rootView, id);
      if (btNext1 == null) {
        break missingId;
      }

      id = R.id.bt_next2;
      Button btNext2 = ViewBindings.findChildViewById(rootView, id);
      if (btNext2 == null) {
        break missingId;
      }

      id = R.id.bt_next3;
      ImageView btNext3 = ViewBindings.findChildViewById(rootView, id);
      if (btNext3 == null) {
        break missingId;
      }

      id = R.id.bt_next4;
      Button btNext4 = ViewBindings.findChildViewById(rootView, id);
      if (btNext4 == null) {
        break missingId;
      }

      id = R.id.bt_skip;
      TextView btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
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

      id = R.id.dot_4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      // If fr_native_6 is absent, the eleven lookups before it have succeeded, the block is left
      // with id equal to R.id.fr_native_6, and native_1 through view_pager_2 are never searched.
      id = R.id.fr_native_6;
      FrameLayout frNative6 = ViewBindings.findChildViewById(rootView, id);
      if (frNative6 == null) {
        break missingId;
      }

      id = R.id.native_1;
      OneNativeContainer native1 = ViewBindings.findChildViewById(rootView, id);
      if (native1 == null) {
        break missingId;
      }

      id = R.id.native_2;
      OneNativeContainer native2 = ViewBindings.findChildViewById(rootView, id);
      if (native2 == null) {
        break missingId;
      }

      id = R.id.native_mini;
      OneNativeContainer nativeMini = ViewBindings.findChildViewById(rootView, id);
      if (nativeMini == null) {
        break missingId;
      }

      id = R.id.tb;
      TableRow tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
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

      id = R.id.view_pager_2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all nineteen views exist; the cast of rootView to ConstraintLayout comes
      // last, so a wrong root type shows up only after every child is found.
      return new OnboardingBinding((ConstraintLayout) rootView, banner, btNext1, btNext2, btNext3,
          btNext4, btSkip, dot1, dot2, dot3, dot4, frAds, frNative6, native1, native2, nativeMini,
          tb, tvContent, tvTitle, viewPager2);
    }
    // getResourceName turns the numeric id into its resource name for the message; the exception
    // is a NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
