/*
 * Holds the dialog_per_all_file layout: a LinearLayout root with one Button and two TextViews.
 * inflate inflates the tree and passes it to bind, which finds the three children in order, then
 * stores them with the root through the constructor. If any child is missing, a
 * NullPointerException names the first such ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class PermissionDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btGoSetting;

    @NonNull
    public final TextView tvPerContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Assigns each view once; getRoot and the public fields read these values and nothing
     * reassigns them.
     */
    public PermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btGoSetting,
            @NonNull TextView tvPerContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btGoSetting = btGoSetting;
        this.tvPerContent = tvPerContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Using the parent for inflation while keeping attachToRoot false means the returned root
        // is always the inflated view itself, never the parent.
        View root = inflater.inflate(R.layout.dialog_per_all_file, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // With three lookups, id can end as bt_go_setting, tv_per_content or tv_title; for
        // example, a layout lacking only tv_title produces a message naming tv_title.
        missingId: {
            id = R.id.bt_go_setting;
            Button btGoSetting = ViewBindings.findChildViewById(rootView, id);
            if (btGoSetting == null) {
                break missingId;
            }

            id = R.id.tv_per_content;
            TextView tvPerContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPerContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only once every lookup has succeeded.
            return new PermissionDialogBinding((LinearLayout) rootView, btGoSetting, tvPerContent,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
