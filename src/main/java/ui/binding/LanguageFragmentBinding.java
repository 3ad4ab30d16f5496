/*
 * Binds the frg_language layout, fifteen views under a ConstraintLayout root, to public final
 * fields. inflate creates the tree and delegates to bind, which requires each of the fourteen
 * child IDs in a fixed order, from banner to view_bg, and only then casts the root and calls the
 * constructor. The child types are mixed: plain Android widgets, a RecyclerView, two
 * OneNativeContainer views, one OneBannerContainer and one untyped View. Any absent child aborts
 * with a NullPointerException naming it, so the layout and this class must keep their IDs in step.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class LanguageFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as OneBannerContainer; since findChildViewById returns a View subtype, this class has
     * to extend View.
     */
    @NonNull
    public final OneBannerContainer banner;

    @NonNull
    public final ImageView btBack;

    /**
     * btDone1 and btDone2 are ImageViews while btDone3 and btDone4 are Buttons, so the four are
     * not interchangeable even though their names form a series.
     */
    @NonNull
    public final ImageView btDone1;

    @NonNull
    public final ImageView btDone2;

    @NonNull
    public final Button btDone3;

    @NonNull
    public final Button btDone4;

    @NonNull
    public final FrameLayout frAdsBottom;

    @NonNull
    public final OneNativeContainer native1;

    @NonNull
    public final OneNativeContainer native2;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerV;

    @NonNull
    public final TableRow tb;

    @NonNull
    public final TextView tvChooseLang;

    /**
     * Declared as plain View, so any view class under R.id.view_bg satisfies bind.
     */
    @NonNull
    public final View viewBg;

    /**
     * Fifteen parameters, in the same order bind passes them; several share a type, so a
     * reordering compiles silently and binds views to the wrong fields.
     */
    public LanguageFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull OneBannerContainer banner, @NonNull ImageView btBack,
            @NonNull ImageView btDone1, @NonNull ImageView btDone2, @NonNull Button btDone3,
            @NonNull Button btDone4, @NonNull FrameLayout frAdsBottom,
            @NonNull OneNativeContainer native1, @NonNull OneNativeContainer native2,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerV,
            @NonNull TableRow tb, @NonNull TextView tvChooseLang, @NonNull View viewBg) {
        this.rootView = rootView;
        this.banner = banner;
        this.btBack = btBack;
        this.btDone1 = btDone1;
        this.btDone2 = btDone2;
        this.btDone3 = btDone3;
        this.btDone4 = btDone4;
        this.frAdsBottom = frAdsBottom;
        this.native1 = native1;
        this.native2 = native2;
        this.progressBar = progressBar;
        this.recyclerV = recyclerV;
        this.tb = tb;
        this.tvChooseLang = tvChooseLang;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is offered only for layout parameters; attachToRoot is fixed at false.
        View root = inflater.inflate(R.layout.frg_language, parent, false);
        // A true flag with a null parent throws NullPointerException here, before bind is reached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Labelled block: each failed lookup breaks out past the return, so control reaches the
        // throw only when a view is missing.
        missingId: {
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

            id = R.id.bt_done2;
            ImageView btDone2 = ViewBindings.findChildViewById(rootView, id);
            if (btDone2 == null) {
                break missingId;
            }

            id = R.id.bt_done3;
            Button btDone3 = ViewBindings.findChildViewById(rootView, id);
            if (btDone3 == null) {
                break missingId;
            }

            id = R.id.bt_done4;
            Button btDone4 = ViewBindings.findChildViewById(rootView, id);
            if (btDone4 == null) {
                break missingId;
            }

            id = R.id.fr_ads_bottom;
            FrameLayout frAdsBottom = ViewBindings.findChildViewById(rootView, id);
            if (frAdsBottom == null) {
                break missingId;
            }

            // Two OneNativeContainer views are looked up separately under native_1 and native_2,
            // and each must exist on its own.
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

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The same ID name also appears in frg_file; lookups are scoped to rootView, so each
            // binding gets the view from its own tree.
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

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // Reached only with all fourteen children found; the root cast to ConstraintLayout
            // happens here, last.
            return new LanguageFragmentBinding((ConstraintLayout) rootView, banner, btBack, btDone1,
                    btDone2, btDone3, btDone4, frAdsBottom, native1, native2, progressBar,
                    recyclerV, tb, tvChooseLang, viewBg);
        }
        // Turns the numeric ID into its resource name for the message; an unknown ID would instead
        // throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
