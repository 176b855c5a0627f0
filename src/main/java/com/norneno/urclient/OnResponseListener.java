package com.norneno.urclient;

/**
 * Success passes an untyped Object; failure passes a tag, message and error object.
 */
public interface OnResponseListener {
		
		/**
		 * Called when the request succeeds.
		 */
        public void onResponseSuccessful(Object object);
        
        /**
         * Called when the request fails.
         */
        public void onResponseFailed(int errorTag, String errorMessage, DefaultErrorObject defaultErrorObject);
}
