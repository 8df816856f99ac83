/*
 * Wraps one shared AsyncHttpClient for GET and POST calls. Gson turns each response body into an
 * object, using either a Class or a reflective Type, and the object is handed to a
 * RequestListener. Each call builds a HeldHandler that adds itself to mHeldHandlers when created
 * and removes itself in onFinish. The constructors start their request at once, and the static
 * doPost overloads do the same without creating an instance.
 */
package com.jx.xs.utils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class RequestTask {
	private Class<?> mClass;
	private Type mType;
	private int mMethod;
	/**
	 * Shared by every request, so settings changed on it apply to all calls.
	 */
	private static final AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	/** AsyncHttpClient 只以弱引用持有回调，回调结束前由此持有 */
	private static final Set<JsonHttpResponseHandler> mHeldHandlers = Collections
			.synchronizedSet(new HashSet<JsonHttpResponseHandler>());

	private static class HeldHandler extends JsonHttpResponseHandler {
		HeldHandler() {
			mHeldHandlers.add(this);
		}

		@Override
		public void onFinish() {
			mHeldHandlers.remove(this);
		}
	}

	public RequestTask(String url, List<BasicNameValuePair> params, Type type,
			int method, RequestListener listener) {
		this(url, params, null, type, method, listener);
	}

	public RequestTask(String url, List<BasicNameValuePair> params,
			Class<?> cla, int method, RequestListener listener) {
		this(url, params, cla, null, method, listener);
	}

	public RequestTask(String url, List<BasicNameValuePair> params,
			Class<?> cla, Type type, final int method,
			final RequestListener listener) {
		this.mType = type;
		this.mClass = cla;
		this.mMethod = method;
		// Method 0 means GET with params appended to the URL; 1 means POST with params copied into
		// RequestParams; any other value sends nothing.
		if (mMethod == 0) {
			doGet(url, cla, type, params, listener);
		} else if (mMethod == 1) {
			RequestParams rp = null;
			if (params != null) {
				rp = new RequestParams();
				int size = params.size();
				for (int i = 0; i < size; i++) {
					BasicNameValuePair p = params.get(i);
					rp.put(p.getName(), p.getValue());
				}
			}

			// The two shorter constructors pass null for whichever of cla and type they lack; each
			// non-null one below triggers its own POST.
			if (this.mClass != null) {
				doPost(url, cla, type, rp, listener);
			}

			if (this.mType != null) {
				doPost(url, type, rp, listener);
			}
		}
	}

	/**
	 * Fetches url with GET and passes the raw body String to the listener without Gson parsing.
	 */
	public RequestTask(String url, final RequestListener listener) {
		mAsyncHttpClient.get(url, new HeldHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				try {
					listener.onSuccess(responseBody);
				} catch (Exception e) {
					e.printStackTrace();
					// An exception thrown by the listener itself is turned into onFailure with
					// text such as "200:message".
					String errorMsg = statusCode + ":" + e.getMessage();
					listener.onFailure(errorMsg);
				}
			}

			public void onFailure(int statusCode, Throwable e,
					JSONArray errorResponse) {
				e.printStackTrace();
				String errorMsg = statusCode + ":" + e.getMessage() + "{"
						+ errorResponse.toString() + "}";
				listener.onFailure(errorMsg);
			}
		});
	}

	public static void doPost(String url, final Class<?> cla,
			RequestParams params, RequestListener listener) {
		doPost(url, cla, null, params, listener);
	}

	public static void doPost(String url, Type type, RequestParams params,
			RequestListener listener) {
		doPost(url, null, type, params, listener);
	}

	private static void doPost(String url, final Class<?> cla,
			final Type type, RequestParams params, final RequestListener listener) {
		mAsyncHttpClient.post(url, params,
				new HeldHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						try {
							System.out.println(responseBody);
							Gson gson = new Gson();
							Object o = null;
							// When both cla and type are given, the type result overwrites the cla
							// one; with neither, the listener gets null.
							if (cla != null)
								o = gson.fromJson(responseBody, cla);
							if (type != null)
								o = gson.fromJson(responseBody, type);
							listener.onSuccess(o);
							System.out.println(responseBody);
						} catch (Exception e) {
							e.printStackTrace();
							String errorMsg = statusCode + ":" + e.getMessage();
							listener.onFailure(errorMsg);
						}
					}

					public void onFailure(int statusCode, Throwable e,
							JSONArray errorResponse) {
						e.printStackTrace();
						String errorMsg = statusCode + ":" + e.getMessage()
								+ "{" + errorResponse.toString() + "}";
						listener.onFailure(errorMsg);
					}
				});
	}

	public static void doGet(String url, final Class<?> cla, final Type type,
			List<BasicNameValuePair> params, final RequestListener listener) {
		String requestUrl = addParams(url, params);
		mAsyncHttpClient.get(requestUrl,
				new HeldHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						try {
							Object o = null;
							if (cla != null) {
								Gson gson = new Gson();
								o = gson.fromJson(responseBody, cla);
							}
							if (type != null) {
								Gson gson = new Gson();
								o = gson.fromJson(responseBody, type);
							}
							listener.onSuccess(o);
						} catch (Exception e) {
							e.printStackTrace();
							String errorMsg = statusCode + ":" + e.getMessage();
							listener.onFailure(errorMsg);
						}
					}

					public void onFailure(int statusCode, Throwable e,
							JSONArray errorResponse) {
						// Unlike the POST and plain GET handlers, this error text leaves out the
						// error body.
						e.printStackTrace();
						String errorMsg = statusCode + ":" + e.getMessage();
						listener.onFailure(errorMsg);
					}
				});
	}

	/**
	 * Appends each pair as name=value after "?", or after "&" if the URL already has a query, then
	 * drops the trailing "&". For example, "/a" with k=1 and m=2 gives "/a?k=1&m=2". Names and
	 * values are appended without URL encoding.
	 */
	private static String addParams(String url,
			List<BasicNameValuePair> params) {
		if ((params == null) || (params.isEmpty())) {
			return url;
		}

		StringBuffer p = new StringBuffer(url);
		p.append(url.contains("?") ? "&" : "?");
		BasicNameValuePair nvp;
		int len = params.size();
		for (int i = 0; i < len; i++) {
			nvp = params.get(i);
			p.append(nvp.getName()).append("=").append(nvp.getValue())
					.append("&");
		}

		url = p.substring(0, p.length() - 1);
		return url;
	}
}
