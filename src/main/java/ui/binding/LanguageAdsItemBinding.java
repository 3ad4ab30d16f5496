/*
 * Binds the item_language_ads layout, whose root is itself a TextView, so the root and text fields
 * refer to the same view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

import java.util.Objects;

public final class LanguageAdsItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView text;

    public LanguageAdsItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Callers always pass the parent argument, which may be null only when attachToParent is
     * false.
     */
    @NonNull
    public static LanguageAdsItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_language_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LanguageAdsItemBinding.bind(root);
    }

    /**
     * requireNonNull fails fast with the message rootView. Both casts are of the same object, so a
     * root that is not a TextView throws ClassCastException before any binding is built.
     */
    @NonNull
    public static LanguageAdsItemBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        TextView textView = (TextView) rootView;

        return new LanguageAdsItemBinding((TextView) rootView, textView);
    }
}
