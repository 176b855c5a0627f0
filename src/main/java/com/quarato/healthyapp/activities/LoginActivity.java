/*
 * Runs the sign-in screen. Two input rows switch highlight, dividers and helper controls depending
 * on which field has focus, two links open password-reset and registration pages through a view
 * intent, and a sign-in action submits the fields. Sign-in first validates locally and shows a
 * dialog on failure, then calls NetHelper.signIn. On success it replaces stored preferences with
 * the returned account data, starts SplashActivity and finishes. On an error it shows
 * ErrorHelper's error UI for a numeric code.
 */
package com.quarato.healthyapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.norneno.urclient.DefaultErrorObject;
import com.norneno.urclient.OnResponseListener;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.beans.responses.SignInResponse;
import com.quarato.healthyapp.shared_manager.AppPreferences;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.singletone.App;
import com.quarato.healthyapp.utils.ErrorHelper;
import com.quarato.healthyapp.utils.NetHelper;
import com.quarato.healthyapp.view.TbcaTextView;

import java.util.Locale;

public class LoginActivity extends FragmentActivity implements View.OnClickListener {

    ImageView iv_close_app;
    LinearLayout ll_login_container, ll_password_container, ll_register_now, ll_top_devider, ll_bottom_devider;
    EditText et_login, et_password;
    ImageView iv_clear_login;
    TextView tv_remind;
    TbcaTextView tv_sign_in_activity_login;
    NiftyDialogBuilder dialogBuilder;
    String login, password;
    ProgressWheel viewToAnimate;
    ImageView logo;

    AppPreferences appPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // One dialog builder is kept for the activity and reused for every validation error
        // dialog.
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        appPreferences = App.getAppPreferences();
        initView();
        initListeners();
        // This must follow initView, because it dereferences the views that initView looks up; it
        // opens the screen with the login row active.
        setFocusInLoginEditText();

