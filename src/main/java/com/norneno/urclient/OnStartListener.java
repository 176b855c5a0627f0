package com.norneno.urclient;

/**
 * Takes no arguments, so implementations cannot tell which request started.
 */
public interface OnStartListener {

	/**
	 * Called when the request starts.
	 */
	public void onRequestStart();
}
