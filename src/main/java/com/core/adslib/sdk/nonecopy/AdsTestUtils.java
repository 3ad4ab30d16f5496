/*
 * Supplies ad unit IDs, timing values and count limits to the ad code. Most getters return a fixed
 * value while the static testMode flag is true, and otherwise read LoggerSync or the stored
 * UpdateInfo. It also keeps click counters and timestamps in AppPrefs, which checkTimeResetIfNeed
 * resets together. It builds AdMob requests whose extras depend on the stored rating string from
 * getAdmobFil. Because testMode is one shared static, setTestMode changes the answers of every
 * testMode-aware getter at once.
 */
package com.core.adslib.sdk.nonecopy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.core.adslib.sdk.openbeta.AppContext;
import com.core.support.baselib.AppPrefs;
import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.UpdateInfo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AdsTestUtils {

    /**
     * isEuCountry checks these two-letter upper-case codes after upper-casing the telephony value,
     * so the lookup ignores the case of that value.
     */
    public static final List<String> euCountryCodes = Arrays.asList("AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE",
            "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV", "MT",
            "NL", "PL", "PT", "RO", "SE", "SI", "SK", "GB");


    /**
     * Starts true, so every testMode-aware getter returns its fixed value until setTestMode(false)
     * is called.
     */
    public static boolean testMode = true;
    public static boolean isTestMode() {
        return testMode;
    }
    public static void setTestMode(boolean testMode) {
        AdsTestUtils.testMode = testMode;
    }


    //ADMOB
    public static String[] getAdmobBannerHomeIds(Context context) {
        // The ID getters that follow share one pattern: in test mode they return a single-element
        // array holding a fixed ID, and otherwise they return the array LoggerSync gives for that
        // slot.
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/6300978111"};

        return LoggerSync.getAdmob_banner_home0(context);
    }

    public static String[] getAdmobBannerExitIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/6300978111"};

        return LoggerSync.getAdmob_banner_exit2(context);
    }

    public static String[] getAdmobBannerOtherIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/6300978111"};

        return LoggerSync.getadmob_banner_other1(context);
    }

    public static String[] getAdmobNativeTopHomeIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        return LoggerSync.getAdmob_native_tophome3(context);
    }

    public static String[] getAdmobNativeBottomHomeIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        return LoggerSync.getAdmob_native_bottomhome4(context);
    }

    public static String[] getAdmobNativeBottomHomeAltIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/2247696110"};

        return LoggerSync.getAdmob_native_bottomhome4(context);
    }

    public static String[] getAdmobNativeOtherIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        return LoggerSync.getAdmob_native_other6(context);
    }

    public static String[] getAdmobNativeSettingIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        return LoggerSync.getAdmob_native_setting5(context);
    }

    public static String[] getAdmobPopupDetailIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};

        return LoggerSync.getAdmob_popup_detail11(context);
    }

    public static String[] getAdmobPopupInappIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};

        return LoggerSync.getAdmob_popup_inapp8(context);
    }

    public static String[] getAdmobPopupOpenAppIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};

        return LoggerSync.getAdmob_popup_openapp7(context);
    }

    public static String[] getAdmobNew12Ids(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        return LoggerSync.getAdmob_new12(context);
    }

    public static String getAdmobRewardId(Context context) {
        if (testMode)
            return "ca-app-pub-3940256099942544/5224354917";

        // This getter takes element 0, so the LoggerSync array must be non-empty or the call
        // throws ArrayIndexOutOfBoundsException.
        return LoggerSync.getAdmob_reward10(context)[0];
    }

    public static String[] getAdmobAppOpenIds(Context context) {
        if (testMode)
            return new String[]{"ca-app-pub-3940256099942544/9257395921"};

        return LoggerSync.getAdmobAppOpenBeta(context);
    }


    public static long getAdsShowDelay(Context context) {
        if (testMode)
            return 1000;

        return LoggerSync.getAdsshow_delay(context);
    }

    public static long getTimeDelayMyServer(Context context) {
        if (testMode)
            return 2000;

        return LoggerSync.getTimedelay_myserver(context);
    }

    public static int getTimeDelayAppOpenAds(Context context) {
        if (testMode)
            return 240;

        return LoggerSync.getTimedelay_app_open_ads(context);
    }

    public static int getTimeDelayAppResume(Context context) {
        if (testMode)
            return 2;

        return LoggerSync.getTimedelay_appopen_resume(context);
    }

    public static int getShowFullOpenType(Context context) {
        // The test value 3 makes both isFullOpenAtStart and isFullOpenAtResume return true.
        if (testMode)
            return 3;

        return LoggerSync.getShowFullOpenType(context);
    }

    public static int getIsShowFirstOpenBeta(Context context) {
        if (testMode)
            return 0;

        return LoggerSync.getIs_showfirst_openbeta(context);
    }

    public static int getCountClickAds(Context context) {
        // Upper bound for isBelowClickLimit: with the test value 5, stored counts 0 to 4 pass and
        // 5 fails.
        if (testMode)
            return 5;

        return LoggerSync.getCount_click_ads(context);
    }

    public static long getTimeResetClickAds(Context context) {
        // checkTimeResetIfNeed reads this value as minutes and multiplies it by 60 * 1000, so the
        // test value 10 gives a window of 600000 ms.
        if (testMode)
            return 10;

        return LoggerSync.getTime_reset_click_ads(context);
    }

    public static long getTimeReloadApi(Context context) {
        if (testMode)
            return 10;

        return LoggerSync.getTime_reload_api(context);
    }


    public static String getTimeServerCurrent(Context context) {
        // This fixed test string differs from the default "20200101" in getTimeServerLocal. So on
        // a device with nothing stored, the first checkTimeResetIfNeed resets the counters and
        // then stores this value.
        if (testMode)
            return "20210225";

        return LoggerSync.getTime_server_current(context);
    }

    public static int getCheckAppOpenResume(Context context) {
        if (testMode)
            return 1;

        return LoggerSync.getCheck_appopen_resume(context);
    }

    public static int getSplashDelay(Context context) {
        if (testMode)
            return 9;

        return LoggerSync.getSplash_delay(context);
    }

    public static int getCountEditor(Context context) {
        if (testMode)
            return 2;

        return LoggerSync.getCount_editor(context);
    }

    public static boolean isInAppPurchase(Context context) {
        // Unlike its neighbours, this getter ignores testMode and always reads LoggerSync.
        return LoggerSync.getInAppPurchase(context);
    }

    public static boolean isFullOpenAtStart() {
        // Type 1 or 3 enables the full open ad at start, and isFullOpenAtResume accepts 2 or 3, so
        // type 3 enables both. Each check goes through the AppContext singleton, which must
        // already hold a context.
        if (AdsTestUtils.getShowFullOpenType(AppContext.getInstance().getContext()) == 1
                || AdsTestUtils.getShowFullOpenType(AppContext.getInstance().getContext()) == 3)
            return true;
        else
            return false;
    }

    public static boolean isFullOpenAtResume() {
        if (AdsTestUtils.getShowFullOpenType(AppContext.getInstance().getContext()) == 2
                || AdsTestUtils.getShowFullOpenType(AppContext.getInstance().getContext()) == 3)
            return true;
        else
            return false;
    }

    public static void setShowCountOpenBeta(Context context, int val) {
        // These open-beta counters live in AppPrefs, so they persist across app launches.
        AppPrefs.getInstance(context).storeInt("count_show_openbeta", val);
    }

    public static int getShowCountOpenBeta(Context context) {
        return AppPrefs.getInstance(context).getIntData("count_show_openbeta", 0);
    }

    public static void setClickCountOpenBeta(Context context, int val) {
        // checkTimeResetIfNeed sets this counter back to 0 together with the local click count.
        AppPrefs.getInstance(context).storeInt("count_click_openbeta", val);
    }

    public static boolean isForceShowOpenBeta(Context context) {
        // The default is 1, so force-show stays on until setForceShowOpenBeta(context, false)
        // stores 0. The key string must match the setter's key exactly.
        return AppPrefs.getInstance(context).getIntData("FoceShowOpenBetaByApp", 1) == 1;
    }

    public static void setForceShowOpenBeta(Context context, boolean showOpenBeta) {
        AppPrefs.getInstance(context).storeInt("FoceShowOpenBetaByApp", showOpenBeta ? 1 : 0);
    }

    public static int[] getFlagAds10(Context context) {
        // In test mode this returns an array of 14 entries, each equal to 1.
        if (testMode)
            return new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

        return LoggerSync.getFlag_ads_10(context);
    }


    public static void checkTimeResetIfNeed(Context context) {
        // Stores the current time in lastTimeCheck as a side effect. The result turns positive
        // once the reset window has passed. In test mode the window is 10 * 60 * 1000 = 600000 ms,
        // so a last reset 660000 ms ago gives 60000 and triggers a reset. A stored reset time of 0
        // makes the first call reset.
        long timeRemaining = (lastTimeCheck = System.currentTimeMillis())
                - AdsTestUtils.getTimeResetClickLocal(context)
                - AdsTestUtils.getTimeResetClickAds(context) * 60 * 1000;

        // A change in the server date string also forces a reset, even inside the time window;
        // contentEquals compares the full character sequence.
        boolean lastServerTime = AdsTestUtils.getTimeServerCurrent(context).contentEquals(getTimeServerLocal(context));

        if (timeRemaining > 0 || !lastServerTime) {
            // The reset time, local click count and open-beta click count are reset together. The
            // server date is copied locally, so the date check passes until the server value
            // changes again.
            AdsTestUtils.setTimeResetClickLocal(context, System.currentTimeMillis());
            AdsTestUtils.setClickCountLocal(context, 0);
            setClickCountOpenBeta(context, 0);
            setTimeServerLocal(context, getTimeServerCurrent(context));
            AdsTestUtils.logDebug("checkTimeResetIfNeed");
        }
    }

    public static AdRequest buildAdRequest(Context ctx, boolean top) {
        // MobileAds.setRequestConfiguration applies to the whole process, so in test mode every
        // request build re-registers this device's hashed ID as a test device for all later loads.
        if (testMode) {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(AdsTestUtils.getTestDeviceIds(ctx)).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }

        Bundle extras = new Bundle();
        String maxContent = getAdmobFil(ctx);
        // A fresh random ID on each call tags the collapsible request; top chooses between "top"
        // and "bottom".
        String uuid = UUID.randomUUID().toString();
        if (top) {
            extras.putString("collapsible", "top");
        } else {
            extras.putString("collapsible", "bottom");
        }
        extras.putString("collapsible_request_id", uuid);
        // The rating string is added as max_ad_content_rating only when it does not contain "MA";
        // with the default "T" the rating is sent. Both branches keep the collapsible extras.
        if (maxContent.contains("MA")) {
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else
            extras.putString("max_ad_content_rating", maxContent);

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    public static AdRequest buildAdRequestWithRating(Context ctx) {
        if (testMode) {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(AdsTestUtils.getTestDeviceIds(ctx)).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }

        Bundle extras = new Bundle();
        String maxContent = getAdmobFil(ctx);
        extras.putString("max_ad_content_rating", maxContent);
        // When the string contains "MA", an empty Bundle is passed instead, so the rating put on
        // the line above is dropped; otherwise the extras carry only the rating.
        if (maxContent.contains("MA")) {
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, new Bundle())
                    .build();
        }
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * checkTimeResetIfNeed writes the time of its latest call here; nothing in this class reads
     * it.
     */
    public static long lastTimeCheck;

    public static String getTimeServerLocal(Context context) {
        // Returns "20200101" when no value has been stored yet.
        return AppPrefs.getInstance(context).getStringData("time_server_local", "20200101");
    }

    public static void setTimeServerLocal(Context context, String timeServer) {
        AppPrefs.getInstance(context).storeString("time_server_local", timeServer);
    }

    public static long getTimeResetClickLocal(Context context) {
        // A value of 0 means no reset has been recorded, which makes the elapsed time in
        // checkTimeResetIfNeed large enough to force the first reset.
        return AppPrefs.getInstance(context).getLongData("time_reset_click_local", 0);
    }

    public static void setTimeResetClickLocal(Context context, long timeLong) {
        AppPrefs.getInstance(context).storeLong("time_reset_click_local", timeLong);
    }

    public static int getClickCountLocal(Context context) {
        return AppPrefs.getInstance(context).getIntData("count_click_local", 0);
    }


    public static boolean isBelowClickLimit(Context context) {
        // A null context counts as being at or over the limit, rather than throwing.
        if (context == null)
            return false;

        int clickCountId = getClickCountLocal(context);
        int countClickAds = getCountClickAds(context);
        return clickCountId < countClickAds;
    }

    public static void setClickCountLocal(Context context, int clickCountId) {
        // isBelowClickLimit compares this stored key, and checkTimeResetIfNeed sets it back to 0.
        AppPrefs.getInstance(context).storeInt("count_click_local", clickCountId);
    }

    public static void setUserConsent(Context context, boolean check) {
        AppPrefs.getInstance(context).storeInt("CheckUserConsent", check ? 1 : 0);
    }

    public static void setRateAppDisabled(Context context, boolean value) {
        AppPrefs.getInstance(context).storeInt("RateAppDisable", value ? 1 : 0);
    }

    public static boolean isEuCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the country ISO of the registered network and upper-cases it before the lookup; an
        // empty value matches no code and gives false.
        String simCountryCode = tm.getNetworkCountryIso();

        if (euCountryCodes.contains(simCountryCode.toUpperCase())) {
            return true;
        }

        return false;
    }

    /**
     * False for a null activity or one that is finishing or destroyed.
     */
    public static boolean isValidActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isDebugEnabled(Context context) {
        // Test mode always reports debug on. Otherwise debug needs a stored UpdateInfo with
        // getDebug() above 0, and any exception reads as false.
        if (testMode)
            return true;

        try {
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            UpdateInfo updateInfo = appPrefs.getUapps();
            if (updateInfo == null || updateInfo.getDebug() <= 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static void logDebug(String msg) {
    }

    public static void logError(String title, String msg) {
    }

    public static int getRmTypeDataSource(Context context) {
        int result = 0;
        UpdateInfo updateInfo = AppPrefs.getInstance(context).getUapps();
        // The remote value is used only when UpdateInfo and its pack ID both exist; otherwise 0 is
        // returned. The popup count getters below use the same gate.
        if (updateInfo != null && updateInfo.getPackId() != null)
            result = LoggerSync.getRm_type_data_source(context);

        return result;
    }

    public static int getIsServices(Context context) {
        // This default is 2, not 0 like the neighbouring getters, and the value comes from
        // UpdateInfo directly rather than from LoggerSync.
        int result = 2;
        UpdateInfo updateInfo = AppPrefs.getInstance(context).getUapps();
        if (updateInfo != null && updateInfo.getPackId() != null)
            result = updateInfo.getIsservices();

        return result;
    }

    public static int getRmCountShowPopupSearch(Context context) {
        int result = 0;
        UpdateInfo updateInfo = AppPrefs.getInstance(context).getUapps();
        if (updateInfo != null && updateInfo.getPackId() != null)
            result = LoggerSync.getRm_count_show_popup_search(context);

        return result;
    }

    public static int getRmCountShowPopupDetail(Context context) {
        int result = 0;
        UpdateInfo updateInfo = AppPrefs.getInstance(context).getUapps();
        if (updateInfo != null && updateInfo.getPackId() != null)
            result = LoggerSync.getRm_count_show_popup_detail(context);

        return result;
    }

    public static int getIsMyAds(Context context) {
        if (testMode)
            return 0;

        int result = 0;
        try {
            UpdateInfo updateInfo = AppPrefs.getInstance(context).getUapps();
            // Only positive values pass through; zero, negative values, missing data or an
            // exception all give 0, and test mode also gives 0.
            if (updateInfo != null && updateInfo.getIsmyads() > 0) {
                result = updateInfo.getIsmyads();

            }
        } catch (Exception e) {
            // ignore the exception
        }

        return result;
    }

    public static String getAdmobFil(Context context) {
        // "T" is the fallback when nothing is stored, the stored string is null or reading throws.
        // Both request builders call contains on the result and need it non-null.
        String result = "T";
        try {
            UpdateInfo updateInfo = AppPrefs.getInstance(context).getUapps();
            if (updateInfo != null && updateInfo.getAdmob_fil() != null) {
                result = updateInfo.getAdmob_fil();
            }
        } catch (Exception e) {
            // ignore the exception
        }

        return result;
    }

    public static String getGoodDescription(Context context) {
        // Joins two string resources with the literal markers "<n/>" and "<n>". The three
        // description builders differ only in their resources and in their trailing punctuation
        // and markers.
        return "<n/>" + context.getString(R.string.lbl_des_good) + ". <n><n/>"
                + context.getString(R.string.lbl_des_good_2) + ".<n>";
    }

    public static String getNormalDescription(Context context) {
        return "<n/>" + context.getString(R.string.lbl_des_normal) + ". <n><n/>"
                + context.getString(R.string.lbl_des_normal_2) + "<n>";
    }

    public static String getNotGoodDescription(Context context) {
        return "<n/>" + context.getString(R.string.lbl_des_not_good) + ". <n><n/>"
                + context.getString(R.string.lbl_des_not_good_2);
    }

    public static List<String> getTestDeviceIds(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Hashes ANDROID_ID with md5 and upper-cases the hex, giving a single 32-character ID for
        // setTestDeviceIds.
        String deviceIdMD5 = md5(deviceId).toUpperCase();
        return Collections.singletonList(deviceIdMD5);
    }

    public static String md5(final String s) {

        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // 0xFF maps the signed byte to 0..255 before the hex conversion: byte -1 becomes
                // 255 and gives "ff", while byte 10 gives "a", which is padded to "0a". So each
                // byte adds exactly two characters.
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            logError("NoSuchAlgorithmException", e.getMessage());
        }
        // Reached only when the MD5 algorithm is unavailable, after the error has been logged.
        return "";
    }

    public static int getAdsTimeDelay(Context context) {
        if (testMode)
            return 0;

        return LoggerSync.getAdstime_delay(context);
    }
}
