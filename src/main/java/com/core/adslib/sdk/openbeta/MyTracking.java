/*
 * Sends a message, or a key and value joined as "key ,value value", to AdsTestUtils.logError under
 * a fixed FIREBASE tag.
 */
package com.core.adslib.sdk.openbeta;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;

public class MyTracking {

    public static void logMessage(String message){
        AdsTestUtils.logError("FIREBASE ", message);
    }

    public static void logValue(String key, String value){
        AdsTestUtils.logError("FIREBASE ", key + " ,value " + value);
    }
}