        viewToAnimate = (ProgressWheel) findViewById(R.id.progress_wheel_activity_login);
        logo = (ImageView) findViewById(R.id.iv_logo_login_activity);
        viewToAnimate.setCircleRadius(120);
    }

    public void initView() {
        iv_close_app = (ImageView) findViewById(R.id.iv_close_activity_login);
        ll_login_container = (LinearLayout) findViewById(R.id.ll_login_container_activity_login);
        ll_password_container = (LinearLayout) findViewById(R.id.ll_password_container_activity_login);
        et_login = (EditText) findViewById(R.id.et_login_activity_login);
        et_password = (EditText) findViewById(R.id.et_password_activity_login);
        iv_clear_login = (ImageView) findViewById(R.id.iv_clear_login_activity_login);
        tv_remind = (TextView) findViewById(R.id.tv_remind_activity_login);
        ll_register_now = (LinearLayout) findViewById(R.id.ll_register_now_activity_login);
        ll_top_devider = (LinearLayout) findViewById(R.id.ll_top_devider_activity_login);
        ll_bottom_devider = (LinearLayout) findViewById(R.id.ll_bottom_devider_activity_login);
        tv_sign_in_activity_login = (TbcaTextView) findViewById(R.id.tv_sign_in_activity_login);
    }

    public void initListeners() {
        iv_close_app.setOnClickListener(this);
        ll_login_container.setOnClickListener(this);
        ll_password_container.setOnClickListener(this);
        // The edit texts are made clickable so their taps reach onClick alongside the touch
        // listeners below.
        et_login.setClickable(true);
        et_password.setClickable(true);
        et_login.setOnClickListener(this);
        et_password.setOnClickListener(this);

        et_login.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally, placing the cursor and showing the keyboard, after the row styling is
                // switched.
                setFocusInLoginEditText();
                return false;
            }
        });
        et_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setFocusInPasswordEditText();
                return false;
            }
        });
        iv_clear_login.setOnClickListener(this);
        tv_remind.setOnClickListener(this);
        tv_sign_in_activity_login.setOnClickListener(this);
        ll_register_now.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One view intent is built on every click. Only the remind and register branches give it
        // data and start it; the other branches leave it unused.
        Intent i = new Intent(Intent.ACTION_VIEW);
        switch (view.getId()) {
            case R.id.iv_close_activity_login:
                finish();
                break;
            case R.id.ll_login_container_activity_login:
                setFocusInLoginEditText();
                break;
            case R.id.iv_clear_login_activity_login:
                // Both fields are cleared unless both are already empty. For example, login "a"
                // with an empty password makes the inner test false, so the negated test is true
                // and both are set to "".
                if (!(TextUtils.isEmpty(et_login.getText()) && TextUtils.isEmpty(et_password.getText()))) {
                    et_login.setText("");
                    et_password.setText("");
                }
                break;
            case R.id.ll_password_container_activity_login:
                setFocusInPasswordEditText();
                break;
            case R.id.tv_remind_activity_login:
                String remind_link = "http://healthtracker.example/password/reset/";
                i.setData(Uri.parse(remind_link));
                startActivity(i);
                break;
            case R.id.tv_sign_in_activity_login:
                // The current field text is passed as it is; makeSignIn validates before any
                // network call.
                makeSignIn(et_login.getText().toString(), et_password.getText().toString());
                break;
            case R.id.ll_register_now_activity_login:
                String register_link = "http://healthtracker.example";
                i.setData(Uri.parse(register_link));
                startActivity(i);
                break;
        }
    }


    /**
     * Highlights the login row and dims the password row. The clear button is active only in this
     * state and the remind link only in the password state, so each helper control is usable only
     * while its row has focus. The top divider is shown and the bottom one is hidden.
     */
    public void setFocusInLoginEditText() {
        et_login.requestFocus();
        ll_login_container.setBackgroundColor(getResources().getColor(R.color.login_activity_white_color));
        iv_clear_login.setVisibility(View.VISIBLE);
        iv_clear_login.setClickable(true);
        tv_remind.setVisibility(View.INVISIBLE);
        tv_remind.setClickable(false);
        ll_top_devider.setVisibility(View.VISIBLE);
        ll_bottom_devider.setVisibility(View.GONE);
        ll_password_container.setBackgroundColor(getResources().getColor(R.color.login_register_field_background));
    }

    /**
     * Mirror of setFocusInLoginEditText: highlights the password row, disables the clear button,
     * enables the remind link and swaps which divider is visible.
     */
    public void setFocusInPasswordEditText() {
        et_password.requestFocus();
        ll_password_container.setBackgroundColor(getResources().getColor(R.color.login_activity_white_color));
        iv_clear_login.setVisibility(View.INVISIBLE);
        iv_clear_login.setClickable(false);
        tv_remind.setVisibility(View.VISIBLE);
        tv_remind.setClickable(true);
        ll_top_devider.setVisibility(View.GONE);
        ll_bottom_devider.setVisibility(View.VISIBLE);
        ll_login_container.setBackgroundColor(getResources().getColor(R.color.login_register_field_background));
    }

    /**
     * Returns true only when no error message was chosen. Both fields empty gives the empty-fields
     * message. Otherwise a login without "@" gives the invalid-email message, so an empty login
     * with a password filled in reports the email format. A login such as "a@b" with an empty
     * password passes this check.
     */
    private boolean allFieldsIsValid() {
        String exceptionMessage = "";

        String login = et_login.getText().toString();
        String password = et_password.getText().toString();

        if (TextUtils.isEmpty(login) && TextUtils.isEmpty(password)) {
            exceptionMessage = getString(R.string.popup_empty_fields);
        } else if (!login.contains("@")){
            exceptionMessage = getString(R.string.popup_invalid_email_format);
        }

        boolean valid = TextUtils.isEmpty(exceptionMessage);

        if (!valid) {
            dialogBuilder
                    .withTitle(getString(R.string.popup_error_text))
                    .withMessage(exceptionMessage)
                    .withDialogColor(getResources().getColor(R.color.login_activity_white_color))
                    .withMessageColor(getResources().getColor(R.color.login_register_title_text_color))
                    .withTitleColor(getResources().getColor(R.color.login_register_title_text_color))
                    .withDividerColor(getResources().getColor(R.color.background_material_dark))
                    .withEffect(Effectstype.Fadein)
                    .withDuration(200)
                    .show();
            // Cancelable is set after show is called, on the same builder used for every error
            // dialog.
            dialogBuilder.setCancelable(true);
        }
        return valid;
    }

    private void makeSignIn(final String login, final String password) {
        // Validation reads the EditTexts again rather than these arguments; from onClick they hold
        // the same text.
        if (!allFieldsIsValid()) return;
        NetHelper.signIn(login, password, new OnResponseListener<SignInResponse, DefaultErrorObject>() {
            @Override
            public void onResponseSuccessful(SignInResponse response) {
                // A successful HTTP response can still carry an error flag. Only a false flag
                // stores the account data and moves on. A true flag shows error 707.
                if (!response.getError()) {
                    saveUserData(response);
                    startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                    // Finishing after starting SplashActivity takes the login screen off the back
                    // stack.
                    LoginActivity.this.finish();
                } else {
                    ErrorHelper.showErrorUi(LoginActivity.this, 707);
                }
            }

            @Override
            public void onResponseFailed(int code, String singleMessage, DefaultErrorObject errorObject) {
                int number;
                if (errorObject != null) {
                    // The error object's message is read as the error number for ErrorHelper; a
                    // non-numeric message makes Integer.parseInt throw NumberFormatException.
                    number = Integer.parseInt(errorObject.message);
                } else { number = 18;}
                ErrorHelper.showErrorUi(LoginActivity.this, number);

                Log.d("onErrorResponse : ", singleMessage);
            }
        }, null);
    }


    /**
     * All stored preferences are cleared first, so no values remain from an earlier session. Then
     * each account field from the response is written under its key. Country and language come
     * from the device's default locale, for example "US" and "en", not from the server.
     */
    private void saveUserData(SignInResponse response) {
        SPManagerCore.clearAllData();
        SPManagerCore.putInPreference("is_prem", response.getData().isPremium);
        SPManagerCore.putInPreference("user_login", response.getData().email);
        SPManagerCore.putInPreference("access_token", response.getData().token);
        SPManagerCore.putInPreference("user_name", response.getData().username);
        SPManagerCore.putInPreference("created_on", response.getData().createdOn);
        SPManagerCore.putInPreference("last_login", response.getData().lastlogin);
        SPManagerCore.putInPreference("id", response.getData().id);
        SPManagerCore.putInPreference("cycleLength", response.getData().cycleLength);
        SPManagerCore.putInPreference("latestPeriod", response.getData().latestPeriod);
        SPManagerCore.putInPreference("periodLength", response.getData().periodLength);
        SPManagerCore.putInPreference("country_name", Locale.getDefault().getCountry());
        SPManagerCore.putInPreference("language", Locale.getDefault().getLanguage());
    }


}
