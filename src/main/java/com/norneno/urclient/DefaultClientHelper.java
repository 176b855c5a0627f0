/*
 * Each call builds a new mutable map holding only an Accept header requesting JSON.
 */
package com.norneno.urclient;

import java.util.HashMap;
import java.util.Map;

class DefaultClientHelper {

	/**
	 * Default request headers.
	 */
	public static Map getDefaultHeaders() {
		Map headers = new HashMap();
		headers.put("Accept", "application/json");
		
		return headers;
	}

	
	
}
