/*
 * Volley POST request whose body is a MultipartDataEntity written fully into memory, with the
 * content type taken from that entity's Content-Type header. The response bytes are decoded to a
 * String using the charset named in the response headers, then handed to the success listener.
 * Errors go to the error listener. Each delivery is skipped when its listener is null.
 */
package com.library.l.d.volley;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MultipartDataRequest extends Request<String> {
	MultipartDataEntity mMultiPartEntity = null;
	private Response.ErrorListener errorListener = null;
	private Response.Listener<String> listener = null;

	public MultipartDataRequest(String url, MultipartDataEntity params,
			Response.Listener<String> listener, Response.ErrorListener err) {
		super(Request.Method.POST, url, err);
		errorListener = err;
		this.listener = listener;
		mMultiPartEntity = params;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		System.out.println("获取参数体内容...");
		try {
			// The whole entity is buffered in memory. On IOException, the request fails rather than
			// sending a partial body.
			mMultiPartEntity.writeTo(bos);
			// The UTF-8 decoding only feeds the debug print. The bytes returned below are the raw
			// buffer, not a re-encoding of this string.
			String str = new String(bos.toByteArray(), "utf-8");
			System.out.println("发送参数:" + str);
		} catch (IOException e) {
			Log.e("", "IOException writing to ByteArrayOutputStream");
			// The failure is rethrown unchecked because this getBody override declares no checked
			// exception.
			throw new IllegalStateException("Failed to write multipart body", e);
		}
		return bos.toByteArray();
	}

	@Override
	protected void deliverResponse(String response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

	@Override
	public String getBodyContentType() {
		String contentTypeHeader = null;
		if (mMultiPartEntity != null
				&& mMultiPartEntity.getContentType() != null) {
			System.out.println("contentType:"
					+ mMultiPartEntity.getContentType().getValue());
			contentTypeHeader = mMultiPartEntity.getContentType().getValue();
		} else {
			// When there is no entity, or the entity has no content-type header, the bare
			// multipart/form-data value is sent.
			contentTypeHeader = "multipart/form-data";
		}
		return contentTypeHeader;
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
}
