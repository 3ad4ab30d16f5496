/*
 * Typed view handles over fragment_search_tabs. inflate builds the layout without a parent, then
 * the constructor looks up the search field, close button, tab strip and pager once by id and
 * keeps them in final fields for the fragment that uses them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

/**
 * Typed handles to R.layout.fragment_search_tabs: the search field, its close button, the tabs and
 * the pager.
 */
public final class FragmentSearchTabsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final ImageView imvClose;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    private FragmentSearchTabsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.edtSearch = rootView.findViewById(R.id.edt_search);
        this.imvClose = rootView.findViewById(R.id.imv_close);
        this.tabLayout = rootView.findViewById(R.id.tab_layout);
        this.viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no container's layout params apply; the caller attaches the returned
        // root.
        View root = inflater.inflate(R.layout.fragment_search_tabs, null, false);
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new FragmentSearchTabsBinding((LinearLayout) root);
    }
}
