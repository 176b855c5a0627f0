/*
 * A callback with one no-argument method, named for request cancellation.
 */
package com.norneno.urclient;

public interface OnCancelListener {

	public void onResponseCancelListener();
}
