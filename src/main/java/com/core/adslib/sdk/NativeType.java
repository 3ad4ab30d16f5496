/*
 * Lists the three native ad kinds; getAllTypes returns a new array of them in declaration order on
 * every call.
 */
package com.core.adslib.sdk;

public enum NativeType {
    NATIVE_CACHE_1,
    NATIVE_CACHE_2,
    NATIVE_NORMAL;

    public static NativeType[] getAllTypes() {
        return new NativeType[]{NATIVE_CACHE_1, NATIVE_CACHE_2, NATIVE_NORMAL};
    }
}
