/*
 * Drives app-open ads for a whole Android app by listening to both the process lifecycle
 * (ProcessLifecycleOwner) and every activity's lifecycle callbacks. The activity callbacks keep
 * currentActivity pointing at the visible screen unless an ad is up. Process onStart then
 * branches: on the splash screen it tries a cached ad and requests server config, and elsewhere it
 * may show an ad on resume. loadAd fetches one AppOpenAd and records its load time and unit id,
 * and its full-screen callbacks clear the ad and reload it after dismissal or failure. Show
 * counts, the last show time, background state and config progress live in static fields, and a
 * splash countdown feeds handleConfigLoad, which finishes at most once until resetState.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.core.adslib.sdk.AllAdsRevenueTracking;
import com.core.adslib.sdk.ConstantAds;
import com.core.adslib.sdk.FirebaseTracking;
import com.core.adslib.sdk.admob.AdCallback;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.ResultListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.widget.Toast;

/**
 * Registered by its constructor as both a process lifecycle observer and an activity lifecycle
 * callback, so one instance receives app-wide foreground and background events as well as each
 * activity's transitions.
 */
public class AppOpenManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * The main and splash classes are compared with currentActivity by simple class name only, so
     * a same-named class in another package also matches.
     */
    public Class mainClass = null;
    public Class splashClass = null;
    /**
     * Filled by addExcludedActivities and checked in onStart, so resume ads are never shown over
     * these screens; matching is by simple name and duplicates are harmless.
     */
    public List<Class> excludedActivities;

    //LOAD CONFIG
    public static boolean firstStart = true;
    /**
     * handleConfigLoad only finishes once this is true. Until then a config success just records
     * its type. Every countdown tick sets it.
     */
    public boolean configRequested = false;
    /**
     * Volatile because the server-config callbacks write it and the countdown ticks read it, and
     * these may run on different threads.
     */
    public static volatile boolean configLoaded;
    /**
     * Set at the start of loadServerConfig, before the null-activity check, so the expiry window
     * in isConfigExpired restarts even when no request goes out.
     */
    public static long configRequestTime;


    // --- Trạng thái quảng cáo ---
    public AppOpenAd pendingAd = null;
    public int loadIndex = -1;
    public int showIndex = -1;
    public AppOpenAd appOpenAd = null;

    public int requestState = -1;
    public int fallbackIndex = -1;
    public int stateIdle = 0;
    public int stateLoading = 1;
    public int stateLoaded = 2;
    public int stateShowing = 3;
    public int stateFailed = 4;

    /**
     * Wall-clock milliseconds of the last successful load. isAdFresh measures the ad's age from
     * it, and its initial value of 0 makes any ad count as stale.
     */
    public long adLoadTime = 0L;
    /**
     * Blocks a second concurrent request in loadAd. Both load callbacks clear it, so a failed load
     * can be retried.
     */
    public boolean adLoading = false;
    public Activity currentActivity;

    /**
     * Taken when a server-config request is actually sent, so the success callback can log how
     * long the request took.
     */
    public long splashStartTime = 0L;
    /**
     * A separate flag from adShowing: onStart reads this one before resume ads and onDestroy
     * clears it, while the show paths and the full-screen callbacks drive adShowing.
     */
    public static boolean adsShowing;
    public boolean showPending = false;
    public boolean forceShow = false;
    /**
     * Set after a failed load or a failed show. showInterSplash needs it before it will fall back
     * to the splash interstitial.
     */
    public boolean adFailedFlag = false;
    public static boolean configLoadDone;

    /**
     * Makes openMainActivity start the main screen only once. Only resetState clears it.
     */
    public static boolean activityLaunched = false;

    /**
     * Set true by process onPause and onStop and false by onResume and non-splash onStart. Both
     * show paths refuse to present while it is true.
     */
    public static boolean inBackground = false;
    public static long storedTime = 0;

    public String placementId = "";

    public static boolean adShowing;

    /**
     * Reference time for the show gap in isTimeToShow. It is stamped when an ad is shown or
     * dismissed and when the process stops, and zeroed on a splash start.
     */
    public static long lastAdTime = 0;

    /**
     * Counts ads actually presented (onAdShowedFullScreenContent). While it is 0, isTimeToShow
     * skips the gap entirely.
     */
    public static int adShowCount = 0;

    /**
     * Records which source triggered config completion: 1 for a server success and 2 for the
     * countdown fallback. The static default is 0, which handleConfigLoad logs as a special case.
     */
    public static volatile int configLoadType;

    // --- Quản lý Context ---
    public final Application application;

    public static boolean configLoadable = true; // biến toàn cục, mặc định cho phép load
    /**
     * Unit id of the ad currently held in appOpenAd, passed to revenue tracking when a paid event
     * arrives.
     */
    public String adUnitId = "";

    public Disposable progressDisposable;
    public Disposable timerDisposable;
    /**
     * These three values are forwarded as intent extras when openMainActivity launches the main
     * screen from the splash.
     */
    public String pdfPath;
    public String notiPdfPath;
    public int requestCode;

    public static boolean isInBackground() {
        return inBackground;
    }

    public static long getStoredTime() {
        return storedTime;
    }

    public static boolean isConfigExpired() {
        // The reload interval from getTimeReloadApi is multiplied by ten minutes, so a value of 3
        // expires config 1,800,000 ms after the last request. With configRequestTime still 0, the
        // difference is the full epoch time, so config counts as expired.
        long timeUpdateConfig = (System.currentTimeMillis() - configRequestTime);
        long time = AdsTestUtils.getTimeReloadApi(AppContext.getInstance().getContext());
        return timeUpdateConfig > time * 10 * 60_000L;
    }

    /**
     * Resets the static ad and config state.
     */
    public void resetState() {
        // Clearing firstStart and configLoadDone lets the next splash onStart request config again
        // and lets handleConfigLoad complete again. Clearing activityLaunched re-arms
        // openMainActivity. Instance fields such as appOpenAd and lastAdTime are left as they are.
        activityLaunched = false;
        firstStart = true;
        configLoaded = false;
        setAdShowing(false);
        configLoadDone = false;
        setAdShowCount(0);
        configLoadable = true;
    }


    /**
     * Runs from the constructor before the lifecycle registrations and does nothing here;
     * overriding it adds setup at that point.
     */
    public void init() {
    }

    public boolean canShowAd() {
        // You can add additional conditions here.
        return true;
    }


    public Class getMainClass() {
        return mainClass;
    }

    /**
     * Suffix for the shown-ad analytics event, separating ads shown over the splash from ads shown
     * on resume.
     */
    public String getTypeSuffix() {
        return isSplashActivity() ? "_SPL" : "_RES";
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getNotiPdfPath() {
        return notiPdfPath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static boolean isConfigLoadable() {
        return configLoadable;
    }

    public static void setConfigLoadable(boolean value) {
        configLoadable = value;
    }

    public static void setInBackground(boolean inBackground) {
        AppOpenManager.inBackground = inBackground;
    }

    public static boolean isAdsShowing() {
        return adsShowing;
    }

    public static boolean isActivityLaunched() {
        return activityLaunched;
    }

    public static boolean isAdShowing() {
        return adShowing;
    }

    public static void setAdShowing(boolean value) {
        adShowing = value;
    }

    public static void setAdsShowing(boolean adsShowing) {
        AppOpenManager.adsShowing = adsShowing;
    }

    public static void setStoredTime(long storedTime) {
        AppOpenManager.storedTime = storedTime;
    }

    public static void resetAdsShowing() {
        setAdsShowing(false);
    }

    public static void setAdShowCount(int adShowCount) {
        AppOpenManager.adShowCount = adShowCount;
    }

    public static void increaseAdShowCount() {
        AppOpenManager.adShowCount = adShowCount + 1;
    }

    public static int getAdShowCount() {
        return adShowCount;
    }

    /**
     * Sets up the exclusion list and calls init before registering for callbacks, so anything init
     * prepares exists before the first event is delivered.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.excludedActivities = new ArrayList<>();

        this.splashClass = null;
        this.mainClass = null;

        init();
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * A null argument is ignored rather than clearing a class set earlier; the method returns this
     * for chaining.
     */
    public AppOpenManager setSplashClass(Class splashClass) {
        if (splashClass == null) return this;
        this.splashClass = splashClass;
        return this;
    }

    public AppOpenManager setMainClass(Class mainClass) {
        if (mainClass == null) return this;
        this.mainClass = mainClass;
        return this;
    }

    public AppOpenManager setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
        return this;
    }

    public AppOpenManager addExcludedActivities(Class... classes) {
        if (classes == null || classes.length == 0) return this;
        this.excludedActivities.addAll(Arrays.asList(classes));
        return this;
    }

    /**
     * Shows the ad if one is not already shown.
     */
    public void showAdIfReady(@NonNull final Activity activity) {
        if (!AdsTestUtils.isValidActivity(activity)) {
            isSplashActivity();
        }
        // The show gap is checked here before showAd runs its own checks. The completion listener
        // only logs, because the user simply returns to the current screen.
        if (!isTimeToShow(lastAdTime)) {
            AdsTestUtils.logError(LOG_TAG, "TimeShowAppOpen MAX NotAvaiable.");
            return;
        }
        showAd(activity, new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
                AdsTestUtils.logDebug("Empty because the user will go back to the activity that shows the ad");
            }
        });
    }

    public static boolean isConfigLoaded() {
        return configLoaded;
    }

    public static int getConfigLoadType() {
        return configLoadType;
    }

    public static void setConfigLoaded(boolean value) {
        configLoaded = value;
    }

    /**
     * @param activity    the activity to show app open ad
     * @param onShowAdCompleteListener this is called when no ad is available to show
     */
    public void showAd(@NonNull Activity activity, @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {

        // Kiểm tra nếu quảng cáo đã hiển thị thì không làm gì
        if (adShowing) {
            AdsTestUtils.logError(LOG_TAG, "The app open ad is already showing.");
            return;
        }
        // Kiểm tra nếu quảng cáo chưa sẵn sàng
        if (!isAdAvailable()) {
            AdsTestUtils.logError(LOG_TAG, "The app open ad is not ready yet.");
            onShowAdCompleteListener.onShowAdComplete();
            if(!AdsTestUtils.isEuCountry(application) || GoogleMobileAdsConsentManager.getInstance(application).canRequestAds()){
                AdsTestUtils.logError(LOG_TAG, "canRequestAds 1 ");
                loadAd(activity);
            }

            return;
        }
        AdsTestUtils.logError(LOG_TAG, "Will show ad.");
        if (!isTimeToShow(lastAdTime)) {
            AdsTestUtils.logError(LOG_TAG, "TimeShowAppOpen NotAvaiable.");
            return;
        }
        if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext())) {
            return;
        }

        if (adShowing) {
            return;
        }

        if (currentActivity == null) return;

        if (!AdsTestUtils.isFullOpenAtResume()) {
            return;
        }
        if (inBackground || !AdsTestUtils.isForceShowOpenBeta(AppContext.getInstance().getContext())) {
            AdsTestUtils.logError(LOG_TAG, "Will not show ad By App have MoveToBackground");
            return;
        }
        // Kiểm tra nếu currentActivity tồn tại và không null
        if (currentActivity != null) {
            if (canShowAd()) {  // Kiểm tra thời gian hoặc điều kiện khác
                // lastAdTime and adShowing are set before show(), so a second call while the ad is
                // presenting stops at the adShowing check.
                lastAdTime = System.currentTimeMillis();
                adShowing = true;
                appOpenAd.show(currentActivity);  // Hiển thị quảng cáo trên currentActivity
                // The paid listener is attached after show() and reads currentActivity and
                // appOpenAd when the revenue event fires.
                appOpenAd.setOnPaidEventListener(adValue -> {
                    AllAdsRevenueTracking.trackAdRevenue(
                            currentActivity,
                            appOpenAd.getResponseInfo().getLoadedAdapterResponseInfo(),
                            adValue, AD_TYPE_APP_OPEN, adUnitId);
                });
            }
        }
    }

    /**
     * Hiển thị quảng cáo nếu sẵn sàng.
     */
    public void showAdWithOnboarding(@NonNull Activity activity) {
        if (!isTimeToShow(lastAdTime)) {
            AdsTestUtils.logError(LOG_TAG, "TimeShowAppOpen MAX NotAvaiable.");
            return;
        }
        // Kiểm tra nếu quảng cáo đã hiển thị thì không làm gì
        if (adShowing) {
            AdsTestUtils.logError(LOG_TAG, "The app open ad is already showing.");
            return;
        }
        // Kiểm tra nếu quảng cáo chưa sẵn sàng
        if (!isAdAvailable()) {
            AdsTestUtils.logError(LOG_TAG, "The app open ad is not ready yet.");

            if(!AdsTestUtils.isEuCountry(application) || GoogleMobileAdsConsentManager.getInstance(application).canRequestAds()){
                AdsTestUtils.logError(LOG_TAG, "canRequestAds 1 ");
                loadAd(currentActivity);
            }
            return;
        }
        AdsTestUtils.logError(LOG_TAG, "Will show ad.");
        if (!isTimeToShow(lastAdTime)) {
            AdsTestUtils.logError(LOG_TAG, "TimeShowAppOpen NotAvaiable.");
            return;
        }
        if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext())) {
            return;
        }

        if (adShowing) {
            return;
        }

        if (currentActivity == null) return;

        if (!AdsTestUtils.isFullOpenAtResume()) {
            return;
        }

        if (inBackground || !AdsTestUtils.isForceShowOpenBeta(AppContext.getInstance().getContext())) {
            AdsTestUtils.logError(LOG_TAG, "Will not show ad By App have MoveToBackground");
            return;
        }

        // Kiểm tra nếu currentActivity tồn tại và không null
        if (currentActivity != null) {
            if (canShowAd()) {  // Kiểm tra thời gian hoặc điều kiện khác
                lastAdTime = System.currentTimeMillis();
                adShowing = true;
                InterOnboarding.Companion.getInstance().setAdShown(true);
                appOpenAd.show(currentActivity);  // Hiển thị quảng cáo trên currentActivity
                appOpenAd.setOnPaidEventListener(adValue -> {
                    AllAdsRevenueTracking.trackAdRevenue(
                            currentActivity,
                            appOpenAd.getResponseInfo().getLoadedAdapterResponseInfo(),
                            adValue, AD_TYPE_APP_OPEN, adUnitId);
                });
            }
        }
    }

    /**
     * Runs after an ad is dismissed. It acts only while the splash is current and only on the
     * first call, passing the pending PDF path, request code and notification path under fixed
     * extra keys.
     */
    public void openMainActivity() {
        if (currentActivity != null && mainClass != null) {
            if (isSplashActivity() && !activityLaunched) {
                activityLaunched = true;
                Intent mainIntent = new Intent(currentActivity, mainClass);
                mainIntent.putExtra("pdfPathFromAnotherApp", pdfPath);
                mainIntent.putExtra("REQUEST_CODE_EXTRA", requestCode);
                mainIntent.putExtra("PDF_PATH_ON_GOING_NOTI", notiPdfPath);
                currentActivity.startActivity(mainIntent);
            }
        }
    }

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_TYPE_APP_OPEN = "APP_OPEN";


    /**
     * Checks whether a loaded app open ad exists and is still within the configured timeout.
     *
     * @return boolean true if is available, false otherwise
     */
    public boolean isAdAvailable() {
        long timeout = AdsTestUtils.getTimeDelayAppOpenAds(AppContext.getInstance().getContext());
        if (appOpenAd != null) {
            boolean wasLoadTimeLessThanNHoursAgo = isAdFresh(timeout);

            AdsTestUtils.logError(LOG_TAG, "isAdAvailable " + wasLoadTimeLessThanNHoursAgo);
            return wasLoadTimeLessThanNHoursAgo;
        }
        return false;
    }

    /**
     * These static helpers read and write one instance's fields from outside the class, including
     * handing a config type to handleConfigLoad.
     */
    public static Application getApplicationFor(AppOpenManager instance) {
        return instance.application;
    }

    public static AppOpenAd getAppOpenAdFor(AppOpenManager instance) {
        return instance.appOpenAd;
    }

    public static void setAppOpenAdFor(AppOpenManager instance, AppOpenAd value) {
        instance.appOpenAd = value;
    }

    public static int getStateLoadedFor(AppOpenManager instance) {
        return instance.stateLoaded;
    }

    public static void setRequestStateFor(AppOpenManager instance, int value) {
        instance.requestState = value;
    }

    public static Activity getCurrentActivityFor(AppOpenManager instance) {
        return instance.currentActivity;
    }

    public static long getSplashStartTimeFor(AppOpenManager instance) {
        return instance.splashStartTime;
    }

    public static String getAdUnitIdFor(AppOpenManager instance) {
        return instance.adUnitId;
    }

    public static void setAdUnitIdFor(AppOpenManager instance, String value) {
        instance.adUnitId = value;
    }

    public static void setAdLoadTimeFor(AppOpenManager instance, long value) {
        instance.adLoadTime = value;
    }

    public static void setAdLoadingFor(AppOpenManager instance, boolean value) {
        instance.adLoading = value;
    }

    public static void loadConfigWithTypeFor(AppOpenManager instance, int type) {
        instance.handleConfigLoad(type);
    }

    public static void setConfigRequestedFor(AppOpenManager instance, boolean value) {
        instance.configRequested = value;
    }

    public static boolean isSplashScreenFor(AppOpenManager instance) {
        return instance.isSplashActivity();
    }

    public final boolean isMainActivity() {
        if (currentActivity == null) return false;
        String currentActivityName = currentActivity.getClass().getSimpleName();
        return getMainClass() != null && TextUtils.equals(currentActivityName, getMainClass().getSimpleName());
    }

    public final boolean isSplashActivity() {
        return currentActivity != null && splashClass != null &&
                TextUtils.equals(currentActivity.getClass().getSimpleName(), splashClass.getSimpleName());
    }

    /**
     * With a 60-minute timeout and an ad loaded 30 minutes ago, 1,800,000 is less than 3,600,000,
     * so the ad is fresh.
     */
    public final boolean isAdFresh(long timeoutMinutes) {
        return (new Date().getTime() - this.adLoadTime) < (timeoutMinutes * 60000L);
    }

    /**
     * Loads an app open ad if none is loading or available.
     */
    public void loadAd(Activity activity) {
        requestState = stateIdle;

        // This guard makes repeated calls harmless: a request already in flight or a fresh ad in
        // hand means no new request.
        if (adLoading || isAdAvailable()) {
            return;
        }

        adLoading = true;

        final String adUnitIdInside = AdsTestUtils.getAdmobAppOpenIds(AppContext.getInstance().getContext())[0]; // lưu lại key hiện tại
        AdsTestUtils.logError(LOG_TAG, "loadAd: " + adUnitIdInside);
        AppOpenAd.load(activity, adUnitIdInside, AdsTestUtils.buildAdRequestWithRating(activity), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;

                configLoadable = true;
                adLoading = false;

                adUnitId = adUnitIdInside;
                adLoadTime = (new Date()).getTime();

                FirebaseTracking.logEvent(application, "APPOPEN_AdLoaded_H");
                AdsTestUtils.logError(LOG_TAG, "onAppOpenAdLoaded_H");
                AdsTestUtils.setUserConsent(application, true);

                if (AdsTestUtils.isTestMode()) {
                    Toast.makeText(activity, "onAdLoaded", Toast.LENGTH_SHORT).show();
                }
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // appOpenAd is cleared before reloading so that isAdAvailable returns
                        // false and the new loadAd call is not rejected by its guard. The reload
                        // uses the activity captured by the original loadAd call.
                        appOpenAd = null;
                        setAdShowing(false);

                        AdsTestUtils.logError(LOG_TAG, "onAdDismissedFullScreenContent.");
                        lastAdTime = System.currentTimeMillis();
                        if(!AdsTestUtils.isEuCountry(application) || GoogleMobileAdsConsentManager.getInstance(application).canRequestAds()){
                            AdsTestUtils.logError(LOG_TAG, "canRequestAds 2 ");
                            loadAd(activity);
                        }

                        // On the splash this moves the user on to the main screen once the ad
                        // closes.
                        openMainActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        appOpenAd = null;
                        setAdShowing(false);

                        FirebaseTracking.logEvent(application, "APPOPEN_AdFailedToShow");

                        AdsTestUtils.logError(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        if(!AdsTestUtils.isEuCountry(application) || GoogleMobileAdsConsentManager.getInstance(application).canRequestAds()){
                            AdsTestUtils.logError(LOG_TAG, "canRequestAds 3 ");
                            loadAd(activity);
                        }
                        // After a failed show, this flag lets showInterSplash fall back to the
                        // splash interstitial.
                        adFailedFlag = true;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        increaseAdShowCount();

                        // The modulo only runs when the divisor is positive. With a value of 3, an
                        // adCounter of 6 becomes 7 and an adCounter of 7 is left unchanged.
                        if (AdsTestUtils.getCountEditor(activity) > 0) {
                            if (ConstantAds.adCounter % AdsTestUtils.getCountEditor(activity) == 0) {
                                ConstantAds.adCounter++;
                            }
                        }
                        AdsTestUtils.logError(LOG_TAG, "APPOPEN_AdShowed: onAdShowedFullScreenContent.");
                        FirebaseTracking.logEvent(application, "APPOPEN_AdShowed" + getTypeSuffix());

                    }
                });

                // Track onboarding / splash logic
                int showOfbeta = AdsTestUtils.getShowCountOpenBeta(AppContext.getInstance().getContext());
                // The persisted load counter rises on every successful load. On the splash, the ad
                // is shown at once only when the stored count has reached the first-open
                // threshold. With a threshold of 1, the first load (count 0) is only stored as 1,
                // and the next splash load shows the ad.
                int index = 0;
                if (isSplashActivity()) {
                    int countSplash = AdsTestUtils.getIsShowFirstOpenBeta(AppContext.getInstance().getContext());
                    AdsTestUtils.logError(LOG_TAG, "onAppOpenAdLoaded_H: countSplash = " + showOfbeta + ", firstOpen: " + countSplash);
                    if (showOfbeta >= countSplash) {
                        if (currentActivity != null) {
                            if (canShowAd()) {
                                showAdWithOnboarding(currentActivity);
                            }
                        }
                    }
                    index = showOfbeta + 1;
                    AdsTestUtils.setShowCountOpenBeta(AppContext.getInstance().getContext(), index);
                } else {
                    index = showOfbeta + 1;
                    AdsTestUtils.setShowCountOpenBeta(AppContext.getInstance().getContext(), index);
                    AdsTestUtils.logError(LOG_TAG, "onAppOpenAdLoaded_H: !SplashScreen");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // adLoading is cleared so a later call can retry, and the load-failure state is
                // recorded in configLoadable and adFailedFlag.
                requestState = stateLoaded;
                adLoading = false;
                configLoadable = false;
                FirebaseTracking.logEvent(application, "APPOPEN_AdFailedToLoad_H");
                AdsTestUtils.logError(LOG_TAG, "onAppOpenAdFailedToLoad_H");
                if (AdsTestUtils.isTestMode()) {
                    Toast.makeText(activity, "onAppOpenAdFailedToLoad_H", Toast.LENGTH_SHORT).show();
                }
                adFailedFlag = true;
            }
        });
    }

    /**
     * Returns true when an ad is fresh and the gates pass, even if no activity is current.
     * showAdWithOnboarding may still decline to present, for example because of the show gap or
     * the background flag.
     */
    public final boolean showCachedAd() {
        if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext())) {
            return false;
        }

        if (!AdsTestUtils.isFullOpenAtResume() || adShowing || !isAdAvailable()) {
            return false;
        }
        if (currentActivity != null) {
            showAdWithOnboarding(currentActivity);
        }
        return true;
    }

    public final boolean isTimeToShow(long lastAdTime) {
        int count = getAdShowCount();
        // The first ad (show count 0) skips the gap. After that, the gap from
        // getTimeDelayAppResume is in seconds, e.g. 30 gives 30,000 ms.
        if (count <= 0) return true;

        long timeToShowMs = AdsTestUtils.getTimeDelayAppResume(AppContext.getInstance().getContext()) * 1000L;
        return (System.currentTimeMillis() - lastAdTime >= timeToShowMs);
    }

    /**
     * Always returns false. It tries the onboarding show only when the resume switch is on and an
     * activity is current.
     */
    public final boolean showInterOnboardingOrAd() {
        if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext())) {
            return false;
        }

        if (AdsTestUtils.isFullOpenAtResume()) {
            if (currentActivity != null) {
                showAdWithOnboarding(currentActivity);
            }
        }
        return false;
    }

    /**
     * On success it marks config loaded and completes with type 1. On error it only clears
     * configLoaded, so the countdown's fallback can still complete config later.
     */
    public final void loadServerConfig() {
        configRequestTime = System.currentTimeMillis();
        if (currentActivity == null) return;
        splashStartTime = System.currentTimeMillis();
        LoggerSync.loadConfig(currentActivity, new ResultListener() {
            @Override
            public void onErrorMessage() {
                AdsTestUtils.logError("LoadConfig", "onErrorMessage");
                configLoaded = false;
            }

            @Override
            public void onSuccessMessage() {
                AdsTestUtils.logError("LoadConfig", "onSuccessMessage");
                MyTracking.logValue("TIME_LOAD_SERVER_CONFIG", String.valueOf((System.currentTimeMillis() - splashStartTime)));
                configLoaded = true;
                handleConfigLoad(1);
            }
        });
    }

    /**
     * Unless config is already done, the type is always recorded. Completion (logging, then the
     * onboarding show) happens only once configRequested is true, and after that every call
     * returns immediately until resetState.
     */
    public final void handleConfigLoad(int type) {
        if (configLoadDone) return;
        configLoadType = type;
        if (configRequested) {
            configLoadDone = true;
            String logLabel = "LOAD_CONFIG_SUCCESS_WITH_TYPE" + configLoadType;
            MyTracking.logMessage(logLabel);
            if (configLoadType == 0) {
                MyTracking.logMessage("CASE_LOAD_CONFIG_DEFAULT_0_CHECK_" + AdsTestUtils.getIsMyAds(AppContext.getInstance().getContext()));
            }

            AdsTestUtils.logError("LoadConfig", logLabel);
            showInterOnboardingOrAd();
        }
    }

    /**
     * The splash delay is clamped to 3–15 seconds. intervalRange emits 100 ticks (0 to 99), spaced
     * times milliseconds apart. For example, 5 s gives 5000 ms, times 50, and 100 ticks every 50
     * ms, about 5 s in all. listener.setMax receives times.
     */
    public void startProgressCountdown(final MySplashProgressListenner listener) {
        int time = AdsTestUtils.getSplashDelay(AppContext.getInstance().getContext());
        if (time <= 3) {
            time = 3;
        } else if (time >= 15) {
            time = 15;
        }
        int countDownDuration = time * 1000;
        int times = countDownDuration / 100;
        if (listener != null) {
            listener.setMax(times);
        }
        final long fallbackTick = (AdsTestUtils.getTimeDelayMyServer(AppContext.getInstance().getContext()) / 100L);
        progressDisposable = Observable.intervalRange(0L, 100L, 0L, times, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (listener != null) {
                            listener.setProgress(aLong.intValue());
                        }
                        AdsTestUtils.logError("SplashActivity", "CountDown " + aLong.intValue());
                        // fallbackTick is getTimeDelayMyServer divided by 100, e.g. 2000 gives 20. The
                        // fallback fires only on a tick whose value equals it exactly, and only if
                        // the server config has not arrived yet.
                        if (aLong.intValue() == fallbackTick) {
                            AdsTestUtils.logError("SplashActivity", "start " + aLong.intValue() + " ,times: " + times);
                            //load config
                            if (isConfigLoaded()) {
                                MyTracking.logMessage("CASE_LOAD_CONFIG_TRUE");
                            } else {
                                MyTracking.logMessage("CASE_LOAD_CONFIG_FALSE");

                                long startTime = System.currentTimeMillis();
                                long configLoadTime = System.currentTimeMillis() - startTime;
                                MyTracking.logValue("TIME_LOAD_FIREBASE_CONFIG", String.valueOf(configLoadTime));
                                handleConfigLoad(2);
                            }
                        }
                        // Because configRequested becomes true on the first tick, that tick
                        // completes handleConfigLoad with whatever type is recorded at that
                        // moment. Later calls, such as the fallback's type 2, then return at the
                        // configLoadDone check unless resetState ran.
                        configRequested = true;
                        handleConfigLoad(getConfigLoadType());
                        // Tick 99 is the last emission, so the subscription is disposed and the
                        // listener is told the splash countdown finished. The error path disposes
                        // without calling onFinished.
                        if (aLong.intValue() >= 99) {
                            AdsTestUtils.logError("SplashActivity", "finish  ALL");
                            disposeProgress();
                            if (listener != null) {
                                listener.onFinished();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        disposeProgress();
                        AdsTestUtils.logError(LOG_TAG, "Throwable");
                    }
                });
    }

    /**
     * The field is not nulled. Disposing an RxJava Disposable twice is harmless, so repeated calls
     * are fine.
     */
    public void disposeProgress() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }

    }

    public void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Acts only after an app-open load or show failed, handing the splash over to the
     * interstitial.
     */
    public void showInterSplash(Activity activity, AdCallback adCallBack) {
        if (adFailedFlag) {
            if (activity == null) {
                return;
            }
            showInterSplashIfAllowed(activity, adCallBack);
        }
    }


    /**
     * The splash check uses currentActivity, not the passed activity. When any condition fails
     * (splash, start switch, AppCompatActivity, interstitial ready), nothing is shown and
     * adCallBack is not called.
     */
    public final void showInterSplashIfAllowed(Activity activity, AdCallback adCallBack) {
        if (!isSplashActivity()) {
            return;
        }

        if (!AdsTestUtils.isFullOpenAtStart()) {
            return;
        }

        if (activity instanceof AppCompatActivity && isSplashActivity()) {
            if (InterSplashManager.getInstance().isAdReady()) {
                InterSplashManager.getInstance().showAd((AppCompatActivity) activity, adCallBack);
            }
        }
    }


    /**
     * On the splash, lastAdTime is zeroed so the gap never blocks, a cached ad is tried, and
     * config is requested only on the first start. Elsewhere, the background flag is cleared,
     * expired config is refreshed, and a resume ad is attempted: mode 1 allows any non-excluded
     * activity and mode 2 only the main activity.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        AdsTestUtils.logError(LOG_TAG, "onMoveToBackground false: " + "onStart");
        if (isSplashActivity()) {
            AdsTestUtils.logError(LOG_TAG, "onStart from Splash");
            lastAdTime = 0;
            boolean isCacheOpenBeta = showCachedAd();
            AdsTestUtils.logError(LOG_TAG, "isCacheOpenBeta " + isCacheOpenBeta);
            if (firstStart) {
                loadServerConfig(); // Load config
                firstStart = false;
            }
        } else {
            inBackground = false;

            if (isConfigExpired()) {
                loadServerConfig();
            }

            if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext())) {
                return;
            }

            if (!isActivityExcluded()) {
                if (AdsTestUtils.isFullOpenAtResume()) {
                    if (AdsTestUtils.getCheckAppOpenResume(AppContext.getInstance().getContext()) == 1
                            && !isAdsShowing() && currentActivity != null) {
                        showAdIfReady(currentActivity);
                    } else if (AdsTestUtils.getCheckAppOpenResume(AppContext.getInstance().getContext()) == 2
                            && !isAdsShowing() && isMainActivity() && currentActivity != null) {
                        showAdIfReady(currentActivity);
                    }
                }
                AdsTestUtils.logError(LOG_TAG, "onStart != Splash, beta controlled, Ads showing= " + isAdsShowing());
            } else {
                AdsTestUtils.logError(LOG_TAG, "onStart != Splash, beta not show");

            }
        }
    }

    /**
     * Stamping lastAdTime when the app goes to the background restarts the gap. With a 30 s gap
     * and at least one ad already shown, returning after 10 s shows no resume ad.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        AdsTestUtils.logError(LOG_TAG, "onMoveToBackground Stop true");
        inBackground = true;
        lastAdTime = System.currentTimeMillis();
    }

    /**
     * Restores the static flags and stops both countdown subscriptions, so a later start behaves
     * like a first launch.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        System.out.println("onDestroy App");
        resetState();
        disposeProgress();
        disposeTimer();
        resetAdsShowing();
    }


    /**
     * These two callbacks only toggle the background flag that the show paths check.
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        AdsTestUtils.logError(LOG_TAG, "onMoveToBackground: Pause true");
        setInBackground(true);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        AdsTestUtils.logError(LOG_TAG, "onMoveToBackground: Resume false");
        setInBackground(false);

    }

    /**
     * Returns true if the current activity is in the excluded list.
     */
    public final boolean isActivityExcluded() {
        String currentActivityName = currentActivity.getClass().getSimpleName();
        for (Class excludedActivity : excludedActivities) {
            if (TextUtils.equals(currentActivityName, excludedActivity.getSimpleName())) {
                AdsTestUtils.logError("AppOpenAds", "isActivityNotShowAds: true");
                return true;
            }
        }
        return false;
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AdsTestUtils.logError(LOG_TAG, "onActivityCreated " + activity.getLocalClassName());
    }

    /**
     * currentActivity is not updated while adShowing is true, so any activity started while the ad
     * is up does not replace the screen the ad was shown over.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        AdsTestUtils.logDebug(">> onActivityStarted: " + activity);
        if (!isAdShowing()) {
            currentActivity = activity;
        }
    }

    /**
     * Uses the same rule as onActivityStarted, so a resume during an ad leaves the splash and main
     * checks pointing at the app's own screen.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (!isAdShowing()) {
            currentActivity = activity;
        }
        AdsTestUtils.logError(LOG_TAG, "onActivityResumed " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdsTestUtils.logError(LOG_TAG, "onActivityPaused " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AdsTestUtils.logError(LOG_TAG, "onActivityStopped " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AdsTestUtils.logError(LOG_TAG, "onActivitySaveInstanceState " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
