/*
 * Binds the activity_splash layout, whose root is a ConstraintLayout rather than the LinearLayout
 * used by most of the other bindings here. inflate creates the tree and bind resolves four
 * required children: an icon card, a LinearLayout, a LinearProgressIndicator and a text view. bind
 * throws with the name of the first child that is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView appIcon;

  /**
   * Looked up separately from progressBar; bind does not check whether one contains the other.
   */
  @NonNull
  public final LinearLayout lnProgressBar;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView tvAds;

  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView appIcon,
      @NonNull LinearLayout lnProgressBar, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView tvAds) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.lnProgressBar = lnProgressBar;
    this.progressBar = progressBar;
    this.tvAds = tvAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root itself, for example through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and then attached through addView, which keeps the inflated
    // root as what bind receives. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view and id keeps its ID. With progress_bar missing, for
    // example, the icon and the LinearLayout were found and tv_ads is never checked.
    missingId: {
      id = R.id.app_icon;
      MaterialCardView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.ln_progress_bar;
      LinearLayout lnProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (lnProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      // The cast fixes the root type to ConstraintLayout; binding a layout with another root type
      // throws ClassCastException.
      return new SplashBinding((ConstraintLayout) rootView, appIcon, lnProgressBar, progressBar,
          tvAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
