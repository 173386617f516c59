package com.library.l.d.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * StringRequest for GET, or POST with form fields. Replies are read as UTF-8, since the server's
 * JSON is Chinese text and Volley would fall back to ISO-8859-1.
 */
public class CustomStringRequest extends StringRequest {

    private final HashMap<String, String> postInfo;

    public CustomStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        this.postInfo = null;
    }

    public CustomStringRequest(String url, HashMap<String, String> postInfo, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.postInfo = postInfo;
    }

    @Override
    protected Map<String, String> getParams() {
        return postInfo;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
