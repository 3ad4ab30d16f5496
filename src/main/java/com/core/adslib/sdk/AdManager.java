/*
 * Gates and starts banner, native and interstitial ads for one activity. Each load method returns
 * early in three cases: the activity is null, AdsTestUtils reports an in-app purchase, or a chosen
 * slot of the getFlagAds10 array is not 1. Some methods also stop once isBelowClickLimit is false.
 * Otherwise the method builds a fresh banner or native helper and hands it the first id from the
 * matching id list. Interstitials take two steps: loadPopupHome stores popupType and creates
 * popupInterstitialAds, and showPopupWithCount later reads both, so an ad can only show after that
 * load.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;

public class AdManager {

	/**
	 * Every method checks this reference first; when it is null, loads do nothing and
	 * showPopupWithCount closes at once.
	 */
	public final Activity activity;
	/**
	 * Passed to every banner, native and interstitial helper created here.
	 */
	public final Lifecycle lifecycle;
	public final String tag;
	/**
	 * Set from flag slot 8 by loadPopupHome and 0 until then; showPopupWithCount only shows an ad
	 * when it is 1.
	 */
	public int popupType;
	/**
	 * Set from the same slot 8 by loadInterstitialAd; no method in this class reads it back.
	 */
	public int interstitialType;
	/**
	 * Assigned only when loadPopupHome sees popupType 1, 3 or 4; otherwise it keeps its earlier
	 * value, which starts as null.
	 */
	public OnePublisherInterstitialAdUtils popupInterstitialAds;
	/**
	 * Created by loadInterstitialAd under the same 1, 3 or 4 rule; nothing else in this class uses
	 * it.
	 */
	public OnePublisherInterstitialAdUtils interstitialAds;


	public AdManager(Activity activity, Lifecycle lifecycle, String tag) {
		this.activity = activity;
		this.lifecycle = lifecycle;
		this.tag = tag;
		// Called once per AdManager, before any ad can be requested through it.
		AdsTestUtils.checkTimeResetIfNeed(activity);
	}

	public void loadBanner(ViewGroup container) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		// Index 1 of the flag array gates the other-screen banners; any value but 1 leaves the
		// container untouched.
		int otherBannerAdsIndex = AdsTestUtils.getFlagAds10(activity)[1];
		if (otherBannerAdsIndex != 1) {
			return;
		}
		// A new helper is built on every call; the last argument is false here and true only in
		// loadCollapsibleBanner.
		new OnePublisherBannerAdUtils(this.activity, lifecycle).loadAdaptiveBanner(container, AdsTestUtils.getAdmobBannerOtherIds(activity)[0], false);
	}

	/**
	 * Runs the same checks with the same id and arguments as loadBanner, so both fill their
	 * container the same way.
	 */
	public void loadBannerSecondary(ViewGroup container) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		int otherBannerAdsIndex = AdsTestUtils.getFlagAds10(activity)[1];
		if (otherBannerAdsIndex != 1) {
			return;
		}
		new OnePublisherBannerAdUtils(this.activity, lifecycle).loadAdaptiveBanner(container, AdsTestUtils.getAdmobBannerOtherIds(activity)[0], false);
	}

	public void loadCollapsibleBanner(ViewGroup container) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		int otherBannerAdsIndex = AdsTestUtils.getFlagAds10(activity)[1];
		if (otherBannerAdsIndex != 1) {
			return;
		}
		// Same gate as loadBanner, but uses the exit-banner id list and passes true as the last
		// argument.
		new OnePublisherBannerAdUtils(this.activity, lifecycle).loadAdaptiveBanner(container, AdsTestUtils.getAdmobBannerExitIds(activity)[0], true);
	}

	public void loadBannerInContainer(OneBannerContainer oneBannerContainer, ViewGroup adsContainer) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		// Unlike the other banners, this one reads index 0 and also requires isBelowClickLimit; it
		// calls loadBanner rather than loadAdaptiveBanner, with the home id.
		int otherBannerAdsIndex = AdsTestUtils.getFlagAds10(activity)[0];
		if (!AdsTestUtils.isBelowClickLimit(this.activity)) {
			return;
		}
		if (otherBannerAdsIndex != 1) return;
		new OnePublisherBannerAdUtils(this.activity, lifecycle).loadBanner(adsContainer, AdsTestUtils.getAdmobBannerHomeIds(activity)[0]);
	}

	public void loadContainerBanner(OneBannerContainer oneBannerContainer, ViewGroup adsContainer) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		// Gated by index 1 like loadBanner, but it loads through loadBanner and has no click-limit
		// check.
		int otherBannerAdsIndex = AdsTestUtils.getFlagAds10(activity)[1];
		if (otherBannerAdsIndex != 1) {
			return;
		}
		new OnePublisherBannerAdUtils(this.activity, lifecycle).loadBanner(adsContainer, AdsTestUtils.getAdmobBannerOtherIds(activity)[0]);
	}


	public void loadNativeAd(FrameLayout adFrame, int layoutCustomNative) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		// Index 4 gates this native; the ad is requested only when the slot is 1 and clicks are
		// still below the limit, and layoutCustomNative is passed on as the layout.
		int otherNativeAdsIndex = AdsTestUtils.getFlagAds10(activity)[4];
		if (!AdsTestUtils.isBelowClickLimit(this.activity)) {
			return;
		}
		if (otherNativeAdsIndex == 1) {
			new OnePublisherNativeAdUtils(this.activity, lifecycle).loadNativeAd(activity, AdsTestUtils.getAdmobNativeBottomHomeAltIds(activity)[0], adFrame, layoutCustomNative, NativeType.NATIVE_NORMAL);
		}
	}

	public void loadNativeAdAlt(FrameLayout adFrame, int layoutCustomNative) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		// Uses index 6 with the setting native id list.
		int otherNativeAdsIndex = AdsTestUtils.getFlagAds10(activity)[6];
		if (!AdsTestUtils.isBelowClickLimit(this.activity)) {
			return;
		}
		if (otherNativeAdsIndex == 1) {
			new OnePublisherNativeAdUtils(this.activity, lifecycle).loadNativeAd(activity, AdsTestUtils.getAdmobNativeSettingIds(activity)[0], adFrame, layoutCustomNative, NativeType.NATIVE_NORMAL);
		}
	}

	public void loadNativeAdNew12(FrameLayout adFrame, int layoutCustomNative) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		// Index 4 also gates loadNativeAd, loadNativeAdOther and loadNativeAdBottomHome; only the
		// id list differs between them.
		int otherNativeAdsIndex = AdsTestUtils.getFlagAds10(activity)[4];
		if (!AdsTestUtils.isBelowClickLimit(this.activity)) {
			return;
		}
		if (otherNativeAdsIndex == 1) {
			new OnePublisherNativeAdUtils(this.activity, lifecycle).loadNativeAd(activity, AdsTestUtils.getAdmobNew12Ids(activity)[0], adFrame, layoutCustomNative, NativeType.NATIVE_NORMAL);
		}
	}

	public void loadNativeAdOther(FrameLayout adFrame, int layoutCustomNative) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		int otherNativeAdsIndex = AdsTestUtils.getFlagAds10(activity)[4];
		if (!AdsTestUtils.isBelowClickLimit(this.activity)) {
			return;
		}
		if (otherNativeAdsIndex == 1) {
			new OnePublisherNativeAdUtils(this.activity, lifecycle).loadNativeAd(activity, AdsTestUtils.getAdmobNativeOtherIds(activity)[0], adFrame, layoutCustomNative, NativeType.NATIVE_NORMAL);
		}
	}

	public void loadNativeAdBottomHome(FrameLayout adFrame, int layoutCustomNative) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		int otherNativeAdsIndex = AdsTestUtils.getFlagAds10(activity)[4];
		if (!AdsTestUtils.isBelowClickLimit(this.activity)) {
			return;
		}
		if (otherNativeAdsIndex == 1) {
			new OnePublisherNativeAdUtils(this.activity, lifecycle).loadNativeAd(activity, AdsTestUtils.getAdmobNativeBottomHomeIds(activity)[0], adFrame, layoutCustomNative, NativeType.NATIVE_NORMAL);
		}
	}

	public void loadNativeAdTopHome(FrameLayout adFrame, int layoutCustomNative) {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		// Index 3 gates only this top-home native.
		int otherNativeAdsIndex = AdsTestUtils.getFlagAds10(activity)[3];
		if (!AdsTestUtils.isBelowClickLimit(this.activity)) {
			return;
		}
		if (otherNativeAdsIndex == 1) {
			new OnePublisherNativeAdUtils(this.activity, lifecycle).loadNativeAd(activity, AdsTestUtils.getAdmobNativeTopHomeIds(activity)[0], adFrame, layoutCustomNative, NativeType.NATIVE_NORMAL);
		}
	}

	/**
	 * Native ad rows in the file lists: the "other" native ids.
	 */
	public void loadNativeAdC(FrameLayout adFrame, int layoutCustomNative) {
		loadNativeAdOther(adFrame, layoutCustomNative);
	}

	/**
	 * Onboarding pages: the new12 native ids.
	 */
	public void loadNativeAdD(FrameLayout adFrame, int layoutCustomNative) {
		loadNativeAdNew12(adFrame, layoutCustomNative);
	}

	/**
	 * Natives under a screen's content (main, create, viewer, language): the bottom-home ids.
	 */
	public void loadNativeAdE(FrameLayout adFrame, int layoutCustomNative) {
		loadNativeAdBottomHome(adFrame, layoutCustomNative);
	}

	public void loadPopupHome(String popupId) {
		if (this.activity == null) return;
		// The default is the first in-app popup id; a non-empty popupId overrides it, while null
		// or empty keeps the default.
		String popupAdId = AdsTestUtils.getAdmobPopupInappIds(this.activity)[0];
		if (popupId != null && !popupId.isEmpty()) {
			popupAdId = popupId;
		}
		// popupType is stored before the check, so showPopupWithCount sees the new type even when
		// no helper is created.
		popupType = AdsTestUtils.getFlagAds10(this.activity)[8];
		if (popupType != 1 && popupType != 3 && popupType != 4) {
			return;
		}
		// The cast requires the activity to be a FragmentActivity; any other Activity throws
		// ClassCastException here.
		this.popupInterstitialAds = new OnePublisherInterstitialAdUtils((FragmentActivity) this.activity, this.lifecycle, tag);
		this.popupInterstitialAds.setAdUnitId(popupAdId);
		AdsTestUtils.isInAppPurchase(this.activity);
	}

	public void loadInterstitialAd(String popupId) {
		if (this.activity == null) return;
		String popupAdId = AdsTestUtils.getAdmobPopupInappIds(this.activity)[0];
		if (popupId != null && !popupId.isEmpty()) {
			popupAdId = popupId;
		}
		interstitialType = AdsTestUtils.getFlagAds10(this.activity)[8];
		if (interstitialType != 1 && interstitialType != 3 && interstitialType != 4) {
			return;
		}
		// The cast requires an AppCompatActivity.
		this.interstitialAds = new OnePublisherInterstitialAdUtils((AppCompatActivity) this.activity, this.lifecycle, tag);
		this.interstitialAds.setAdUnitId(popupAdId);
		AdsTestUtils.isInAppPurchase(this.activity);
	}

	public void showPopupInterstitial() {
		if (this.activity == null) return;
		if (AdsTestUtils.isInAppPurchase(this.activity)) {
			return;
		}
		int popupIndex = AdsTestUtils.getFlagAds10(this.activity)[8];
		// Only type 1 reaches reloadAds; types 3 and 4 create the helper in loadPopupHome but stop
		// here.
		if (popupIndex != 1) {
			return;
		}
		// Still null unless loadPopupHome has run with a qualifying type.
		if (this.popupInterstitialAds == null) return;
		this.popupInterstitialAds.reloadAds();
	}

	/**
	 * The callback must be non-null, because it is called on every path that shows no ad, even the
	 * first null check.
	 */
	public void showPopupWithCount(OnAdsPopupListener callback) {
		if (activity == null) {
			callback.onAdsClose();
			return;
		}
		if (AdsTestUtils.isInAppPurchase(activity)) {
			callback.onAdsClose();
			return;
		}

		int adsPerClick = AdsTestUtils.getCountEditor(activity);
		// Zero turns off count-based ads and also keeps the modulo below from dividing by zero.
		if (adsPerClick == 0) {
			callback.onAdsClose();
			return;
		}

		if (!AdsTestUtils.isBelowClickLimit(activity)) {
			callback.onAdsClose();
			return;
		}

		// This method advances adCounter only on calls that are not due. A due call leaves it
		// unchanged, whether or not an ad shows. With adsPerClick 3, counts 1 and 2 close and
		// advance to 3, and count 3 is due.
		boolean isShowAdWithCount = ConstantAds.adCounter % adsPerClick == 0;
		// The time since AppOpenManager's stored time must reach the configured delay, which is in
		// seconds; a delay of 30 needs 30000 ms.
		boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager.getStoredTime())
				>= AdsTestUtils.getAdsTimeDelay(AppContext.getInstance().getContext()) * 1000L;

		AdsTestUtils.logError("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);

		if (!isShowAdWithCount) {
			ConstantAds.adCounter++;
			callback.onAdsClose();
			return;
		}

		if (!isShowAdWithDelay) {
			callback.onAdsClose();
			return;
		}

		if (!AdsTestUtils.isBelowClickLimit(activity)) {
			callback.onAdsClose();
			return;
		}

		// Only popupType 1 shows an ad; types 3 and 4 close, and so does a missing helper.
		if (popupType == 1) {
			if (popupInterstitialAds == null) {
				callback.onAdsClose();
				return;
			}
			popupInterstitialAds.showAds(callback);
		} else {
			callback.onAdsClose();
		}
	}

}
