// Stand-in for AppsFlyer's ad revenue module (MediationNetwork), which no registry serves.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob
}
