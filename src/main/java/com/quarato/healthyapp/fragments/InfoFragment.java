package com.quarato.healthyapp.fragments;

import com.quarato.healthyapp.R;

/**
 * The information page, a page shipped in assets, shown as the self-exam guide is.
 */
public class InfoFragment extends SelfExamFragment {

    @Override
    protected int getPage() {
        return R.string.html_info;
    }
}
