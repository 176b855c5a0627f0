/*
 * Presents a bad test result screen with its action bar hidden and two actions. The decline link
 * sets result code 404 and finishes, so the activity that started this one for a result receives
 * 404 in its result callback. The emergency area opens a next-features dialog. Back presses are
 * ignored, so the decline link is the way out on this screen that sets a result.
 */
package com.quarato.healthyapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.dialogs.TbcaNextFeaturesDialog;
import com.quarato.healthyapp.view.TbcaTextView;

public class BadResultActivity extends TbcaFragmentActivity {

    LinearLayout ll_emergency_call_bad_result;
    TbcaTextView tv_decline_test_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bad_result);
        getSupportActionBar().hide();
        ll_emergency_call_bad_result = (LinearLayout) findViewById(R.id.ll_emergency_call_bad_result);
        tv_decline_test_result = (TbcaTextView) findViewById(R.id.tv_decline_test_result);
        // Puts the decline text in its transparent style before its click handler is attached.
        tv_decline_test_result.setTransperentMode();
        tv_decline_test_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BadResultActivity.this.setResult(404);
                finish();
            }
        });
        ll_emergency_call_bad_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TbcaNextFeaturesDialog nextFeaturesDialog = new TbcaNextFeaturesDialog();
                nextFeaturesDialog.show(getSupportFragmentManager(),"");
            }
        });
    }

    /**
     * The empty body keeps the back button from closing the screen without setting a result.
     */
    @Override
    public void onBackPressed() {

    }
}
