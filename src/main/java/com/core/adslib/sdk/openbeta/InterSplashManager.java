package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.core.adslib.sdk.AllAdsRevenueTracking;
import com.core.adslib.sdk.ConstantAds;
import com.core.adslib.sdk.admob.AdCallback;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.concurrent.atomic.AtomicBoolean;

public class InterSplashManager {
    public static InterSplashManager instance;
    // Biến trạng thái của interstitial ads
    public boolean isInitialized = false;
    /**
     * Set on every showAd call and cleared once the ad shows, fails, is dismissed or is skipped.
     * It stays true if showAd returns early or the activity is not resumed.
     */
    public boolean isShowRequested = false;
    public boolean isPaused = false;
    public boolean isEnabled = true;
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public InterstitialAd interstitialAd;
    /**
     * -1 means no load has ever started. stateIdle also stands for "load in progress".
     */
    public int state = -1;
    public int stateIdle = 0;
    public int stateLoaded = 1;
    public int stateFailed = 2;
    public int stateShown = 3;
    public int stateDismissed = 4;

    private InterSplashManager() {}

    // Singleton instance getter
    public static InterSplashManager getInstance() {
        if (instance == null) {
            instance = new InterSplashManager();
            instance.isShowRequested = false;
        }
        return instance;
    }

    /**
     * True when the ad is loaded or the load failed. Either way the caller no longer needs to wait
     * before calling showAd.
     */
    public boolean isAdReady(){
        return interstitialAd != null || state == stateFailed;
    }

    public void loadAd(Activity activity) {
        // Kiểm tra nếu đang tải hoặc đã tải quảng cáo rồi thì không tải lại
        if (state == stateIdle || interstitialAd != null) {
            return;
        }
        state = stateIdle;
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses the first popup-open id. showAd reports revenue against the same index.
        String adIntersAdId = AdsTestUtils.getAdmobPopupOpenAppIds(activity)[0];
        InterstitialAd.load(activity, adIntersAdId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                state = stateLoaded;
                AdsTestUtils.logError("InterSplashManager", "onAdLoaded");
                if (AdsTestUtils.isTestMode()) {
                    Toast.makeText(activity, "InterSplash onAdLoaded", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdsTestUtils.logError("InterSplashManager", loadAdError.getMessage());
                interstitialAd = null;
                state = stateFailed;
                if (AdsTestUtils.isTestMode()) {
                    Toast.makeText(activity, "InterSplash onAdFailedToLoad", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onPaidEvent(AppCompatActivity activity, String admobPopupOpenAppId, AdValue adValue) {
        AllAdsRevenueTracking.trackAdRevenue(activity, interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo(), adValue, "INTERSTITIAL", admobPopupOpenAppId);
    }

    public void showAd(final AppCompatActivity activity, final AdCallback callback) {
        isShowRequested = true;

        // Kiểm tra nếu người dùng đã mua hàng trong ứng dụng thì không hiển thị quảng cáo
        if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext())) {
            if (callback != null) {
                callback.onAdRewarded(); // Gọi callback để thông báo người dùng đã hoàn thành
            }
            return;
        }

        // Kiểm tra nếu không thể tải quảng cáo
        if (state == stateFailed) {
            if (callback != null) {
                callback.onAdRewarded();  // Gọi callback để thông báo người dùng đã hoàn thành
            }
            return;
        }

        // Nếu không có quảng cáo, thoát khỏi phương thức
        if (interstitialAd == null) {
            return;
        }

        // Kiểm tra nếu quảng cáo đang hiển thị thì không hiển thị quảng cáo
        if (AppOpenManager.isAdsShowing()) {
            return;
        }

        final String adPopupOpenAppId = AdsTestUtils.getAdmobPopupOpenAppIds(activity)[0];
        // Xử lý sự kiện thanh toán khi quảng cáo được hiển thị
        interstitialAd.setOnPaidEventListener(adValue -> onPaidEvent(activity, adPopupOpenAppId, adValue));

        // onAdShown fires before the show is attempted, even if the activity is not resumed yet.
        if (callback != null) {
            callback.onAdShown();
        }

        // Thiết lập callback khi quảng cáo được hiển thị toàn màn hình
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                // Khi quảng cáo hiển thị thành công, gọi callback onAdClosed của quảng cáo
                super.onAdImpression();
                // The impression is reported to the caller through onAdClosed.
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Khi quảng cáo bị đóng, reset trạng thái và gọi các callback tương ứng
                AdsTestUtils.logError("InterSplashManager", " Splash:onAdDismissedFullScreenContent ");
                // This clears the flag set in onAdShowedFullScreenContent so other full-screen ads
                // can show again.
                AppOpenManager.setAdsShowing(false);

                interstitialAd = null;

                if (callback != null) {
                    // Dismissal is reported to the caller through onAdLoaded.
                    callback.onAdLoaded();
                }

                isShowRequested = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Khi không thể hiển thị quảng cáo, reset trạng thái và gọi callback thất bại
                AdsTestUtils.logError("InterSplashManager", "Splash onAdFailedToShowFullScreenContent: " + adError.getMessage());
                if (AdsTestUtils.isTestMode()) {
                    Toast.makeText(activity, "InterSplash onAdFailedToShowFullScreenContent", Toast.LENGTH_SHORT).show();
                }

                interstitialAd = null;

                isShowRequested = false;

                // This is stateDismissed, not stateFailed. A later showAd then does not take the
                // failed path, while loadAd may fetch a new ad.
                state = stateDismissed;

                if (callback != null) {
                    // On failure the caller gets onAdFailed and then onAdRewarded, in that order.
                    callback.onAdFailed(adError);
                    callback.onAdRewarded(); // Gọi rewarded callback trong trường hợp thất bại
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Khi quảng cáo đã hiển thị trên màn hình toàn màn hình, reset trạng thái và log thông tin
                AdsTestUtils.logError("InterSplashManager", " Splash:onAdShowedFullScreenContent ");
                isShowRequested = false;
                state = stateShown;
                InterOnboarding.Companion.getInstance().setAdShown(true);
                // This is counted only when the ad actually appears on screen.
                ConstantAds.adCounter++;
                AppOpenManager.setAdsShowing(true);
                if (AdsTestUtils.isTestMode()) {
                    Toast.makeText(activity, "InterSplash onAdShowedFullScreenContent", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Kiểm tra nếu Activity đã khởi tạo xong (RESUMED) thì tiến hành hiển thị quảng cáo
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (interstitialAd != null) {
                // Ghi log trạng thái của quảng cáo trước khi hiển thị
                AdsTestUtils.logError("InterSplashManager", "start show InterstitialAd " + activity.getLifecycle().getCurrentState().name()
                        + "/" + ProcessLifecycleOwner.get().getLifecycle().getCurrentState().name());
                // Hiển thị quảng cáo
                SpecialsBridge.interstitialAdShow(interstitialAd, activity);
                isShowRequested = false;
            } else if (callback != null) {
                // Nếu không có quảng cáo, gọi callback để cho phép người dùng tiếp tục
                callback.onAdRewarded();
                isShowRequested = false;
            }
        }
    }
}
