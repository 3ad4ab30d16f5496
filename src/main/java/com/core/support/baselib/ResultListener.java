package com.core.support.baselib;

/**
 * Result of a server config request.
 */
public interface ResultListener {
    void onErrorMessage();

    void onSuccessMessage();
}
