package com.library.l.d.volley;

import com.android.volley.VolleyError;

/**
 * 请求回调接口
 */
public interface VolleyCallback {

	/**
	 * 请求成功回调方法
	 */
	void onResponseSuccess(String result);

	/**
	 * 请求失败回调方法
	 */
	void onResponseError(VolleyError error);
}
