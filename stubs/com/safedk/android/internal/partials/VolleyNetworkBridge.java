// Stand-in for SafeDK's VolleyNetworkBridge, which no registry serves: calls straight through to
// OkHttp's own methods.
package com.safedk.android.internal.partials;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VolleyNetworkBridge {
    private VolleyNetworkBridge() {
    }

    public static Response okhttp3CallExecute(Call call) throws IOException {
        return call.execute();
    }

    public static ResponseBody okhttp3Response_body(Response response) {
        return response.body();
    }
}
