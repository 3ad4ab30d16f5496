// Stand-in for the Drive client's date-time value (a Drive v3 client under another package, which no
// registry serves): milliseconds since the epoch.
package com.ping.abis.client.util;

public final class DateTime {
    private final long value;

    public DateTime(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
