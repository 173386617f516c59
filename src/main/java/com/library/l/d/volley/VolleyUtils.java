/*
 * Lazily created singleton that owns one Volley RequestQueue, built from EventApp's context. It
 * queues CustomStringRequest and MultipartRequest objects, each given a timeout read from a
 * resource integer. Overloads that take listeners hand them straight to the request. The overloads
 * that take loadMore and target classes supply CustomRequestSuccess and CustomRequestError
 * instead. Those two wrap the response body or the VolleyError in an EventMessage tagged with the
 * caller's classes and post it to the main thread, so screens receive results as events instead of
 * callbacks.
 */
package com.library.l.d.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.library.l.d.EventApp;
import com.library.l.d.R;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 当前唯一Volley
 *
 */
@Deprecated
public class VolleyUtils {
	public static final String TAG = "VolleyUtils";

	/**
	 * Each key is the class's full name joined directly to a suffix, for example
	 * com.library.l.d.volley.VolleyUtilsREQUEST_ERROR. Receivers read the response or error from
	 * the EventMessage data under these keys.
	 */
	public static final String REQUEST_INIT_SUCCESS = VolleyUtils.class.getName() + "REQUEST_INIT_SUCCESS";
	public static final String REQUEST_LOAD_MORE_SUCCESS = VolleyUtils.class.getName() + "REQUEST_LOAD_MORE_SUCCESS";
	public static final String REQUEST_ERROR = VolleyUtils.class.getName() + "REQUEST_ERROR";

	//队列
	private final RequestQueue queue = Volley.newRequestQueue(EventApp.getContext());


	//初始化
	private VolleyUtils() {
	}

	//实例化
	private static VolleyUtils instance;

	//单例模式
	public static VolleyUtils getInstance() {
		// The outer check skips locking once an instance exists. The inner check stops a thread
		// that waited on the lock from building a second instance, and with it a second queue.
		if (instance == null) {
			synchronized (VolleyUtils.class) {
				if (instance == null) {
					// Creating the instance also creates the queue from EventApp.getContext(), so
					// that context must be available by the first call.
					instance = new VolleyUtils();
				}
			}
		}
		return instance;
	}


	/**
	 * GET请求接口
	 *
	 * @param url          链接
	 * @param loadMore     是否加载更多
	 * @param eventClasses 将要给的Activity或Fragment
	 */
	public void get(String url, boolean loadMore, Class... eventClasses) {
		get(url,
				new CustomRequestSuccess(loadMore, eventClasses),
				new CustomRequestError(eventClasses));
	}

	public void get(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		CustomStringRequest stringRequest = new CustomStringRequest(url, listener, errorListener);
		addQueue(stringRequest);
	}

	public void post(String url, boolean loadMore, HashMap<String, String> postInfo, Class... eventClasses) {
		post(url, postInfo,
				new CustomRequestSuccess(loadMore, eventClasses),
				new CustomRequestError(eventClasses));
	}

	public void post(String url, HashMap<String, String> postInfo, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		CustomStringRequest stringRequest = new CustomStringRequest(url, postInfo, listener, errorListener);
		addQueue(stringRequest);
	}

	public void post(String url, MultipartRequestParams params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		MultipartRequest mr = new MultipartRequest(url, listener, errorListener, params);
		addQueue(mr);
	}

	private void addQueue(Request request) {
		// The initial timeout in milliseconds comes from the request_time_out_millis integer
		// resource. The retry count and backoff multiplier are Volley's defaults. postMultipart
		// repeats this setup itself instead of calling addQueue.
		request.setRetryPolicy(new DefaultRetryPolicy(
				EventApp.getContext().getResources().getInteger(R.integer.request_time_out_millis),
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(request);
	}


	/**
	 * 上传文件
	 */
	public void postMultipart(final String url,
	                          Response.Listener<String> listener, Response.ErrorListener errorListener,
	                          Map<String, File> fileMap, Map<String, String> stringMap) {
		MultipartRequestParams mrp = new MultipartRequestParams();
		@SuppressWarnings("rawtypes")
		Iterator it;
		String key;
		// Null or empty maps add nothing. File parts are added before string fields.
		if (fileMap != null && fileMap.size() > 0) {
			it = fileMap.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				mrp.put(key, fileMap.get(key));
			}
		}
		if (stringMap != null && stringMap.size() > 0) {
			it = stringMap.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				mrp.put(key, stringMap.get(key));
			}
		}
		MultipartRequest mr = new MultipartRequest(url, listener, errorListener, mrp);
		mr.setRetryPolicy(
				new DefaultRetryPolicy(
						EventApp.getContext().getResources().getInteger(R.integer.request_time_out_millis),
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
				)
		);
		queue.add(mr);
	}


	/**
	 * 自定义接口请求类成功后回调
	 */
	public static class CustomRequestSuccess implements Response.Listener<String> {

		private final boolean loadMore;
		private final Class[] classes;

		/**
		 * The private constructor means only code inside VolleyUtils creates these, through the
		 * overloads that take loadMore and eventClasses.
		 */
		private CustomRequestSuccess(boolean loadMore, Class[] classes) {
			this.loadMore = loadMore;
			this.classes = classes;
		}

		@Override
		public void onResponse(String response) {
			LogUtils.i("onResponse", response);
			// 只给调用的写
			final EventMessage message;
			// loadMore picks both the event type and the data key, so a load-more result and an
			// initial result reach receivers under a different type and key.
			if (loadMore) {
				message = new EventMessage(EventType.REQUEST_LOAD_MORE_SUCCESS);
			} else {
				message = new EventMessage(EventType.REQUEST_INIT_SUCCESS);
			}

			// Each class the caller passed is added to the message. An empty vararg adds none.
			for (Class aClass : classes) {
				message.putClass(aClass);
			}

			// value
			message.putData(loadMore ? REQUEST_LOAD_MORE_SUCCESS : REQUEST_INIT_SUCCESS, response);

			EventPost.postMainThread(message);
		}
	}

	/**
	 * 自定义接口请求类失败后回调
	 */
	public static class CustomRequestError implements Response.ErrorListener {

		private final Class[] classes;

		private CustomRequestError(Class[] classes) {
			this.classes = classes;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtils.e("onErrorResponse", error.toString());

			// 只给调用的写
			final EventMessage message = new EventMessage(EventType.REQUEST_ERROR);
			// As in the success path, the message carries the caller's classes and stores the
			// VolleyError itself under REQUEST_ERROR before being posted to the main thread.
			for (Class aClass : classes) {
				message.putClass(aClass);
			}
			// error
			message.putData(REQUEST_ERROR, error);

			EventPost.postMainThread(message);
		}
	}
}
