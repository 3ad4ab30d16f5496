/*
 * Sets up AppsFlyer attribution, deep-link logging, ad-revenue and purchase tracking, and reports
 * AdMob paid events to it. initAppsFlyer sets the listeners, starts the library and begins
 * observing purchases. trackAdRevenueAppsFlyer turns an AdValue into dollars and a parameter map,
 * and logAdRevenueEvent reshapes that map into a single AFWrapper event. Conversion data from the
 * listener is kept in the shared static conversionData.
 */
package com.core.adslib.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AFWrapper;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.appsflyer.api.PurchaseClient;
import com.appsflyer.api.Store;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

@SuppressLint("NewApi")
public class AppsFlyerTracking {

    /**
     * Replaced as a whole by each successful conversion callback; empty until then.
     */
    public static Map<String, Object> conversionData = new HashMap<>();

    /**
     * Reads the country of the configuration's locale, for example "US" for en_US; it is empty
     * when the locale has no country.
     */
    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static void initAppsFlyer(Application context) {
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        if (AdsTestUtils.isTestMode()) {
            appsFlyer.setDebugLog(true);
            appsFlyer.setMinTimeBetweenSessions(0);
        }

        // This listener only logs. Found links log whether they are deferred or direct, plus their
        // route value; not-found and error results return early.
        appsFlyer.subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    AdsTestUtils.logDebug("Deep link found");
                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    AdsTestUtils.logDebug("Deep link not found");
                    return;
                } else {
                    // Deep link error
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    AdsTestUtils.logDebug("There was an error getting Deep Link data: " + dlError.toString());
                    return;
                }

                // Deep link found, extract deep link
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                try {
                    AdsTestUtils.logDebug("The DeepLink data is: " + deepLinkObj.toString());
                } catch (Exception e) {
                    AdsTestUtils.logDebug("DeepLink data came back null");
                    return;
                }
                if (!deepLinkObj.isDeferred()) {
                    AdsTestUtils.logDebug("This is a direct deep link");
                } else {
                    AdsTestUtils.logDebug("This is a deferred deep link");
                }
                try {
                    String deepLinkValue = deepLinkObj.getDeepLinkValue();
                    if (deepLinkValue == null) {
                        AdsTestUtils.logDebug("Deeplink value returned null");
                        return;
                    }
                    AdsTestUtils.logDebug("The DeepLink will route to: " + deepLinkValue);
                } catch (Exception e) {
                    AdsTestUtils.logDebug("Custom param fruit_name was not found in DeepLink data");
                    return;
                }
            }
        });

        AppsFlyerConversionListener appsFlyerConversionListener =
                new AppsFlyerConversionListener() {
                    @Override
                    public void onConversionDataSuccess(Map<String, Object> map) {
                        // requireNonNull throws when af_status is missing, so conversionData is
                        // only replaced by maps that carry that key.
                        if (Objects.requireNonNull(map.get("af_status")).toString().equals("Non-organic")) {
                            Objects.requireNonNull(map.get("is_first_launch")).toString().equals("true");
                        }
                        conversionData = map;
                    }

                    @Override
                    public void onConversionDataFail(String s) {

                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> map) {

                    }

                    @Override
                    public void onAttributionFailure(String s) {

                    }
                };
        // init registers the conversion listener before start begins the session.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", appsFlyerConversionListener, context);
        AppsFlyerLib.getInstance().start(context);

        AppsFlyerAdRevenue.initialize(new AppsFlyerAdRevenue.Builder(context).build());

        // Building with logSubscriptions(true) to enable logging of subscriptions. Set false to turn it off
        // Building with autoLogInApps(true) to enable automatic logging of In App Purchases. Set false to turn it off
        // Sandbox mode follows the test mode flag.
        PurchaseClient purchaseClient = new PurchaseClient.Builder(context, Store.GOOGLE)
                .logSubscriptions(true).autoLogInApps(true).setSandbox(AdsTestUtils.isTestMode()).build();

        // start observing transactions
        purchaseClient.startObservingTransactions();
    }

    public static void logAdRevenueEvent(@NonNull String monetizationNetwork,
                                         @NonNull MediationNetwork mediationNetwork,
                                         @NonNull Currency currencyIso4217Code,
                                         @NonNull Double revenue,
                                         @Nullable Map<String, String> additionalParameters) {
        String adType;
        // Revenue is dropped with a warning if any mandatory value is null or the network name is
        // empty; the NonNull annotations do not stop nulls at runtime.
        if (monetizationNetwork == null || mediationNetwork == null || currencyIso4217Code == null || revenue == null || monetizationNetwork.isEmpty()) {
            AFLogger.afWarnLog("logAdRevenue: null or empty mandatory parameter");
            return;
        }
        Map<String, Object> logRevMap = new HashMap<>();
        logRevMap.put("monetization_network", monetizationNetwork);
        logRevMap.put("mediation_network", mediationNetwork.toString());
        logRevMap.put("event_revenue_currency", currencyIso4217Code.getCurrencyCode());
        logRevMap.put("event_revenue", revenue);
        // The revenue goes under both event_revenue and af_purchase_iap.
        logRevMap.put("af_purchase_iap", revenue);

        if (additionalParameters != null) {
            // The caller's map is copied, so the removals below leave it unchanged. A null key is
            // dropped, ad_type is pulled out to become the event name, and the rest is merged
            // last, overriding any matching keys set above.
            Map<String, String> filteredParameters = new HashMap<String, String>(additionalParameters);
            filteredParameters.remove(null);
            adType = filteredParameters.remove("ad_type");
            logRevMap.putAll(filteredParameters);
        } else {
            // With no extra parameters the event name is null.
            adType = null;
        }
        AFWrapper.event(adType, logRevMap, null);
    }

    public static void trackAdRevenueAppsFlyer(Context context, AdapterResponseInfo adapterResponseInfo, AdValue adValue, String adFormat, String adUnitName) {
        // AdValue is in micros, so 2500 micros gives 0.0025.
        double adValueUSD = adValue.getValueMicros() / 1000000.0;

        AdsTestUtils.logDebug("trackAdRevenueAdmobAppsFlyer :: " + adValueUSD);
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("country", getCountryCode(context));
        eventParams.put("ad_unit", adFormat);
        // ad_type and placement both carry adUnitName, so the AppsFlyer event is named after the
        // ad unit.
        eventParams.put("ad_type", adUnitName.toString());
        eventParams.put("placement", adUnitName);
        eventParams.put("ecpm_payload", "encrypt");
        eventParams.put("event_revenue_currency", "USD");
        eventParams.put("mediation_network", MediationNetwork.googleadmob.name());

        // The ad source name becomes the monetization network when adapter info exists; otherwise
        // the fixed ADMOD label is used.
        if (adapterResponseInfo != null) {
            eventParams.put("monetization_network", adapterResponseInfo.getAdSourceName());
            logAdRevenueEvent(adapterResponseInfo.getAdSourceName(), MediationNetwork.googleadmob, Currency.getInstance(Locale.US), adValueUSD, eventParams);
        } else {
            eventParams.put("monetization_network", "ADMOD");
            logAdRevenueEvent("ADMOD", MediationNetwork.googleadmob, Currency.getInstance(Locale.US), adValueUSD, eventParams);
        }
    }
}
