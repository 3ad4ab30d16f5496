// Stand-in for the Drive client's UserRecoverableAuthIOException (a Drive v3 client under another
// package, which no registry serves): an auth error that an activity started by its intent can
// resolve. The local Drive replacement has no sign-in, so nothing throws it.
package com.ping.abis.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthIOException extends GoogleAuthIOException {
    private final Intent intent;

    public UserRecoverableAuthIOException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
