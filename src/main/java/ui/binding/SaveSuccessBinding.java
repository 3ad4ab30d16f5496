/*
 * Binds the activity_save_success layout, a LinearLayout root with seventeen required children.
 * These are a native ad container, a banner container, a home image view, eight share image views,
 * a thumbnail, a preview button, a TableRow action bar and three text views for date, name and
 * save path. inflate builds the tree and bind resolves each child in declaration order, returning
 * the binding only when all are present. One absent view aborts the whole bind with an exception
 * that names it, so a binding returned from bind never holds a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class SaveSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the ad_native ID, not one matching the field name.
   */
  @NonNull
  public final OneNativeContainer adContainer;

  @NonNull
  public final OneBannerContainer banner;

  @NonNull
  public final ImageView btHome;

  @NonNull
  public final ImageView btShareFacebook;

  @NonNull
  public final ImageView btShareInstagram;

  @NonNull
  public final ImageView btShareKakao;

  @NonNull
  public final ImageView btShareMessenger;

  @NonNull
  public final ImageView btShareOthers;

  @NonNull
  public final ImageView btShareTelegram;

  @NonNull
  public final ImageView btShareTwitter;

  @NonNull
  public final ImageView btShareWhatApp;

  /**
   * Bound from img_thumb, the same ID the item preview binding uses for its image.
   */
  @NonNull
  public final ImageView thumb;

  @NonNull
  public final Button previewFile;

  @NonNull
  public final TableRow tbActionBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSavePath;

  /**
   * Arguments follow the field order. Each is stored as given with no checks, so direct callers,
   * unlike bind, must supply non-null views themselves.
   */
  public SaveSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull OneNativeContainer adContainer, @NonNull OneBannerContainer banner,
      @NonNull ImageView btHome, @NonNull ImageView btShareFacebook,
      @NonNull ImageView btShareInstagram, @NonNull ImageView btShareKakao,
      @NonNull ImageView btShareMessenger, @NonNull ImageView btShareOthers,
      @NonNull ImageView btShareTelegram, @NonNull ImageView btShareTwitter,
      @NonNull ImageView btShareWhatApp, @NonNull ImageView thumb, @NonNull Button previewFile,
      @NonNull TableRow tbActionBar, @NonNull TextView tvDate, @NonNull TextView tvName,
      @NonNull TextView tvSavePath) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.banner = banner;
    this.btHome = btHome;
    this.btShareFacebook = btShareFacebook;
    this.btShareInstagram = btShareInstagram;
    this.btShareKakao = btShareKakao;
    this.btShareMessenger = btShareMessenger;
    this.btShareOthers = btShareOthers;
    this.btShareTelegram = btShareTelegram;
    this.btShareTwitter = btShareTwitter;
    this.btShareWhatApp = btShareWhatApp;
    this.thumb = thumb;
    this.previewFile = previewFile;
    this.tbActionBar = tbActionBar;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSavePath = tvSavePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView instead of by the inflater, so root stays the inflated layout.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_save_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The seventeen lookups run top to bottom, and the first null breaks out with id still set.
    // For example, if bt_share_kakao is missing, the ad, banner, home, Facebook and Instagram
    // views were already found, and the eleven later views are never searched.
    missingId: {
      id = R.id.ad_native;
      OneNativeContainer adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.banner;
      OneBannerContainer banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bt_home;
      ImageView btHome = ViewBindings.findChildViewById(rootView, id);
      if (btHome == null) {
        break missingId;
      }

      id = R.id.bt_share_facebook;
      ImageView btShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btShareFacebook == null) {
        break missingId;
      }

      id = R.id.bt_share_instagram;
      ImageView btShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btShareInstagram == null) {
        break missingId;
      }

      id = R.id.bt_share_kakao;
      ImageView btShareKakao = ViewBindings.findChildViewById(rootView, id);
      if (btShareKakao == null) {
        break missingId;
      }

      id = R.id.bt_share_messenger;
      ImageView btShareMessenger = ViewBindings.findChildViewById(rootView, id);
      if (btShareMessenger == null) {
        break missingId;
      }

      id = R.id.bt_share_others;
      ImageView btShareOthers = ViewBindings.findChildViewById(rootView, id);
      if (btShareOthers == null) {
        break missingId;
      }

      id = R.id.bt_share_telegram;
      ImageView btShareTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btShareTelegram == null) {
        break missingId;
      }

      id = R.id.bt_share_twitter;
      ImageView btShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btShareTwitter == null) {
        break missingId;
      }

      id = R.id.bt_share_what_app;
      ImageView btShareWhatApp = ViewBindings.findChildViewById(rootView, id);
      if (btShareWhatApp == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.preview_file;
      Button previewFile = ViewBindings.findChildViewById(rootView, id);
      if (previewFile == null) {
        break missingId;
      }

      id = R.id.tb_action_bar;
      TableRow tbActionBar = ViewBindings.findChildViewById(rootView, id);
      if (tbActionBar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This ID is camel case, unlike the rest, so renaming it in the layout to match the others
      // would break this lookup.
      id = R.id.tvSavePath;
      TextView tvSavePath = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      return new SaveSuccessBinding((LinearLayout) rootView, adContainer, banner, btHome,
          btShareFacebook, btShareInstagram, btShareKakao, btShareMessenger, btShareOthers,
          btShareTelegram, btShareTwitter, btShareWhatApp, thumb, previewFile, tbActionBar, tvDate,
          tvName, tvSavePath);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and the error is
    // raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
