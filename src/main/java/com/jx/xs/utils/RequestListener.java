/*
 * A callback pair that RequestTask calls with one parsed result or one error message.
 */
package com.jx.xs.utils;

public interface RequestListener {
	public void onSuccess(Object result);

	public void onFailure(String errorMsg);
}
