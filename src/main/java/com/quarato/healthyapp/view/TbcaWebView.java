/*
 * A WebView subclass that adds nothing; both constructors pass their arguments straight to
 * WebView.
 */
package com.quarato.healthyapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TbcaWebView extends WebView {
    public TbcaWebView(Context context) {
        super(context);
    }

    public TbcaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
