/*
 * Binds the activity_create_file layout to typed fields for its seven required child views and its
 * LinearLayout root. inflate builds the view tree and hands it to bind, which looks up each child
 * by id and throws with the resource name of the first one it cannot find. Only when all are found
 * does bind construct the binding, whose getRoot returns the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeCustomSmallContainer;
import com.google.android.material.tabs.TabLayout;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class CreateFileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final OneNativeCustomSmallContainer adViewContainerNative;
    @NonNull
    public final OneBannerContainer banner;
    @NonNull
    public final Button btAddNew;
    @NonNull
    public final ImageView btBack;
    @NonNull
    public final TextView edtSearch;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Takes views that have already been found; bind is the path that ensures none of them is
     * null.
     */
    public CreateFileBinding(@NonNull LinearLayout rootView,
            @NonNull OneNativeCustomSmallContainer adViewContainerNative,
            @NonNull OneBannerContainer banner, @NonNull Button btAddNew,
            @NonNull ImageView btBack, @NonNull TextView edtSearch, @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.adViewContainerNative = adViewContainerNative;
        this.banner = banner;
        this.btAddNew = btAddNew;
        this.btBack = btBack;
        this.edtSearch = edtSearch;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container.
     */
    @NonNull
    public static CreateFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only so the root gets layout parameters from it, and
     * attaching is done here instead. Passing attachToParent as true with a null parent throws a
     * NullPointerException at addView.
     */
    @NonNull
    public static CreateFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_create_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CreateFileBinding.bind(root);
    }

    /**
     * Each lookup stores its id in id before searching, so when a break leaves the labeled block,
     * id names the first view not found. Views are checked in a fixed order, and later ones are
     * not searched.
     */
    @NonNull
    public static CreateFileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_view_container_native;
            OneNativeCustomSmallContainer adViewContainerNative = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainerNative == null) {
                break missingId;
            }

            id = R.id.banner;
            OneBannerContainer banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.bt_add_new;
            Button btAddNew = ViewBindings.findChildViewById(rootView, id);
            if (btAddNew == null) {
                break missingId;
            }

            id = R.id.bt_back;
            ImageView btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.edt_search;
            TextView edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so a root of any other type throws
            // ClassCastException.
            return new CreateFileBinding((LinearLayout) rootView, adViewContainerNative, banner,
                btAddNew, btBack, edtSearch, tabLayout, viewPager);
        }
        // Reached only after a break; turns the numeric id into its package:type/name form for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
