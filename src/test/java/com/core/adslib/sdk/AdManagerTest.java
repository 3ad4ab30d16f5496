/*
 * Tests AdManager and the ad helpers inside Host, an activity holding one banner container and one
 * native container. setUp clears shared ad state (the AppContext singleton, ConstantAds.adCounter
 * and AppOpenManager's stored time) and builds a resumed Host with a fresh AdManager bound to its
 * lifecycle. idle advances the main looper's clock, so ad callbacks and delayed shows run only
 * when a test calls it. Each test then checks a result observable from the screen or the
 * AdManager: views placed in containers, action run counts, whether the interstitial is still
 * ready, consent results, or whether the activity finishes.
 */
package com.core.adslib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneDialogExitAdsUtils;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.support.baselib.AppPrefs;
import com.core.support.baselib.UpdateInfo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.ump.ConsentInformation;
import com.obrino.slideshow.viewer.powerpointofficereader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdDisplayHelper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** An ad screen holding a banner slot and a native slot, as the app's screens do. */
    public static class Host extends BaseAppAdsActivity {
        OneBannerContainer banner;
        OneNativeContainer nativeAd;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            banner = new OneBannerContainer(this, null);
            nativeAd = new OneNativeContainer(this, null);
            root.addView(banner);
            root.addView(nativeAd);
            setContentView(root);
        }
    }

    private ActivityController<Host> controller;
    private Host host;
    private AdManager adManager;
    /**
     * Counts how many times the action handed to a show call has run.
     */
    private int actionRuns;

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device");
        // Cleared before init so no AppContext bound to an earlier test's application remains.
        AppContext.instance = null;
        AppContext.init(RuntimeEnvironment.getApplication());
        // Zero count and zero last-ad time, so frequency checks do not inherit an earlier test's
        // clicks or shows.
        ConstantAds.adCounter = 0;
        AppOpenManager.setStoredTime(0);
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        adManager = new AdManager(host, host.getLifecycle(), "Test");
    }

    @After
    public void tearDown() {
        // Test mode and the consent flag are static, so values changed by one test are restored
        // here for the next.
        AdsTestUtils.setTestMode(true);
        ConsentInformation.canRequestAdsValue = true;
    }

    private void idle(long millis) {
        // idleFor moves the looper's clock, running every task posted with a delay up to millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerAndNativeAdLoadIntoTheScreensContainers() {
        adManager.loadBannerInContainer(host.banner, host.banner.getFrameContainer());
        adManager.loadNativeAdE(host.nativeAd, R.layout.max_native_custom_big);
        // idle(0) runs only callbacks already due, which is enough for both loads to attach their
        // views.
        idle(0);

        assertTrue(host.banner.getFrameContainer().getChildAt(0) instanceof AdView);
        assertTrue(host.nativeAd.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void showHelperRunsTheActionAfterTheInterstitial() {
        adManager.loadPopupHome("");
        idle(0);
        assertTrue(adManager.popupInterstitialAds.isAdReady());

        AdDisplayHelper.INSTANCE.showAd(adManager, host, true, () -> {
            actionRuns++;
            return null;
        });
        // The action does not run during showAd; after 2 s of looper time it has run once and the
        // interstitial is used up.
        assertEquals(0, actionRuns);
        idle(2000);

        assertEquals(1, actionRuns);
        assertFalse(adManager.popupInterstitialAds.isAdReady());
    }

    @Test
    public void anAdDueWhileTheScreenIsPausedShowsWhenItResumes() {
        adManager.loadPopupHome("");
        idle(0);
        AdDisplayHelper.INSTANCE.showAd(adManager, host, true, () -> {
            actionRuns++;
            return null;
        });
        // Paused before the show is due, so after 2 s the action has not run and the ad stays
        // ready until resume.
        controller.pause();
        idle(2000);
        assertEquals(0, actionRuns);
        assertTrue(adManager.popupInterstitialAds.isAdReady());

        controller.resume();
        idle(2000);
        assertEquals(1, actionRuns);
        assertFalse(adManager.popupInterstitialAds.isAdReady());
    }

    @Test
    public void aNativeAdArrivingAfterTheScreenIsGoneIsNotShown() {
        adManager.loadNativeAdE(host.nativeAd, R.layout.max_native_custom_big);
        // Destroyed before the looper delivers the load, so no NativeAdView is added to the
        // container.
        controller.pause().stop().destroy();
        idle(0);
        assertFalse(host.nativeAd.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void consentIsAskedOnAFirstLaunchAndGatesAdsOnAUkNetwork() {
        List<Boolean> results = new ArrayList<>();
        ConsentInformation.canRequestAdsValue = false;
        // Consent cannot yet be requested, so the first result reported is false.
        new GDPRConsentManager().requestConsent(host.getApplication(), host, results::add);
        idle(0);
        assertEquals(List.of(false), results);

        // With a "gb" network and no consent, loadPopupHome leaves no interstitial ready.
        shadowOf(host.getSystemService(TelephonyManager.class)).setNetworkCountryIso("gb");
        adManager.loadPopupHome("");
        idle(0);
        assertFalse(adManager.popupInterstitialAds.isAdReady());

        ConsentInformation.canRequestAdsValue = true;
        GDPRConsentManager later = new GDPRConsentManager();
        later.requestConsent(host.getApplication(), host, results::add);
        // No idle before this check, so the second manager reports true synchronously once consent
        // allows requests.
        assertEquals(List.of(false, true), results);
        assertTrue(later.mobileAdsInitCalled.get());
    }

    @Test
    public void everyNthClickAndTheDelaySinceTheLastAdDecideWhenItShows() {
        UpdateInfo config = new UpdateInfo();
        config.adstime_delay = 30;
        config.count_editor = 2;
        AppPrefs.getInstance(host).storeU(config);
        // Test mode is off only for this test, so the count and delay rules apply; tearDown turns
        // it back on.
        AdsTestUtils.setTestMode(false);
        adManager.loadPopupHome("");
        idle(0);

        // Each call runs the action right away when no ad shows; only the third, due and 31 s past
        // the last ad, shows the interstitial and runs the action after idling.
        ConstantAds.adCounter = 1;
        adManager.showPopupWithCount(() -> actionRuns++);
        assertEquals(1, actionRuns);
        assertTrue("click 1 of 2: no ad", adManager.popupInterstitialAds.isAdReady());

        AppOpenManager.setStoredTime(System.currentTimeMillis() - 10_000);
        adManager.showPopupWithCount(() -> actionRuns++);
        assertEquals(2, actionRuns);
        assertTrue("due, but 10 s of 30 since the last ad", adManager.popupInterstitialAds.isAdReady());

        AppOpenManager.setStoredTime(System.currentTimeMillis() - 31_000);
        adManager.showPopupWithCount(() -> actionRuns++);
        idle(2000);
        assertEquals(3, actionRuns);
        assertFalse("due and 31 s since the last ad: shown", adManager.popupInterstitialAds.isAdReady());
    }

    @Test
    public void exitDialogYesFinishesTheActivity() {
        // showDialogExit returns the dialog, whose yes button is tapped.
        OneDialogExitAdsUtils.showDialogExit(host, adManager).findViewById(R.id.bt_yes).performClick();
        // The finish is delayed: after 300 ms of looper time the activity is finishing.
        assertFalse(host.isFinishing());
        idle(300);

        assertTrue(host.isFinishing());
    }
}
