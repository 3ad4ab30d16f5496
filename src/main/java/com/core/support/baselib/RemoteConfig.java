package com.core.support.baselib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonSyntaxException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RemoteConfig {

    public static String mSe = "";
    private Context mContext;

    public RemoteConfig(Context mContext) {
        this.mContext = mContext;
    }

    public static String Detoken(String main) {
        String result = "";
        try {
            byte[] data = Base64.decode(main, Base64.DEFAULT);
            result = new String(data);
        } catch (Exception e) {
        }
        return result;
    }

    private Map<String, String> addHeaderApp() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", String.valueOf(getTimeNow()));
        if (mContext != null && AppPrefs.getInstance(mContext).getUapps() != null) {
            headers.put("version", "" + AppPrefs.getInstance(mContext).getUapps().getVersionCode());
        }
        return headers;
    }

    public static String decrypt(String encodedMsg, String keyStr) {
        String clear = "";
        try {
            byte[] raw = keyStr.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] enc = Base64.decode(encodedMsg, Base64.DEFAULT);
            clear = new String(cipher.doFinal(enc));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return clear;
    }

    public static String encrypt(String input) {
        String encryptedMsg = "";
        try {
            byte[] raw = getStZ().getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] input2 = Base64.decode(input, Base64.DEFAULT);
            byte[] encrypted = cipher.doFinal(input2);
            encryptedMsg = new String(encrypted);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return encryptedMsg;
    }

    public static int getAppVersionCode(Context context, String packageName) {
        if (isSpace(packageName)) return 8;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi == null ? 8 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 8;
    }

    public static String getCountryCode(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getNetworkCountryIso();
            if (!TextUtils.isEmpty(countryCodeValue)) {
                return countryCodeValue.toUpperCase();
            }
        } catch (Exception e) {
            return "NONE";
        }
        return "NONE";
    }

    public static String getId() {
        return "Android" + getTimeNowString();
    }

    public static String getStApp3(String encodedStr) {
        String result;
        result = Detoken(encodedStr).replace(AppConstants.mZ[0] + "", AppConstants.mZ[3] + "").replace(AppConstants.mZ[1] + "", AppConstants.mZ[4] + "").replace(AppConstants.mZ[2] + "", AppConstants.mZ[5] + "");
        result = Detoken(result);
        result = Detoken(result);
        return result;
    }

    public static String getStZ() {
        return getStApp3(AppConstants.mX);
    }

    public static long getTimeNow() {
        long milis = System.currentTimeMillis();
        return milis / 1000;
    }

    public static String getTimeNowString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        return millis2String(System.currentTimeMillis(), format);
    }

    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }

    public static boolean noProxy() {
        return BuildConfig.DEBUG || TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public void getE(final ResultListener listenner) {
        String tmstamp = AppPrefs.getInstance(mContext).getLongData(AppPrefs.mTimer) + "";
        long vval = AppPrefs.getInstance(mContext).getLongData(AppPrefs.mVersion);
        String v = vval > 0 ? String.valueOf(vval) : "20200101";
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        int vs = getAppVersionCode(mContext, mContext.getPackageName());
        String appcountry = String.format("?package=%s&location=%s&timeclock=%s&v=%s&vs=%s&t=%s", mContext.getPackageName(), getCountryCode(mContext), tmstamp, v, vs, t);
        String url = AppPrefs.getApp3(AppConstants.mE);

        final String strR = "mE";
        if (noProxy()) {
            RequestQueue queue = VolleySingleton.getInstance(mContext).getRequestQueue();
            StringRequest jsObjRequest = new StringRequest
                    (Request.Method.GET, url + appcountry, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AppConstants.logs(strR, "onResponse" + response.toString());
                            // Long responses are encrypted configs, short ones carry only a version
                            if (response.length() > 40) {
                                try {
                                    String domain = decrypt(response, getStZ());
                                    AppConstants.logs(strR, "decrypt " + domain);
                                    UpdateInfo vob = ParseUtil.getParserFactory().getObject(domain, UpdateInfo.class);
                                    if (vob != null) {
                                        AppPrefs.getInstance(mContext).storeU(vob);
                                    }
                                    if (vob != null && vob.getVersionCode() > 0) {
                                        AppPrefs.getInstance(mContext).storeLong(AppPrefs.mVersion, vob.getVersionCode());
                                    }
                                    if (AppPrefs.getInstance(mContext).getLongData(AppPrefs.mTimer) <= 0) {
                                        AppPrefs.getInstance(mContext).storeLong(AppPrefs.mTimer, new Date().getTime());
                                    }
                                    listenner.onSuccessMessage();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listenner.onErrorMessage();
                                    AppConstants.logs(strR, "getParserFactory" + e.toString());
                                }
                            } else {
                                try {
                                    VersionResponse vob = ParseUtil.getParserFactory().getObject(response, VersionResponse.class);
                                    if (vob != null && vob.getVersionCode() > 0) {
                                        AppConstants.logs(strR, "vs " + vob.getVersionCode());
                                        AppPrefs.getInstance(mContext).storeLong(AppPrefs.mVersion, vob.getVersionCode());
                                    }
                                    listenner.onSuccessMessage();
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    listenner.onErrorMessage();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            AppConstants.logs(strR, "VolleyError" + volleyError.getMessage());
                            listenner.onErrorMessage();
                        }
                    });
            jsObjRequest.setTag("E");
            queue.add(jsObjRequest);
        }
    }

    public void getV(final ResultListener listener) {
        String mLastVersion = AppPrefs.getInstance(mContext).getStringData(AppPrefs.mLo);
        getE(listener);
    }

}
