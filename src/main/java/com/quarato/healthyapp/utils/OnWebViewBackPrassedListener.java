package com.quarato.healthyapp.utils;

/**
 * Gets the back presses that MainActivity forwards while a web page screen is shown.
 */
public interface OnWebViewBackPrassedListener {
    void doBack();
}
