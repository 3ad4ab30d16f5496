/*
 * Gives typed access to the views of R.layout.frg_main, a tree with a LinearLayout at its top.
 * Both inflate overloads end in bind, which resolves eight child views in a fixed order and passes
 * them to the constructor only when none is absent. When one is absent, bind throws with the
 * resource name of the first missing view, and later views in the order are not checked.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.adslib.sdk.viewcustom.OneNativeCustomSmallContainer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class MainFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it is given, not by a lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final OneNativeContainer adNativeBig;

  @NonNull
  public final OneNativeCustomSmallContainer adNativeSmall;

  @NonNull
  public final TextView appName;

  @NonNull
  public final OneBannerContainer banner;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageView btSearch;

  @NonNull
  public final FrameLayout frAdsMiddle;

  @NonNull
  public final FragmentContainerView frgContainerHome;

  /**
   * Stores each view as given with no checks; only bind guarantees they were all found under their
   * ids.
   */
  public MainFragmentBinding(@NonNull LinearLayout root,
      @NonNull OneNativeContainer adNativeBig,
      @NonNull OneNativeCustomSmallContainer adNativeSmall, @NonNull TextView appName,
      @NonNull OneBannerContainer banner, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ImageView btSearch, @NonNull FrameLayout frAdsMiddle,
      @NonNull FragmentContainerView frgContainerHome) {
    this.root = root;
    this.adNativeBig = adNativeBig;
    this.adNativeSmall = adNativeSmall;
    this.appName = appName;
    this.banner = banner;
    this.bottomNavigation = bottomNavigation;
    this.btSearch = btSearch;
    this.frAdsMiddle = frAdsMiddle;
    this.frgContainerHome = frgContainerHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand keeps the return value the layout root even
    // when attaching, since LayoutInflater returns the parent when it attaches.
    View root = inflater.inflate(R.layout.frg_main, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_native_big;
      // findChildViewById returns whatever type the local is declared as, so a view with this id
      // but of another class fails with ClassCastException at this assignment rather than breaking
      // out.
      OneNativeContainer adNativeBig = ViewBindings.findChildViewById(rootView, id);
      if (adNativeBig == null) {
        break missingId;
      }

      id = R.id.ad_native_small;
      OneNativeCustomSmallContainer adNativeSmall = ViewBindings.findChildViewById(rootView, id);
      if (adNativeSmall == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.banner;
      OneBannerContainer banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bt_search;
      ImageView btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.fr_ads_middle;
      FrameLayout frAdsMiddle = ViewBindings.findChildViewById(rootView, id);
      if (frAdsMiddle == null) {
        break missingId;
      }

      id = R.id.frg_container_home;
      FragmentContainerView frgContainerHome = ViewBindings.findChildViewById(rootView, id);
      if (frgContainerHome == null) {
        break missingId;
      }

      return new MainFragmentBinding((LinearLayout) rootView, adNativeBig, adNativeSmall, appName,
          banner, bottomNavigation, btSearch, frAdsMiddle, frgContainerHome);
    }
    // id holds the lookup that failed; for example, a missing bottom_navigation is reported after
    // ad_native_big through banner were found, and bt_search onward is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
