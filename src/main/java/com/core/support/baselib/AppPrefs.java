package com.core.support.baselib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The ad library's own key-value store (one SharedPreferences file), holding click counters,
 * times and the server config as stored UpdateInfo JSON.
 */
public class AppPrefs {
    public static final String mTimer = "timer";
    public static final String mVersion = "version";
    public static final String mLo = "last_version";
    private static final String mU = "uapps";

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("baselib_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The platform caches the preferences file, so a fresh wrapper per call reads the same data.
     */
    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    /**
     * The server address stays encoded: nothing here decodes it, so the config request has no
     * address and ends in its error listener.
     */
    public static String getApp3(String encoded) {
        return "";
    }

    public void storeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getIntData(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void storeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLongData(String key) {
        return getLongData(key, 0);
    }

    public long getLongData(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStringData(String key) {
        return getStringData(key, "");
    }

    public String getStringData(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void storeU(UpdateInfo updateInfo) {
        storeString(mU, new Gson().toJson(updateInfo));
    }

    /**
     * Null until a server config has been stored.
     */
    public UpdateInfo getUapps() {
        String json = getStringData(mU, null);
        return json == null ? null : ParseUtil.getParserFactory().getObject(json, UpdateInfo.class);
    }
}
