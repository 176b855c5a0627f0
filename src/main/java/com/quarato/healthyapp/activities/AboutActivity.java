/*
 * Shows an about page in a web view and leaves with an animated exit. onCreate binds the back
 * link, installs the custom view client and a chrome client, enables JavaScript, then loads the
 * address read from a string resource. The link click and the system back button both end in
 * closeActivity.
 */
package com.quarato.healthyapp.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.utils.ActivityHelper;
import com.quarato.healthyapp.view.TbcaWebView;
import com.quarato.healthyapp.view.TbcaWebViewClient;

public class AboutActivity extends ActionBarActivity implements View.OnClickListener {

    TbcaWebView webView;
    LinearLayout ll_go_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        webView = (TbcaWebView) findViewById(R.id.wv_about);
        ll_go_back = (LinearLayout) findViewById(R.id.ll_about_navigation_back_profile_activity);
        ll_go_back.setOnClickListener(this);
        webView.setWebViewClient(new TbcaWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.html_about));

    }

    @Override
    public void onClick(View v) {
        closeActivity();

    }

    /**
     * Both exit paths share this, so the back press and the link finish the same way and apply the
     * same ActivityHelper animation call afterwards.
     */
    private void closeActivity() {
        finish();
        ActivityHelper.setAnimation(this, false);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
