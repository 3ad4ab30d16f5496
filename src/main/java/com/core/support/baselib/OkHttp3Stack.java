package com.core.support.baselib;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.safedk.android.internal.partials.VolleyNetworkBridge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * An HTTP stack implementation using the okhttp3 library.
 */
public class OkHttp3Stack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttp3Stack() {
        this(new OkHttpClient());
    }

    public OkHttp3Stack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(
            Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {

        OkHttpClient.Builder clientBuilder = client.newBuilder();
        clientBuilder.readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);

        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
        okHttpRequestBuilder.url(request.getUrl());
        Map<String, String> headers = request.getHeaders();
        for (final String name : headers.keySet()) {
            okHttpRequestBuilder.addHeader(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }

        setConnectionParametersForRequest(okHttpRequestBuilder, request);

        okhttp3.Request okHttpRequest = okHttpRequestBuilder.build();
        Call okHttpCall = clientBuilder.build().newCall(okHttpRequest);
        Response okHttpResponse = VolleyNetworkBridge.okhttp3CallExecute(okHttpCall);
        HttpResponse response =
                new HttpResponse(
                        okHttpResponse.code(),
                        responseHeaders(okHttpResponse),
                        (int) VolleyNetworkBridge.okhttp3Response_body(okHttpResponse).contentLength(),
                        VolleyNetworkBridge.okhttp3Response_body(okHttpResponse).byteStream());
        return response;
    }

    private static void setConnectionParametersForRequest(
            okhttp3.Request.Builder builder, Request<?> request)
            throws IOException, AuthFailureError {
        // Method and body are not applied; the builder keeps its default GET.
    }

    private static List<Header> responseHeaders(Response response) {
        Set<String> names = response.headers().names();
        List<Header> headers = new ArrayList<Header>();
        for (String name : names) {
            headers.add(new Header(name, response.headers().get(name)));
        }
        return headers;
    }
}
