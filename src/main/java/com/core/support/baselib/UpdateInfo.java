package com.core.support.baselib;

/**
 * The server config, read from JSON by field name. A field the server leaves out keeps the
 * default here: the AppConstants ids and flags, and fixed timings.
 */
public class UpdateInfo {
    private long versionCode;
    private int debug, isservices, ismyads;
    private String packId, admob_fil;

    public int[] flag_ads_10 = AppConstants.flag_ads_10;
    public String[] admob_banner_home0 = AppConstants.admob_banner_home0;
    public String[] admob_banner_other1 = AppConstants.admob_banner_other1;
    public String[] admob_banner_exit2 = AppConstants.admob_banner_exit2;
    public String[] admob_native_tophome3 = AppConstants.admob_native_tophome3;
    public String[] admob_native_bottomhome4 = AppConstants.admob_native_bottomhome4;
    public String[] admob_native_setting5 = AppConstants.admob_native_setting5;
    public String[] admob_native_other6 = AppConstants.admob_native_other6;
    public String[] admob_popup_openapp7 = AppConstants.admob_popup_openapp7;
    public String[] admob_popup_inapp8 = AppConstants.admob_popup_inapp8;
    public String[] admob_reward10 = AppConstants.admob_reward10;
    public String[] admob_popup_detail11 = AppConstants.admob_popup_detail11;
    public String[] admob_native_new12 = AppConstants.admob_native_new12;
    public String[] admob_app_open_beta = AppConstants.admob_app_open_beta;

    // Delays: adsshow_delay and timedelay_myserver in ms, adstime_delay and
    // timedelay_appopen_resume in s, time_reset_click_ads and timedelay_app_open_ads in minutes,
    // time_reload_api in 10-minute units.
    public long adsshow_delay = 1000, timedelay_myserver = 2000, time_reset_click_ads = 10, time_reload_api = 10;
    public int adstime_delay = 0, timedelay_appopen_resume = 2, timedelay_app_open_ads = 240, splash_delay = 9;
    public int showFullOpenType = 3, is_showfirst_openbeta = 0, check_appopen_resume = 1;
    public int count_click_ads = 5, count_editor = 2;
    public int rm_type_data_source, rm_count_show_popup_search, rm_count_show_popup_detail;
    public String time_server_current = "20200101";

    public long getVersionCode() {
        return versionCode;
    }

    public int getDebug() {
        return debug;
    }

    public int getIsservices() {
        return isservices;
    }

    public int getIsmyads() {
        return ismyads;
    }

    public String getPackId() {
        return packId;
    }

    public String getAdmob_fil() {
        return admob_fil;
    }
}
