/*
 * Runs GET, form POST and multipart POST calls asynchronously on one shared OkHttp client and
 * reports each result to a ResultCallback on the main thread. Every public method builds a request
 * body and hands it, directly or through post, to deliver, which builds the Request, enqueues it
 * and turns the reply into either a body string or an error. Both outcomes go through mainHandler,
 * since OkHttp calls back on its own threads. Only the multipart method can fail at once, by
 * throwing IOException for a missing file.
 */
package com.library.l.d.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Asynchronous GET and POST over OkHttp. Both callbacks run on the main thread, since callers
 * touch views in them.
 */
public class OkHttpUtils {

    private static final String TAG = "OkHttpUtils";

    /**
     * One client for every call, so all requests share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    /**
     * Receives the body of a successful reply, or the request and the failure. An exception
     * thrown by onResponse is logged and goes no further.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response) throws Exception;
    }

    /**
     * One form field. A null value is sent as "".
     */
    public static class Param {
        final String key;
        final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value == null ? "" : value;
        }
    }

    public static void getAsync(String url, ResultCallback<String> callback) {
        deliver(url, new Request.Builder().get(), callback);
    }

    public static void postAsync(String url, ResultCallback<String> callback, Param... params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // An explicit null in place of the varargs array posts an empty form.
        if (params != null) {
            for (Param param : params) {
                builder.add(param.key, param.value);
            }
        }
        post(url, builder.build(), callback);
    }

    public static void postAsync(String url, ResultCallback<String> callback, Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        post(url, builder.build(), callback);
    }

    /**
     * Multipart POST: files[i] is sent under fileKeys[i], then the fields.
     */
    public static void postAsync(String url, ResultCallback<String> callback, File[] files, String[] fileKeys,
                                 Param... params) throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // Files and keys are paired by index, so fileKeys must be at least as long as files.
        for (int i = 0; i < files.length; i++) {
            // A missing file stops the upload before any request is built; this IOException goes
            // to the caller, not to onError.
            if (!files[i].isFile()) throw new IOException("No file " + files[i]);
            // Each file is sent as application/octet-stream under its own file name, whatever its
            // content.
            builder.addFormDataPart(fileKeys[i], files[i].getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        if (params != null) {
            for (Param param : params) {
                builder.addFormDataPart(param.key, param.value);
            }
        }
        post(url, builder.build(), callback);
    }

    private static void post(String url, RequestBody body, ResultCallback<String> callback) {
        deliver(url, new Request.Builder().post(body), callback);
    }

    /**
     * A url that is no http(s) address (ApiUtils gives "" bases in maintenance mode) fails like an
     * unreachable one: onError, with a null request.
     */
    private static void deliver(String url, Request.Builder builder, final ResultCallback<String> callback) {
        final Request request;
        try {
            // Building the url here means that a bad url reaches the caller through the same
            // main-thread onError, not as a thrown exception.
            request = builder.url(url).build();
        } catch (IllegalArgumentException e) {
            sendError(null, e, callback);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                // Connection failures and timeouts arrive here on an OkHttp thread.
                sendError(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                final String body;
                try {
                    // A status outside 2xx counts as a failure: the body is closed unread, and the
                    // thrown IOException joins the read errors below, so a 404 becomes onError
                    // with "HTTP 404".
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // The whole body is read on the OkHttp thread, so the main thread only
                    // receives a finished String.
                    body = response.body().string();
                } catch (IOException e) {
                    sendError(request, e, callback);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onResponse(body);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "onResponse threw " + e);
                        }
                    }
                });
            }
        });
    }

    /**
     * request is null when the url could not be built; e is then an IllegalArgumentException,
     * otherwise an IOException.
     */
    private static void sendError(final Request request, final Exception e, final ResultCallback<String> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
