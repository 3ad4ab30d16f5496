/*
 * Binds R.layout.frg_onboarding_full_native, a layout that is a single ViewPager2, so the binding
 * holds only its root and looks up no children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class OnboardingFullNativeBinding implements ViewBinding {
  @NonNull
  public final ViewPager2 root;

  public OnboardingFullNativeBinding(@NonNull ViewPager2 root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingFullNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFullNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ViewPager2 itself is returned; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.frg_onboarding_full_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFullNativeBinding bind(@NonNull View rootView) {
    // bind only checks for null and casts; any non-null view that is not a ViewPager2 throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OnboardingFullNativeBinding((ViewPager2) rootView);
  }
}
