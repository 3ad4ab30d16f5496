/*
 * Binds R.layout.frg_onboarding_native_2, whose top view is itself a OneNativeContainer, so the
 * binding keeps only that root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class OnboardingNative2Binding implements ViewBinding {
  @NonNull
  public final OneNativeContainer root;

  public OnboardingNative2Binding(@NonNull OneNativeContainer root) {
    this.root = root;
  }

  @Override
  @NonNull
  public OneNativeContainer getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingNative2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingNative2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the container itself is returned; it is then added to parent only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.frg_onboarding_native_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingNative2Binding bind(@NonNull View rootView) {
    // No child lookups are needed; a null view is rejected here, and a view of another type fails
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OnboardingNative2Binding((OneNativeContainer) rootView);
  }
}
