/*
 * Volley success and error listener that keeps the class array it is given but has empty
 * callbacks, so any response or error passed to it is discarded.
 */
package com.library.l.d.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * volley返回类（好像没啥用）
 */
public class VolleyResponse implements Response.Listener<String>,
		Response.ErrorListener {

	@SuppressWarnings("rawtypes")
	private final Class[] classes;

	@SuppressWarnings("rawtypes")
	public VolleyResponse(Class[] classes) {
		this.classes = classes;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(String response) {

	}
}
