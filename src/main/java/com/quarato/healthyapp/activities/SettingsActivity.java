/*
 * Hosts the settings screens in one container and keeps the header title and the Done button
 * matched to the fragment shown. SettingFragmentMain asks for a screen through
 * onNeedChangeFragment. Done and back both return to the list, but Done only when the PIN fragment
 * accepts its input. activeFragment records the last fragment passed to showFragment and drives
 * the Done and back decisions.
 */
package com.quarato.healthyapp.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.fragments.SettingFragmentChangePinCode;
import com.quarato.healthyapp.fragments.SettingFragmentCountries;
import com.quarato.healthyapp.fragments.SettingFragmentMain;
import com.quarato.healthyapp.fragments.SettingFragmentNewPinCodeSet;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.ActivityHelper;

/**
 * The settings list and the screens it opens: setting or changing the PIN and the country list.
 */
public class SettingsActivity extends TbcaFragmentActivity implements SettingFragmentMain.Listener {

    private TextView tvHeaderTitle;
    private TextView tvDone;
    private Fragment activeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().hide();

        TextView tvBack = (TextView) findViewById(R.id.tv_settings_back);
        // The back label embeds the caller's title, taken from the backwardTitle extra.
        tvBack.setText(getString(R.string.settings_back, getIntent().getStringExtra("backwardTitle")));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvHeaderTitle = (TextView) findViewById(R.id.tv_settings_header);
        tvDone = (TextView) findViewById(R.id.tv_settings_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClicked();
            }
        });
        showSettingsList();
    }

    @Override
    public void onNeedChangeFragment(int fragmentId) {
        // Id 1 opens the PIN screens, while the country screen is requested by its layout id. Any
        // other id is ignored.
        if (fragmentId == 1) {
            // A new PIN when none is stored, otherwise a change that asks for the current one.
            // Either fragment writes its own title into the header.
            if (SPManagerCore.getFromPreference("pass_value", "").equals("")) {
                SettingFragmentNewPinCodeSet newPin = SettingFragmentNewPinCodeSet.getInstance();
                newPin.setHeaderTitle(tvHeaderTitle);
                showFragment(newPin, true);
            } else {
                SettingFragmentChangePinCode changePin = SettingFragmentChangePinCode.getInstance();
                changePin.setHeaderTitle(tvHeaderTitle);
                showFragment(changePin, true);
            }
        } else if (fragmentId == R.layout.fragment_setting_countries) {
            // The country list has no Done button, and the activity sets its title itself.
            showFragment(new SettingFragmentCountries(), false);
            tvHeaderTitle.setText(R.string.item_title_country);
        }
    }

    private void onDoneClicked() {
        boolean isDone = false;
        if (activeFragment instanceof SettingFragmentNewPinCodeSet) {
            // Each PIN fragment returns true when its input is accepted. Otherwise the screen
            // stays open so the user can correct the input.
            isDone = ((SettingFragmentNewPinCodeSet) activeFragment).onDoneClicked();
        } else if (activeFragment instanceof SettingFragmentChangePinCode) {
            isDone = ((SettingFragmentChangePinCode) activeFragment).onDoneClicked();
        }
        if (isDone) {
            showSettingsList();
        }
    }

    private void showSettingsList() {
        // Used at start, after Done and on back from a sub-screen; the list never shows Done.
        showFragment(SettingFragmentMain.getInstance(this), false);
        // Removing a PIN screen moves its focus, and its focus listener blanks the header
        getSupportFragmentManager().executePendingTransactions();
        // The title is set only after the pending transactions have run, so the focus change that
        // blanks the header cannot overwrite it.
        tvHeaderTitle.setText(R.string.settings_title);
    }

    private void showFragment(Fragment fragment, boolean withDone) {
        // commit() is asynchronous, so the view may change later. activeFragment, however, is
        // updated at once, ready for the next Done or back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_settings_container, fragment).commit();
        activeFragment = fragment;
        // Only the PIN screens show Done.
        tvDone.setVisibility(withDone ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back leaves a PIN or country screen for the list, and the list for the caller
        if (activeFragment instanceof SettingFragmentMain) {
            finish();
            ActivityHelper.setAnimation(this, false);
        } else {
            showSettingsList();
        }
    }
}
