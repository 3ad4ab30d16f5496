/*
 * Binds the dialog_rate_app layout, a ConstraintLayout root holding a OneBannerContainer, a
 * Button, seven ImageViews, a TableRow and three TextViews, to public final fields. inflate builds
 * the tree and hands it to bind, which checks thirteen child IDs in order, from banner through
 * tv_content_2, before calling the constructor. The five star views are separate fields, so code
 * touching them all has to name each one. A missing child aborts binding with a
 * NullPointerException naming the first absent ID.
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

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class RateAppDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final OneBannerContainer banner;

    @NonNull
    public final Button btSubmit;

    @NonNull
    public final ImageView icArrow;

    @NonNull
    public final ImageView img;

    /**
     * star1 to star5 are five separate ImageView fields, each found under its own ID, star_1 to
     * star_5.
     */
    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    /**
     * A TableRow found under R.id.tb_star; it is held apart from the five star fields, and nothing
     * here ties them together.
     */
    @NonNull
    public final TableRow tbStar;

    @NonNull
    public final TextView tvBest;

    @NonNull
    public final TextView tvContent1;

    @NonNull
    public final TextView tvContent2;

    /**
     * Fourteen parameters in the order bind supplies them; eight are ImageViews, so swapping two
     * still compiles.
     */
    public RateAppDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull OneBannerContainer banner, @NonNull Button btSubmit, @NonNull ImageView icArrow,
            @NonNull ImageView img, @NonNull ImageView star1, @NonNull ImageView star2,
            @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
            @NonNull TableRow tbStar, @NonNull TextView tvBest, @NonNull TextView tvContent1,
            @NonNull TextView tvContent2) {
        this.rootView = rootView;
        this.banner = banner;
        this.btSubmit = btSubmit;
        this.icArrow = icArrow;
        this.img = img;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.tbStar = tbStar;
        this.tvBest = tvBest;
        this.tvContent1 = tvContent1;
        this.tvContent2 = tvContent2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent for layout parameters and nothing to attach to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the inflated root, which bind needs
        // instead of the parent.
        View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateAppDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Thirteen lookups in a fixed order; if both star_3 and tv_best are absent, the message
        // names star_3 because it is checked first.
        missingId: {
            id = R.id.banner;
            OneBannerContainer banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.bt_submit;
            Button btSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btSubmit == null) {
                break missingId;
            }

            id = R.id.ic_arrow;
            ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
            if (icArrow == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            // The stars are looked up one by one; dropping any of them from the layout makes bind
            // fail, even when the other four are present.
            id = R.id.star_1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star_2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star_3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star_4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star_5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            id = R.id.tb_star;
            TableRow tbStar = ViewBindings.findChildViewById(rootView, id);
            if (tbStar == null) {
                break missingId;
            }

            id = R.id.tv_best;
            TextView tvBest = ViewBindings.findChildViewById(rootView, id);
            if (tvBest == null) {
                break missingId;
            }

            id = R.id.tv_content_1;
            TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1 == null) {
                break missingId;
            }

            id = R.id.tv_content_2;
            TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2 == null) {
                break missingId;
            }

            // Runs only after all thirteen lookups have succeeded; the root is cast to
            // ConstraintLayout here, so a root of any other class throws ClassCastException.
            return new RateAppDialogBinding((ConstraintLayout) rootView, banner, btSubmit, icArrow,
                    img, star1, star2, star3, star4, star5, tbStar, tvBest, tvContent1,
                    tvContent2);
        }
        // getResourceName gives the full package:type/entry form, so the message identifies the ID
        // by name, not by its numeric value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
