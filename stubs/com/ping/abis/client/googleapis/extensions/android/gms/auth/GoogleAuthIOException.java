// Stand-in for the Drive client's GoogleAuthIOException (a Drive v3 client under another package,
// which no registry serves). The local Drive replacement has no sign-in, so nothing throws it.
package com.ping.abis.client.googleapis.extensions.android.gms.auth;

import java.io.IOException;

public class GoogleAuthIOException extends IOException {
    public GoogleAuthIOException(String message) {
        super(message);
    }
}
