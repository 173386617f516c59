/*
 * Volley POST request that sends a MultipartRequestParams entity. getBody gets the HttpEntity from
 * the params, writes it into memory and keeps it in httpEntity; getBodyContentType then reports
 * that entity's content type. The content type therefore depends on call order: before getBody
 * runs, or with null params, it is the bare multipart/form-data value. Responses are decoded to a
 * String using the charset from the response headers and handed to the listener.
 */
package com.library.l.d.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * volley上传文件工具类
 */
public class MultipartRequest extends Request<String> {
	private final Response.Listener<String> listener;

	private final MultipartRequestParams params;
	private final Response.ErrorListener errorListener;
	private HttpEntity httpEntity = null;

	public MultipartRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, MultipartRequestParams params) {
		super(Method.POST, url, errorListener);

		this.params = params;
		this.errorListener = errorListener;
		this.listener = listener;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		System.out.println("生成请求体参数---");
		if (params != null) {
			System.out.println("获取参数长度:" + params.getEntity().getContentLength());
			httpEntity = params.getEntity();
			try {
				httpEntity.writeTo(baos);
			} catch (IOException | NullPointerException e) {
				System.out.println("抛出异常。。。");
				// IOException and NullPointerException during writing are rethrown as
				// AuthFailureError, the checked exception getBody may throw. Volley then treats
				// them as a request failure and delivers it to the error listener.
				throw new AuthFailureError("Failed to write multipart body", e);
			}
		}
		// With null params the body is empty.
		return baos.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> result = null;
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(jsonString,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (Exception je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = super.getHeaders();
		// Any empty map is replaced by a new HashMap, including the immutable empty map the base
		// Request returns by default, so the returned headers can be modified.
		if ((headers == null) || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<>();
		}
		return headers;
	}

	@Override
	public String getBodyContentType() {

		String contentTypeHeader = null;
		if (httpEntity != null && httpEntity.getContentType() != null) {
			System.out.println("contentType:"
					+ httpEntity.getContentType().getValue());
			contentTypeHeader = httpEntity.getContentType().getValue();
		} else {
			contentTypeHeader = "multipart/form-data";
		}
		return contentTypeHeader;
	}

	@Override
	protected void deliverResponse(String response) {
		// The listener is called without a null check, so one must be passed to the constructor.
		listener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}
}
