/*
 * Binds the activity_file_details layout to typed fields for its eleven required child views and
 * its LinearLayout root. Either inflate overload creates the tree and passes it to bind. bind
 * searches the children one id at a time and stops at the first absent one, throwing with that
 * id's resource name. A binding is built only when every lookup succeeds, so all of its fields
 * hold real views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeCustomSmallContainer;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class FileDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final OneNativeCustomSmallContainer adsNative;
    @NonNull
    public final OneBannerContainer banner;
    @NonNull
    public final ImageView btBack;
    @NonNull
    public final Button btShare;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final FrameLayout frAdsBottom;
    @NonNull
    public final TableRow tbActionBar;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvFileLocation;
    @NonNull
    public final TextView tvFileName;
    @NonNull
    public final TextView tvTitleDialogConfirm;

    /**
     * Callers normally reach this through bind, which checks each view for null before passing it
     * in.
     */
    public FileDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull OneNativeCustomSmallContainer adsNative, @NonNull OneBannerContainer banner,
            @NonNull ImageView btBack, @NonNull Button btShare, @NonNull TextView fileSize,
            @NonNull FrameLayout frAdsBottom, @NonNull TableRow tbActionBar,
            @NonNull TextView time, @NonNull TextView tvFileLocation,
            @NonNull TextView tvFileName, @NonNull TextView tvTitleDialogConfirm) {
        this.rootView = rootView;
        this.adsNative = adsNative;
        this.banner = banner;
        this.btBack = btBack;
        this.btShare = btShare;
        this.fileSize = fileSize;
        this.frAdsBottom = frAdsBottom;
        this.tbActionBar = tbActionBar;
        this.time = time;
        this.tvFileLocation = tvFileLocation;
        this.tvFileName = tvFileName;
        this.tvTitleDialogConfirm = tvTitleDialogConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout parameters declared on the root in the layout are not
     * applied.
     */
    @NonNull
    public static FileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only to create layout parameters, and attaching is done
     * separately afterwards. An attachToParent of true requires a non-null parent, or addView
     * throws NullPointerException.
     */
    @NonNull
    public static FileDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_file_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FileDetailsBinding.bind(root);
    }

    /**
     * id is reassigned before every lookup and read only after a break, so it always holds the id
     * of the view that failed. Lookups run in this fixed order, and the first absent view ends the
     * search.
     */
    @NonNull
    public static FileDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ads_native;
            OneNativeCustomSmallContainer adsNative = ViewBindings.findChildViewById(rootView, id);
            if (adsNative == null) {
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

            id = R.id.bt_share;
            Button btShare = ViewBindings.findChildViewById(rootView, id);
            if (btShare == null) {
                break missingId;
            }

            id = R.id.file_size;
            TextView fileSize = ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) {
                break missingId;
            }

            id = R.id.fr_ads_bottom;
            FrameLayout frAdsBottom = ViewBindings.findChildViewById(rootView, id);
            if (frAdsBottom == null) {
                break missingId;
            }

            id = R.id.tb_action_bar;
            TableRow tbActionBar = ViewBindings.findChildViewById(rootView, id);
            if (tbActionBar == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tv_file_location;
            TextView tvFileLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvFileLocation == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            // This is the last of the eleven lookups; passing it means every local is non-null,
            // which the @NonNull fields rely on.
            id = R.id.tv_title_dialog_confirm;
            TextView tvTitleDialogConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDialogConfirm == null) {
                break missingId;
            }

            // The root cast assumes a LinearLayout root; any other root type throws
            // ClassCastException here.
            return new FileDetailsBinding((LinearLayout) rootView, adsNative, banner, btBack,
                btShare, fileSize, frAdsBottom, tbActionBar, time, tvFileLocation, tvFileName,
                tvTitleDialogConfirm);
        }
        // Converts the failing numeric id into its resource name so the exception names the view,
        // for example package:id/time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
