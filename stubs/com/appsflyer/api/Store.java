// Stand-in for AppsFlyer's purchase connector (Store), which no registry serves.
package com.appsflyer.api;

public enum Store {
    GOOGLE
}
