/*
 * Binds the dialog_option layout, a LinearLayout root holding six TableRows, an ImageView, a
 * FrameLayout and two TextViews, to one final field each. Callers use inflate for a fresh tree or
 * bind for an existing one; both end in bind, which checks all ten children before building the
 * object through the constructor. If any child is absent, construction never happens and a
 * NullPointerException names the first absent ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class FileOptionDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The six TableRow fields are held one per ID rather than in a collection, so each is reached
     * by name and adding one means a new field, constructor parameter, assignment and lookup.
     */
    @NonNull
    public final TableRow btDelete;

    @NonNull
    public final TableRow btInfo;

    @NonNull
    public final TableRow btOpen;

    @NonNull
    public final TableRow btPrint;

    @NonNull
    public final TableRow btRename;

    @NonNull
    public final TableRow btShare;

    @NonNull
    public final ImageView fileThumb;

    /**
     * A FrameLayout found under R.id.tb; the field name is taken directly from that ID.
     */
    @NonNull
    public final FrameLayout tb;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvName;

    /**
     * Parameter order must match the argument order in bind, since most parameters share a type
     * and a swapped pair would still compile.
     */
    public FileOptionDialogBinding(@NonNull LinearLayout rootView, @NonNull TableRow btDelete,
            @NonNull TableRow btInfo, @NonNull TableRow btOpen, @NonNull TableRow btPrint,
            @NonNull TableRow btRename, @NonNull TableRow btShare, @NonNull ImageView fileThumb,
            @NonNull FrameLayout tb, @NonNull TextView tvDate, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btDelete = btDelete;
        this.btInfo = btInfo;
        this.btOpen = btOpen;
        this.btPrint = btPrint;
        this.btRename = btRename;
        this.btShare = btShare;
        this.fileThumb = fileThumb;
        this.tb = tb;
        this.tvDate = tvDate;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no layout parameters are generated from a container, so the root
        // keeps only what its own layout declares.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build layout parameters for it; the
        // manual addView below keeps attaching under attachToParent.
        View root = inflater.inflate(R.layout.dialog_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileOptionDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Lookups run in a fixed order, bt_delete first and tv_name last, so when several views
        // are missing only the earliest in this order is reported.
        missingId: {
            id = R.id.bt_delete;
            TableRow btDelete = ViewBindings.findChildViewById(rootView, id);
            if (btDelete == null) {
                break missingId;
            }

            id = R.id.bt_info;
            TableRow btInfo = ViewBindings.findChildViewById(rootView, id);
            if (btInfo == null) {
                break missingId;
            }

            id = R.id.bt_open;
            TableRow btOpen = ViewBindings.findChildViewById(rootView, id);
            if (btOpen == null) {
                break missingId;
            }

            id = R.id.bt_print;
            TableRow btPrint = ViewBindings.findChildViewById(rootView, id);
            if (btPrint == null) {
                break missingId;
            }

            id = R.id.bt_rename;
            TableRow btRename = ViewBindings.findChildViewById(rootView, id);
            if (btRename == null) {
                break missingId;
            }

            id = R.id.bt_share;
            TableRow btShare = ViewBindings.findChildViewById(rootView, id);
            if (btShare == null) {
                break missingId;
            }

            id = R.id.file_thumb;
            ImageView fileThumb = ViewBindings.findChildViewById(rootView, id);
            if (fileThumb == null) {
                break missingId;
            }

            id = R.id.tb;
            FrameLayout tb = ViewBindings.findChildViewById(rootView, id);
            if (tb == null) {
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

            // The cast to LinearLayout comes only after all ten lookups succeed, so a wrong root
            // class surfaces as ClassCastException only when every child is present.
            return new FileOptionDialogBinding((LinearLayout) rootView, btDelete, btInfo, btOpen,
                    btPrint, btRename, btShare, fileThumb, tb, tvDate, tvName);
        }
        // getResourceName gives the full package:type/entry name and throws
        // Resources.NotFoundException if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
