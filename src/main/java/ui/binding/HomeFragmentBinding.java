/*
 * Gives typed access to the frg_home layout, a CoordinatorLayout root with an AppBarLayout, a
 * CollapsingToolbarLayout, a TabLayout, a ViewPager and two ImageViews. inflate produces the tree,
 * bind walks it for the six required IDs and the constructor stores the results; every public
 * field is set exactly once there and never changed. A missing ID stops bind with a
 * NullPointerException naming that resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class HomeFragmentBinding implements ViewBinding {
    /**
     * The CoordinatorLayout itself, not a child; getRoot returns it unchanged.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView btCreateFile;

    @NonNull
    public final ImageView btScanner;

    @NonNull
    public final CollapsingToolbarLayout collapsing;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Accepts already-found views, which lets code build this binding without bind, though nothing
     * then confirms the views belong to one tree.
     */
    public HomeFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull ImageView btCreateFile,
            @NonNull ImageView btScanner, @NonNull CollapsingToolbarLayout collapsing,
            @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btCreateFile = btCreateFile;
        this.btScanner = btScanner;
        this.collapsing = collapsing;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached root: no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always goes through R.layout.frg_home; only the parent and the attach flag
        // vary between calls.
        View root = inflater.inflate(R.layout.frg_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            // findChildViewById is generic, so its result is cast to the declared local type on
            // assignment; a view with this ID but another class throws ClassCastException here
            // instead of reaching the missing-view path.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bt_create_file;
            ImageView btCreateFile = ViewBindings.findChildViewById(rootView, id);
            if (btCreateFile == null) {
                break missingId;
            }

            id = R.id.bt_scanner;
            ImageView btScanner = ViewBindings.findChildViewById(rootView, id);
            if (btScanner == null) {
                break missingId;
            }

            id = R.id.collapsing;
            // The lookup key is R.id.collapsing while the type comes from the local variable, so
            // changing the view class in the layout needs the type changed here, in the field and
            // in the constructor.
            CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
            if (collapsing == null) {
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

            // Only reached when all six lookups returned non-null views.
            return new HomeFragmentBinding((CoordinatorLayout) rootView, appBarLayout, btCreateFile,
                    btScanner, collapsing, tabLayout, viewPager);
        }
        // After a break, id is the last value assigned in the block, which is the ID of the lookup
        // that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
