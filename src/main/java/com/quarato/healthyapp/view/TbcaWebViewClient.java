package com.quarato.healthyapp.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens every link in the same web view instead of handing it to a browser.
 */
public class TbcaWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
