/*
 * Each getter loads the stored server config through synced(), parses it, and returns one field,
 * so ten getters in a row parse the JSON ten times. Before any config is stored, the getters
 * return UpdateInfo's field defaults. loadConfig starts the server request through RemoteConfig,
 * and its outcome goes to the given listener.
 */
package com.core.support.baselib;

import android.app.Activity;
import android.content.Context;

/**
 * The ad settings as last synced from the server (the stored UpdateInfo), or their defaults
 * before any sync.
 */
public class LoggerSync {

    /**
     * A null from getUapps means nothing has been stored yet, so a new UpdateInfo supplies every
     * default. Stored JSON that is not valid makes ParseUtil throw JsonSyntaxException, and that
     * error passes out of every getter.
     */
    private static UpdateInfo synced(Context context) {
        UpdateInfo updateInfo = AppPrefs.getInstance(context).getUapps();
        return updateInfo != null ? updateInfo : new UpdateInfo();
    }

    /**
     * Binds the store to the application context before any screen uses it.
     */
    public static void init(Context context) {
        // Only the application context reaches the preferences here.
        AppPrefs.getInstance(context.getApplicationContext());
    }

    /**
     * Asks the server for the config; on success it is stored for the getters below.
     */
    public static void loadConfig(Activity activity, ResultListener listener) {
        // The application context is passed so that the pending request holds no reference to the
        // activity.
        new RemoteConfig(activity.getApplicationContext()).getV(listener);
    }

    /**
     * Nothing in the app writes this key, so this stays false.
     */
    public static boolean getInAppPurchase(Context context) {
        // Only a stored 1 reads as true. Any other number, or no value at all, reads as false.
        return AppPrefs.getInstance(context).getIntData("in_app_purchase", 0) == 1;
    }

    /**
     * When defaults apply, the arrays returned are the same AppConstants array objects that
     * UpdateInfo's fields point to, so writing into one changes the default every later call sees.
     */
    public static int[] getFlag_ads_10(Context context) { return synced(context).flag_ads_10; }
    public static String[] getAdmob_banner_home0(Context context) { return synced(context).admob_banner_home0; }
    public static String[] getadmob_banner_other1(Context context) { return synced(context).admob_banner_other1; }
    public static String[] getAdmob_banner_exit2(Context context) { return synced(context).admob_banner_exit2; }
    public static String[] getAdmob_native_tophome3(Context context) { return synced(context).admob_native_tophome3; }
    public static String[] getAdmob_native_bottomhome4(Context context) { return synced(context).admob_native_bottomhome4; }
    public static String[] getAdmob_native_setting5(Context context) { return synced(context).admob_native_setting5; }
    public static String[] getAdmob_native_other6(Context context) { return synced(context).admob_native_other6; }
    public static String[] getAdmob_popup_openapp7(Context context) { return synced(context).admob_popup_openapp7; }
    public static String[] getAdmob_popup_inapp8(Context context) { return synced(context).admob_popup_inapp8; }
    public static String[] getAdmob_reward10(Context context) { return synced(context).admob_reward10; }
    public static String[] getAdmob_popup_detail11(Context context) { return synced(context).admob_popup_detail11; }
    public static String[] getAdmob_new12(Context context) { return synced(context).admob_native_new12; }
    public static String[] getAdmobAppOpenBeta(Context context) { return synced(context).admob_app_open_beta; }
    /**
     * The numbers come back in the units UpdateInfo gives them, with no conversion here.
     */
    public static long getAdsshow_delay(Context context) { return synced(context).adsshow_delay; }
    public static long getTimedelay_myserver(Context context) { return synced(context).timedelay_myserver; }
    public static long getTime_reset_click_ads(Context context) { return synced(context).time_reset_click_ads; }
    /**
     * For example, the default 10 counts in 10-minute units, so 10 means 100 minutes.
     */
    public static long getTime_reload_api(Context context) { return synced(context).time_reload_api; }
    public static int getAdstime_delay(Context context) { return synced(context).adstime_delay; }
    public static int getTimedelay_appopen_resume(Context context) { return synced(context).timedelay_appopen_resume; }
    public static int getTimedelay_app_open_ads(Context context) { return synced(context).timedelay_app_open_ads; }
    public static int getSplash_delay(Context context) { return synced(context).splash_delay; }
    public static int getShowFullOpenType(Context context) { return synced(context).showFullOpenType; }
    public static int getIs_showfirst_openbeta(Context context) { return synced(context).is_showfirst_openbeta; }
    public static int getCheck_appopen_resume(Context context) { return synced(context).check_appopen_resume; }
    public static int getCount_click_ads(Context context) { return synced(context).count_click_ads; }
    public static int getCount_editor(Context context) { return synced(context).count_editor; }
    public static int getRm_type_data_source(Context context) { return synced(context).rm_type_data_source; }
    public static int getRm_count_show_popup_search(Context context) { return synced(context).rm_count_show_popup_search; }
    public static int getRm_count_show_popup_detail(Context context) { return synced(context).rm_count_show_popup_detail; }
    /**
     * Returned as the stored string, not parsed.
     */
    public static String getTime_server_current(Context context) { return synced(context).time_server_current; }
}
