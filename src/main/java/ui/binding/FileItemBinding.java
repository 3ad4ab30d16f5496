/*
 * Binds the item_file layout, whose root is a TableRow, to its four required child views. inflate
 * creates the row and passes it to bind, which looks up each child by id in order. bind throws
 * with the name of the first one it cannot find, and otherwise builds the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class FileItemBinding implements ViewBinding {
    @NonNull
    public final TableRow rootView;
    @NonNull
    public final ImageView imgOptions;
    @NonNull
    public final ImageView imgThumb;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvName;

    public FileItemBinding(@NonNull TableRow rootView, @NonNull ImageView imgOptions,
            @NonNull ImageView imgThumb, @NonNull TextView tvDate, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.imgOptions = imgOptions;
        this.imgThumb = imgThumb;
        this.tvDate = tvDate;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public TableRow getRoot() {
        return rootView;
    }

    /**
     * This class has no overload without a parent, so callers always supply the parent argument,
     * which may still be null when attachToParent is false. A true attachToParent with a null
     * parent throws at addView.
     */
    @NonNull
    public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FileItemBinding.bind(root);
    }

    /**
     * The id variable tracks the current lookup, so a break out of the labeled block leaves it
     * pointing at the first absent child. Lookups after that one are skipped.
     */
    @NonNull
    public static FileItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img_options;
            ImageView imgOptions = ViewBindings.findChildViewById(rootView, id);
            if (imgOptions == null) {
                break missingId;
            }

            id = R.id.img_thumb;
            ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgThumb == null) {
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

            // A root that is not a TableRow throws ClassCastException at this cast.
            return new FileItemBinding((TableRow) rootView, imgOptions, imgThumb, tvDate, tvName);
        }
        // Gives the error message a readable resource name in place of the raw int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
