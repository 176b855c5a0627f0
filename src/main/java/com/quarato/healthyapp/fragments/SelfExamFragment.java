package com.quarato.healthyapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.activities.MainActivity;
import com.quarato.healthyapp.utils.OnWebViewBackPrassedListener;
import com.quarato.healthyapp.view.TbcaWebView;
import com.quarato.healthyapp.view.TbcaWebViewClient;

/**
 * The self-exam guide, a page shipped in assets. Back goes back in the page's history.
 */
public class SelfExamFragment extends Fragment {
    private TbcaWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        webView = (TbcaWebView) view.findViewById(R.id.wv_page);
        webView.setWebViewClient(new TbcaWebViewClient());
        webView.loadUrl(getString(getPage()));
        return view;
    }

    /** The string resource naming the page; InfoFragment shows another page the same way. */
    protected int getPage() {
        return R.string.html_self_exam;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume: the self exam and info screens share MainActivity's listener.
        ((MainActivity) getActivity()).setOnWebViewBackPressedListener(new OnWebViewBackPrassedListener() {
            @Override
            public void doBack() {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
    }
}
