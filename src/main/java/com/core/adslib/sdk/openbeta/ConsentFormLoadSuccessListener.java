/*
 * Turns a UMP consent-form load success into the gathering-complete callback with a null error;
 * the loaded form is neither shown nor kept here.
 */
package com.core.adslib.sdk.openbeta;

import androidx.annotation.NonNull;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

class ConsentFormLoadSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    public GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener;

    @Override
    public void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm) {
        listener.onGatheringComplete(null);
    }
}
