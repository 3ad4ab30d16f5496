package com.core.support.baselib;

/**
 * Build flags of the ad library; a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
