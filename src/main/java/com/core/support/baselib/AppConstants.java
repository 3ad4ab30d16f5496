package com.core.support.baselib;

import android.util.Log;

public class AppConstants {
    public static char[] mZ = new char[]{':', '-', '|', 'X', 'Y', 'z'};
    public static String mX = "V1RBNWFFMUdUblpoVlZaUS06cG9iMDR5TzpOT2R8MDk=";
    public static String mE = "2ViAUhzhsR1QaicQBcC/fGktYraWBuvNySTtRp5Qn06dcBUfO+LEBvXYLPC0mdRnXT6IncVMxedh6wDvCvsRF8YSd2LdM314vRDdt4nadkdIIpYCWpUheKlclOvpKP1xuC+A4rOFq8GYIglGj4FQzg==";
    public static String mW = "TFRBNWFFMUdUblpoVlZaUVlYeG9iMDR5T1hOT2R6MDk=";
    public static final boolean isDebug = false;


    public static int[] flag_ads_10 = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    public static String[] admob_banner_home0 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_banner_other1 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_banner_exit2 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_native_tophome3 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_native_bottomhome4 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_native_setting5 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_native_other6 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_popup_openapp7 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_popup_inapp8 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_popup_exit9 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_reward10 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_popup_detail11 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_native_new12 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_native_page13 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String[] admob_app_open_beta = new String[]{"ca-app-pub-0000000000000000/0000000000"};

    public static String[] other_reward10 = new String[]{"ca-app-pub-0000000000000000/0000000000"};
    public static String facebookappid = "";
    public static String[] fb_banner_home0 = new String[]{""};
    public static String[] fb_banner_other1 = new String[]{""};
    public static String[] fb_banner_exit2 = new String[]{""};
    public static String[] fb_native_tophome3 = new String[]{""};
    public static String[] fb_native_bottomhome4 = new String[]{""};
    public static String[] fb_native_setting5 = new String[]{""};
    public static String[] fb_native_other6 = new String[]{""};
    public static String[] fb_popup_openapp7 = new String[]{""};
    public static String[] fb_popup_inapp8 = new String[]{""};
    public static String[] fb_popup_exit9 = new String[]{""};
    public static String[] fb_reward10 = new String[]{""};
    public static String[] fb_popup_detail11 = new String[]{""};
    public static String[] fb_native_new12 = new String[]{""};
    public static String[] fb_native_page13 = new String[]{""};
    public static String other_appid = "";
    public static String[] other_banner_home0 = new String[]{""};
    public static String[] other_banner_other1 = new String[]{""};
    public static String[] other_banner_exit2 = new String[]{""};
    public static String[] other_native_tophome3 = new String[]{""};
    public static String[] other_native_bottomhome4 = new String[]{""};
    public static String[] other_native_setting5 = new String[]{""};
    public static String[] other_native_other6 = new String[]{""};
    public static String[] other_popup_openapp7 = new String[]{""};
    public static String[] other_popup_inapp8 = new String[]{""};
    public static String[] other_popup_exit9 = new String[]{""};
    public static String[] other_popup_detail11 = new String[]{""};
    public static String[] other_native_new12 = new String[]{""};
    public static String[] other_native_page13 = new String[]{""};

    public static void logs(String message) {
        logs("lg", message);
    }

    public static void logs(String tag, String message) {
        if (isDebug) {
            if (message != null && message.length() > 2000) {
                Log.d(tag, "" + message.substring(0, 2000));
                logs(tag, "" + message.substring(2000));
            } else {
                Log.d(tag, "" + message);
            }
        }
    }
}
