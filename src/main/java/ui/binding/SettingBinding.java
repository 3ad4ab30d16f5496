/*
 * Binds the frg_setting layout to six required TableRow entries, a version TextView and the
 * LinearLayout root. inflate builds the tree and calls bind, which looks up each child by id in a
 * fixed order. On the first absent child, bind throws with that child's resource name; otherwise
 * it constructs the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrino.slideshow.viewer.powerpointofficereader.R;

public final class SettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TableRow tbSettingFeedBack;
    @NonNull
    public final TableRow tbSettingLanguage;
    @NonNull
    public final TableRow tbSettingPrivacyGdpr;
    @NonNull
    public final TableRow tbSettingPrivacyPolicy;
    @NonNull
    public final TableRow tbSettingRateApp;
    @NonNull
    public final TableRow tbSettingShare;
    @NonNull
    public final TextView tvVersion;

    /**
     * Expects non-null views, as bind guarantees by checking each lookup before calling this.
     */
    public SettingBinding(@NonNull LinearLayout rootView, @NonNull TableRow tbSettingFeedBack,
            @NonNull TableRow tbSettingLanguage, @NonNull TableRow tbSettingPrivacyGdpr,
            @NonNull TableRow tbSettingPrivacyPolicy, @NonNull TableRow tbSettingRateApp,
            @NonNull TableRow tbSettingShare, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.tbSettingFeedBack = tbSettingFeedBack;
        this.tbSettingLanguage = tbSettingLanguage;
        this.tbSettingPrivacyGdpr = tbSettingPrivacyGdpr;
        this.tbSettingPrivacyPolicy = tbSettingPrivacyPolicy;
        this.tbSettingRateApp = tbSettingRateApp;
        this.tbSettingShare = tbSettingShare;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so any layout parameters on the root element are dropped.
     */
    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build matching layout parameters, and attaching is left
     * to the explicit addView. Calling this with attachToParent true and a null parent throws
     * NullPointerException.
     */
    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frg_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SettingBinding.bind(root);
    }

    /**
     * Before each search, id is set to the id being looked up, so after a break it identifies the
     * first view not found. The lookups after it are never run.
     */
    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tb_setting_feed_back;
            TableRow tbSettingFeedBack = ViewBindings.findChildViewById(rootView, id);
            if (tbSettingFeedBack == null) {
                break missingId;
            }

            id = R.id.tb_setting_language;
            TableRow tbSettingLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tbSettingLanguage == null) {
                break missingId;
            }

            id = R.id.tb_setting_privacy_gdpr;
            TableRow tbSettingPrivacyGdpr = ViewBindings.findChildViewById(rootView, id);
            if (tbSettingPrivacyGdpr == null) {
                break missingId;
            }

            id = R.id.tb_setting_privacy_policy;
            TableRow tbSettingPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tbSettingPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tb_setting_rate_app;
            TableRow tbSettingRateApp = ViewBindings.findChildViewById(rootView, id);
            if (tbSettingRateApp == null) {
                break missingId;
            }

            id = R.id.tb_setting_share;
            TableRow tbSettingShare = ViewBindings.findChildViewById(rootView, id);
            if (tbSettingShare == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other type throws ClassCastException
            // here.
            return new SettingBinding((LinearLayout) rootView, tbSettingFeedBack, tbSettingLanguage,
                tbSettingPrivacyGdpr, tbSettingPrivacyPolicy, tbSettingRateApp, tbSettingShare,
                tvVersion);
        }
        // Reached only through a break; the resource name makes the thrown message point at the
        // exact view, for example package:id/tv_version.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
