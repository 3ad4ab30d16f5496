/*
 * Drives a three-choice rating prompt. The select methods restyle the option rows, title, message
 * and OK label, and store the choice in selectedOption. OkClickListener later reads that choice
 * and either mails feedback or opens the store page and marks rating as disabled. Each nested
 * listener holds a fiveStarsDialog reference that must be set before its events fire, and all of
 * them work on the dialog's public fields. Both negative paths reset the numOfAccess counter in
 * prefs to 0, and a rating that reaches minStars can open the store directly.
 */
package com.core.adslib.sdk.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.adslib.R;
import com.safedk.android.utils.Logger;

public class FiveStarsDialog implements DialogInterface.OnClickListener {
    public static final String TAG = FiveStarsDialog.class.getSimpleName();

    // Allowed options
    private static final int SELECT_NOT_GOOD = 2;
    /**
     * OkClickListener acts on these codes.
     */
    private static final int SELECT_NORMAL = 1;
    /**
     * Being 0, this is also the default value of selectedOption, so pressing OK before any row is
     * chosen takes the rate-and-store path.
     */
    private static final int SELECT_GREAT = 0;

    /**
     * Used for string, color and description lookups and to launch the store and feedback
     * activities; it must be set before any select or store method runs.
     */
    public Context context;
    /**
     * Holds the numOfAccess counter that the negative button and NegativeClickListener both reset
     * to 0.
     */
    public SharedPreferences prefs;
    public ReviewListener listener;

    /**
     * Recipient and subject that sendFeedback puts into the mail intent.
     */
    public String email, subject;

    /**
     * Together with minStars this gates RatingListener: the store opens only when enabled is true
     * and the rating is at least minStars.
     */
    public boolean enabled;
    public int minStars;
    /**
     * Holds one of the SELECT_ codes; the select methods write it and OkClickListener reads it.
     */
    public int selectedOption;

    /**
     * Hidden by onClick and dismissed by the view listeners.
     */
    public AlertDialog dialog;

    public RatingBar ratingBar;
    public LinearLayout notGoodButton;
    public ImageView notGoodCheck;
    public LinearLayout normalButton;
    public ImageView normalCheck;
    public LinearLayout greatButton;
    public ImageView greatCheck;
    public TextView messageView;
    public TextView titleView;
    public TextView okButton;

