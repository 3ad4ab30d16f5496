/*
 * Turns a UMP consent-form load failure into the gathering-complete callback, passing the form
 * error on; the listener field must be set before the SDK calls this.
 */
package com.core.adslib.sdk.openbeta;

import androidx.annotation.NonNull;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener;
    @Override
    public void onConsentFormLoadFailure(@NonNull FormError formError) {
        listener.onGatheringComplete(formError);
    }
}
