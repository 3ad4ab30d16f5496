/*
 * Gives typed access to the views of R.layout.frg_language_setting. Either inflate path inflates
 * that layout and hands its root to bind, and bind can also take a tree inflated elsewhere. bind
 * finds seven child views in a fixed order and builds the binding only when all are present;
 * otherwise it throws, naming the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeCustomSmallContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class LanguageSettingBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it is given to LinearLayout, so the layout must
   * have one at its top.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final OneNativeCustomSmallContainer adViewContainerNative;

  @NonNull
  public final OneBannerContainer banner;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final ImageView btDone1;

  @NonNull
  public final RecyclerView recyclerV;

  @NonNull
  public final TableRow tb;

  @NonNull
  public final TextView tvChooseLang;

  public LanguageSettingBinding(@NonNull LinearLayout root,
      @NonNull OneNativeCustomSmallContainer adViewContainerNative,
      @NonNull OneBannerContainer banner, @NonNull ImageView btBack, @NonNull ImageView btDone1,
      @NonNull RecyclerView recyclerV, @NonNull TableRow tb, @NonNull TextView tvChooseLang) {
    this.root = root;
    this.adViewContainerNative = adViewContainerNative;
    this.banner = banner;
    this.btBack = btBack;
    this.btDone1 = btDone1;
    this.recyclerV = recyclerV;
    this.tb = tb;
    this.tvChooseLang = tvChooseLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout root rather than parent;
    // parent is still passed so the root takes layout params from it.
    View root = inflater.inflate(R.layout.frg_language_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the constructor, so only a complete set
    // of views is ever bound. If bt_back is missing, the first two lookups succeed, the break
    // fires with id equal to R.id.bt_back, and bt_done1 and the later views are never searched.
    missingId: {
      id = R.id.ad_view_container_native;
      OneNativeCustomSmallContainer adViewContainerNative = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainerNative == null) {
        break missingId;
      }

      id = R.id.banner;
      OneBannerContainer banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bt_back;
      ImageView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_done1;
      ImageView btDone1 = ViewBindings.findChildViewById(rootView, id);
      if (btDone1 == null) {
        break missingId;
      }

      id = R.id.recyclerV;
      RecyclerView recyclerV = ViewBindings.findChildViewById(rootView, id);
      if (recyclerV == null) {
        break missingId;
      }

      id = R.id.tb;
      TableRow tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_choose_lang;
      TextView tvChooseLang = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseLang == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new LanguageSettingBinding((LinearLayout) rootView, adViewContainerNative, banner,
          btBack, btDone1, recyclerV, tb, tvChooseLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