    /**
     * Builds a send intent addressed to email with the given subject, wraps it in a chooser titled
     * with the feedback label, and launches it with the passed context rather than the field.
     */
    public void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivityCompat(context, Intent.createChooser(intent, context.getString(R.string.lbl_send_feedback)));
    }

    /**
     * Opens the current app page on Google Play Store
     */
    public void openStore() {
        final String appName = context.getPackageName();
        try {
            startActivityCompat(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            // Reached only when nothing handles the market scheme, in which case the web page is
            // opened instead; an exception from this second launch is not caught here.
            startActivityCompat(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * This function is used internally like a setOnClickListener for AlertDialog
     *
     * @param dialogInterface dialog
     * @param which           button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The three checks are independent, but which equals at most one button code, so at most
        // one branch runs.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            openStore();
            onDismissed();
            if (listener != null) {
                // The float rating is truncated, so 4.5 stars reports 4.
                listener.onReview((int) ratingBar.getRating());
            }
        }
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            onDismissed();
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Only resets the counter; no store launch or listener callback happens on this
            // button.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("numOfAccess", 0);
            editor.apply();
        }
        // Runs for every button code, known or not; hide keeps the dialog object so it can be
        // shown again, unlike the dismiss calls in the view listeners.
        dialog.hide();
    }

    /**
     * Opens the store page, then calls onDismissed and saves the rated state
     */
    public final void rateAndStop() {
        // The store page is opened first, and only then is the rate-disabled flag saved through
        // AdsTestUtils.
        openStore();
        onDismissed();
        AdsTestUtils.setRateAppDisabled(context, true);
    }

    /**
     * Each select method marks its own row as selected with its check visible and resets the other
     * two rows. It then sets the title text and color, renders the HTML description, sets the OK
     * label and records the code. Great and Not good share the red title color, while Normal uses
     * blue.
     */
    public final void selectGreat() {
        notGoodButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        notGoodCheck.setVisibility(View.INVISIBLE);
        normalButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        normalCheck.setVisibility(View.INVISIBLE);
        greatButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate);
        greatCheck.setVisibility(View.VISIBLE);
        titleView.setText(context.getString(R.string.lbl_great));
        titleView.setTextColor(context.getResources().getColor(R.color.red_text_rate));
        messageView.setText(Html.fromHtml(AdsTestUtils.getGoodDescription(context)));
        okButton.setText(context.getString(R.string.lbl_ok_sure));
        // OK will now run rateAndStop.
        selectedOption = SELECT_GREAT;
    }

    public final void selectNormal() {
        notGoodButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        notGoodCheck.setVisibility(View.INVISIBLE);
        normalButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate);
        normalCheck.setVisibility(View.VISIBLE);
        greatButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        greatCheck.setVisibility(View.INVISIBLE);
        titleView.setText(context.getString(R.string.lbl_normal));
        titleView.setTextColor(context.getResources().getColor(R.color.blue_text_rate));
        messageView.setText(Html.fromHtml(AdsTestUtils.getNormalDescription(context)));
        okButton.setText(context.getString(R.string.lbl_ok_send_feedback));
        // OK will now only send feedback.
        selectedOption = SELECT_NORMAL;
    }

    public final void selectNotGood() {
        notGoodButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate);
        notGoodCheck.setVisibility(View.VISIBLE);
        normalButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        normalCheck.setVisibility(View.INVISIBLE);
        greatButton.setBackgroundResource(R.drawable.bg_btn_click_item_rate_unselect);
        greatCheck.setVisibility(View.INVISIBLE);
        titleView.setText(context.getString(R.string.lbl_not_good));
        titleView.setTextColor(context.getResources().getColor(R.color.red_text_rate));
        messageView.setText(Html.fromHtml(AdsTestUtils.getNotGoodDescription(context)));
        okButton.setText(context.getString(R.string.lbl_ok_send_feedback));
        // OK will now send feedback and call onDismissed.
        selectedOption = SELECT_NOT_GOOD;
    }

    public final void onDismissed() {
    }


    public static void startActivityCompat(Context context, Intent intent) {
        // The log runs before the null check, so a null intent is logged and then ignored; a
        // non-null intent goes straight to startActivity, whose exceptions reach the caller.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Fires on any rating change, including ones not made by the user, because fromUser is not
     * checked. With minStars 4, a rating of 3.5 does nothing, while 4.0 opens the store and
     * reports 4; the dialog stays open either way.
     */
    static class RatingListener implements RatingBar.OnRatingBarChangeListener {
        public FiveStarsDialog fiveStarsDialog;

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // If disabled or if value is lower than minimum, nothing happens.
            if (fiveStarsDialog.enabled && rating >= fiveStarsDialog.minStars) {
                fiveStarsDialog.openStore();
                if (fiveStarsDialog.listener != null) {
                    fiveStarsDialog.listener.onReview((int) ratingBar.getRating());
                }
            }
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        public FiveStarsDialog fiveStarsDialog;

        @Override
        public void onClick(View view) {
            // onDismissed is called before the dialog is dismissed.
            fiveStarsDialog.onDismissed();
            fiveStarsDialog.dialog.dismiss();
        }
    }

    static class OkClickListener implements View.OnClickListener {
        public FiveStarsDialog fiveStarsDialog;

        @Override
        public void onClick(View view) {
            // Any value other than the SELECT_ codes
            // only closes the dialog.
            switch (fiveStarsDialog.selectedOption) {
                case SELECT_NORMAL:
                    fiveStarsDialog.sendFeedback(fiveStarsDialog.context);
                    break;
                case SELECT_NOT_GOOD:
                    fiveStarsDialog.sendFeedback(fiveStarsDialog.context);
                    fiveStarsDialog.onDismissed();
                    break;
                case SELECT_GREAT:
                    fiveStarsDialog.rateAndStop();
            }
            fiveStarsDialog.dialog.dismiss();
        }
    }

    static class NegativeClickListener implements View.OnClickListener {
        public FiveStarsDialog fiveStarsDialog;

        @Override
        public void onClick(View view) {
            // Applies the same counter reset as the BUTTON_NEGATIVE branch of onClick, but
            // dismisses the dialog instead of hiding it.
            SharedPreferences.Editor editor = fiveStarsDialog.prefs.edit();
            editor.putInt("numOfAccess", 0);
            editor.apply();
            fiveStarsDialog.dialog.dismiss();
        }
    }

    /**
     * The three row listeners only restyle the dialog and record the choice; nothing is launched
     * until OK is pressed.
     */
    static class GreatClickListener implements View.OnClickListener {
        public FiveStarsDialog fiveStarsDialog;

        @Override
        public void onClick(View view) {
            fiveStarsDialog.selectGreat();
        }
    }

    static class NotGoodClickListener implements View.OnClickListener {
        public FiveStarsDialog fiveStarsDialog;

        @Override
        public void onClick(View view) {
            fiveStarsDialog.selectNotGood();
        }
    }

    static class NormalClickListener implements View.OnClickListener {
        public FiveStarsDialog fiveStarsDialog;

        @Override
        public void onClick(View view) {
            fiveStarsDialog.selectNormal();
        }
    }
}
