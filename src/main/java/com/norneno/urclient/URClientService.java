package com.norneno.urclient;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Sends requests through one Volley queue. The JSON body of a response is turned into the given
 * class with Gson; listeners are called on the main thread.
 */
public class URClientService {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson gson = new Gson();
    private static final ErrorHandlerImpl errorHandler = new DefaultErrorHandler();
    private static RequestQueue queue;

    /**
     * Must run once (App.onCreate) before any request. debug turns on Volley's own log.
     */
    public static void init(Context context, boolean debug) {
        queue = Volley.newRequestQueue(context);
        VolleyLog.DEBUG = debug;
    }

    /**
     * method is a RequestMethod value (the same numbers as Volley's). GET sends the params in the
     * URL, the other methods as a form body. The start and cancel listeners may be null.
     */
    public static void request(int method, String url, final Map<String, String> params,
                               final Class responseClass, final OnResponseListener listener,
                               OnStartListener startListener, final OnCancelListener cancelListener) {
        if (method == RequestMethod.Method_GET) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        Request<Object> request = new Request<Object>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The tag is the HTTP status, -1 when no response came back.
                int tag = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                errorHandler.onResponseError(tag, error, listener);
            }
        }) {
            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                try {
                    Object result = gson.fromJson(new String(response.data, UTF_8), responseClass);
                    return Response.success(result, null);
                } catch (JsonSyntaxException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(Object response) {
                listener.onResponseSuccessful(response);
            }

            @Override
            public Map<String, String> getHeaders() {
                return DefaultClientHelper.getDefaultHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public void cancel() {
                super.cancel();
                if (cancelListener != null) {
                    cancelListener.onResponseCancelListener();
                }
            }
        };
        // Answers depend on the user's live data, so none is kept in the cache.
        request.setShouldCache(false);
        queue.add(request);
        if (startListener != null) {
            startListener.onRequestStart();
        }
    }

    /**
     * Passes a failed request to the listener with the error object parsed from the error body,
     * or null when the body is missing or is not that JSON.
     */
    private static class DefaultErrorHandler extends ErrorHandlerImpl {

        @Override
        public void onResponseError(int responseTag, VolleyError error, OnResponseListener listener) {
            DefaultErrorObject errorObject = null;
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    errorObject = gson.fromJson(new String(error.networkResponse.data, UTF_8),
                            DefaultErrorObject.class);
                } catch (JsonSyntaxException e) {
                    errorObject = null;
                }
            }
            // toString() names the error class even when the error has no message.
            listener.onResponseFailed(responseTag, error.toString(), errorObject);
        }

        @Override
        public void onResponseSuccess(Object errorResponse) {
            // Successful responses go straight to their listener; nothing to do here.
        }
    }
}
