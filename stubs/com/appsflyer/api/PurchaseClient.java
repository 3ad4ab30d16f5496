// Stand-in for AppsFlyer's purchase connector (PurchaseClient), which no registry serves. It
// observes nothing.
package com.appsflyer.api;

import android.content.Context;

public class PurchaseClient {
    private PurchaseClient() {
    }

    public void startObservingTransactions() {
    }

    public static class Builder {
        public Builder(Context context, Store store) {
        }

        /**
         * Ignores the flag, which the library's builder applies to the client.
         */
        public Builder logSubscriptions(boolean logSubscriptions) {
            return this;
        }

        public Builder autoLogInApps(boolean autoLogInApps) {
            return this;
        }

        public Builder setSandbox(boolean sandbox) {
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient();
        }
    }
}
