/*
 * Holds the app ID as a mutable static string that can be replaced at runtime.
 */
package com.core.adslib.sdk.nonecopy;

public class AdsIdConstants {
    //-----------------------ADS-------------------------------
    public static String appId = "ca-app-pub-0000000000000000~0000000000";
}
