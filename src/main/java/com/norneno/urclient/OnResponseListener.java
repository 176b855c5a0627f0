package com.norneno.urclient;

/**
 * Success passes the parsed response of type T; failure passes a tag, a message and the error
 * object parsed from the error body (null when there is none).
 */
public interface OnResponseListener<T, E extends DefaultErrorObject> {
		
		/**
		 * Called when the request succeeds.
		 */
        public void onResponseSuccessful(T object);
        
        /**
         * Called when the request fails.
         */
        public void onResponseFailed(int errorTag, String errorMessage, E defaultErrorObject);
}
