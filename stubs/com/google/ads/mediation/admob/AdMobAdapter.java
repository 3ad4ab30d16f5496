// Stand-in for the Google Mobile Ads SDK's AdMobAdapter, which no registry serves. The project only
// uses it as the key class for a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
