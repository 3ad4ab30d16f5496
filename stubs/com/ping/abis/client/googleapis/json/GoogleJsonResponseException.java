// Stand-in for the Drive client's GoogleJsonResponseException (a Drive v3 client under another
// package, which no registry serves): an error answer of the service, with its HTTP status.
package com.ping.abis.client.googleapis.json;

import java.io.IOException;

public class GoogleJsonResponseException extends IOException {
    private final int statusCode;

    public GoogleJsonResponseException(int statusCode, String message) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
