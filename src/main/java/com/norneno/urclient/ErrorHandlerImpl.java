/*
 * Subclasses react to a failed request, given its tag and listener, and to an error response
 * object.
 */
package com.norneno.urclient;

import com.android.volley.VolleyError;

public abstract class ErrorHandlerImpl {

	public abstract void onResponseError(int responseTag, VolleyError error, OnResponseListener listener);

	public abstract void onResponseSuccess(Object errorResponse);
}
