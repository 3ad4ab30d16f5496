// Stand-in for AppsFlyer's ad revenue module (AFWrapper), which no registry serves. It records
// nothing.
package com.appsflyer.adrevenue.adnetworks;

import java.util.Map;

public class AFWrapper {
    private AFWrapper() {
    }

    public static void event(String eventType, Map<String, Object> eventValues, Object extra) {
    }
}
