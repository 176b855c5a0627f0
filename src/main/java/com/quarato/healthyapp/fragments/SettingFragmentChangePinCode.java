/*
 * Runs a three-step PIN change screen: the user types the current PIN, a new PIN and the new PIN
 * again, each in its own field inside a container whose selected state marks the active step. The
 * lifecycle wires it up in order: onCreateView finds the views and the keyboard service,
 * onActivityCreated attaches the shared listeners and caches the stored PIN, and onResume clears
 * everything and returns to the first step. A tap on a later field is checked by setNextItem and
 * can be swallowed. Focus changes record lastFocusedEditText, and the single text watcher uses
 * that id to pick the reset icon and header text. The host calls setHeaderTitle before any text
 * changes, and calls onDoneClicked to validate the entries and store the result under
 * "pass_value".
 */
package com.quarato.healthyapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.shared_manager.SPManagerCore;

public class SettingFragmentChangePinCode extends Fragment {
    /**
     * Shared instance handed out by getInstance, so one fragment is reused until it is destroyed.
     */
    private static SettingFragmentChangePinCode singletone;

    private final int LL_ENTER_CURENT_PASS_ID = R.id.ll_enter_current_pass_fragment_setting_change_pincode;
    private final int LL_ENTER_NEW_PASS_ID = R.id.ll_enter_new_pass_fragment_setting_change_pincode;
    private final int LL_RE_ENTER_NEW_PASS_ID = R.id.ll_re_enter_new_pass_fragment_setting_change_pincode;
    private final int ET_ENTER_CURENT_PASS_ID = R.id.et_enter_current_pass_fragment_setting_change_pincode;
    private final int ET_ENTER_NEW_PASS_ID = R.id.et_enter_new_pass_fragment_setting_change_pincode;
    private final int ET_RE_ENTER_NEW_PASS_ID = R.id.et_re_enter_new_pass_fragment_setting_change_pincode;
    private final int IV_RESET_ENTERED_CURENT_PASS_ID = R.id.iv_reset_entered_curent_pin_code_fragment_setting_change_pincode;
    private final int IV_RESET_NEW_PASS_ID = R.id.iv_reset_entered_new_pin_code_fragment_setting_change_pincode;
    private final int IV_RESET_RE_ENTERED_NEW_PASS_ID = R.id.iv_reset_reentered_new_pin_code_fragment_setting_change_pincode;

    private LinearLayout llEnterCurrentPassContainer, llEnterNewPassContainer, llReEnterNewPassContainer;
    private EditText etEnterCurrentPass, etEnterNewPass, etReEnterNewPass;
    private ImageView ivResetEnteredCurentPin, ivResetEnteredNewPin, ivResetReEnteredNewPin;
    private TextView headerTitl;

    /**
     * Id of the field that last gained focus, or 0 until one has; one text watcher serves all
     * three fields, so it reads this id to tell which field changed, and onStop reads it to find a
     * window token.
     */
    private int lastFocusedEditText = 0;
    /**
     * Stored PIN cached by getUserPassword; onDoneClicked and setNextItem compare against this
     * copy, and savePassword does not update it.
     */
    private String userPassword;

    /**
     * Keyboard service, set in iniUi once the view exists; onStop and the three set...Active
     * methods depend on it being set.
     */
    private InputMethodManager mgr;

    public static SettingFragmentChangePinCode getInstance() {
        if (singletone == null) {
            singletone = new SettingFragmentChangePinCode();
        }
        return singletone;
    }

    public SettingFragmentChangePinCode() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a half-typed PIN is wiped each time; the clears
        // also fire the text watcher, which hides icons and writes the header.
        prepateToStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Uses the window token of the field named by lastFocusedEditText, looked up through the
        // activity rather than the fragment's view.
        mgr.hideSoftInputFromWindow(getActivity().findViewById(lastFocusedEditText).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the shared instance go with its views and header; getInstance makes a new one
        singletone = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_change_pin, container, false);
        iniUi(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached only after onCreateView has found the fields, and the stored PIN
        // is cached here once per view creation.
        iniListeners();
        getUserPassword();
    }



    /**
     * The text watcher and focus listener write to this TextView without a null check, so the host
     * must call this before any field gains focus or changes text.
     */
    public void setHeaderTitle(TextView headerTitle) {
        headerTitl = headerTitle;
    }

    /**
     * Resets to step one: empties all three fields, hides every reset icon and focuses the
     * current-PIN field.
     */
    private void prepateToStart() {
        clearEditText(etEnterCurrentPass);
        clearEditText(etEnterNewPass);
        clearEditText(etReEnterNewPass);
        showResetImageView(ivResetEnteredCurentPin, false);
        showResetImageView(ivResetEnteredNewPin, false);
        showResetImageView(ivResetReEnteredNewPin, false);
        setEnterCurentPinContainerActive(true);
    }

    private void iniUi(View view) {
        llEnterCurrentPassContainer = (LinearLayout) view.findViewById(LL_ENTER_CURENT_PASS_ID);
        llEnterNewPassContainer = (LinearLayout) view.findViewById(LL_ENTER_NEW_PASS_ID);
        llReEnterNewPassContainer = (LinearLayout) view.findViewById(LL_RE_ENTER_NEW_PASS_ID);

        etEnterCurrentPass = (EditText) view.findViewById(ET_ENTER_CURENT_PASS_ID);
        etEnterNewPass = (EditText) view.findViewById(ET_ENTER_NEW_PASS_ID);
        etReEnterNewPass = (EditText) view.findViewById(ET_RE_ENTER_NEW_PASS_ID);

        ivResetEnteredCurentPin = (ImageView) view.findViewById(IV_RESET_ENTERED_CURENT_PASS_ID);
        ivResetEnteredNewPin = (ImageView) view.findViewById(IV_RESET_NEW_PASS_ID);
        ivResetReEnteredNewPin = (ImageView) view.findViewById(IV_RESET_RE_ENTERED_NEW_PASS_ID);

        mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void iniListeners() {
        etEnterCurrentPass.setOnTouchListener(editTextListener);
        etEnterNewPass.setOnTouchListener(editTextListener);
        etReEnterNewPass.setOnTouchListener(editTextListener);


        etEnterCurrentPass.addTextChangedListener(textWatcherListener);
        etEnterNewPass.addTextChangedListener(textWatcherListener);
        etReEnterNewPass.addTextChangedListener(textWatcherListener);

        etEnterCurrentPass.setOnFocusChangeListener(focusChangeListener);
        etEnterNewPass.setOnFocusChangeListener(focusChangeListener);
        etReEnterNewPass.setOnFocusChangeListener(focusChangeListener);


        ivResetEnteredCurentPin.setOnClickListener(ivResetListener);
        ivResetEnteredNewPin.setOnClickListener(ivResetListener);
        ivResetReEnteredNewPin.setOnClickListener(ivResetListener);
    }

    /**
     * Shows the keyboard for the current-PIN field and selects only its container; the focus
     * listener passes false because the field already holds focus, and other callers pass true so
     * focus moves there and the focus listener then records it.
     */
    private void setEnterCurentPinContainerActive(boolean needEditTextFocus) {
        mgr.showSoftInput(etEnterCurrentPass, 0);
        if (needEditTextFocus) {
            etEnterCurrentPass.requestFocus();
        }
        llEnterCurrentPassContainer.setSelected(true);
        llEnterNewPassContainer.setSelected(false);
        llReEnterNewPassContainer.setSelected(false);
    }

    /**
     * Same as setEnterCurentPinContainerActive, for the new-PIN step.
     */
    private void setEnterNewPinContainerActive(boolean needEditTextFocus) {
        mgr.showSoftInput(etEnterNewPass, 0);
        if (needEditTextFocus) {
            etEnterNewPass.requestFocus();
        }
        llEnterCurrentPassContainer.setSelected(false);
        llEnterNewPassContainer.setSelected(true);
        llReEnterNewPassContainer.setSelected(false);
    }

    /**
     * Same as setEnterCurentPinContainerActive, for the re-entry step.
     */
    private void setReEnterNewPinContainerActive(boolean needEditTextFocus) {
        mgr.showSoftInput(etReEnterNewPass, 0);
        if (needEditTextFocus) {
            etReEnterNewPass.requestFocus();
        }
        llEnterCurrentPassContainer.setSelected(false);
        llEnterNewPassContainer.setSelected(false);
        llReEnterNewPassContainer.setSelected(true);
    }

    private void clearEditText(EditText editText) {
        editText.setText("");
    }

    /**
     * Checks length only: exactly four characters of any kind pass, so "12a4" passes while "123"
     * or "" shows a toast and fails.
     */
    private boolean isValidPinCode(String pin) {//Validate existing PIN also
        boolean isValid = false;
        if (pin.length() == 4) {
            isValid = true;
        } else {
            setErrorUiToShow(getString(R.string.pin_must_have_4_chapsters));
        }
        return isValid;
    }

    /**
     * Returns true only when first is a valid four-character PIN and equals second; only first is
     * length-checked, so argument order matters, and a failing call shows at most one toast.
     */
    private boolean isComparePass(String first, String second) {
        boolean isVerifyed = false;
        if (isValidPinCode(first)) {
            if (first.equals(second)) {
                isVerifyed = true;
            } else {
                setErrorUiToShow(getString(R.string.error_wrong_pass));
            }
        }
        return isVerifyed;
    }

    private void showResetImageView(ImageView imageView, boolean isVisible) {
        if (isVisible) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void setErrorUiToShow(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Called by the host on confirm; returns true only when a PIN was saved. The typed current PIN
     * must be four characters and match userPassword. Two empty new fields save "", otherwise they
     * must be equal four-character PINs. Example: stored "1234", current "1234", new "5678" and
     * "5679" gives a wrong-pass toast, empties both new fields and returns to the new-PIN step
     * while keeping the current entry.
     */
    public boolean onDoneClicked() {
        boolean isChanged = false;
        if (isComparePass(etEnterCurrentPass.getText().toString(), userPassword)) {
            String newPass = etEnterNewPass.getText().toString();
            String reEntredNewPass = etReEnterNewPass.getText().toString();
            if (newPass.equals("") && reEntredNewPass.equals("")) {//"" - password removed
                savePassword(newPass);
                isChanged = true;
            } else if (isComparePass(newPass, reEntredNewPass)) {
                savePassword(newPass);
                isChanged = true;
            } else {
                clearEditText(etEnterNewPass);
                clearEditText(etReEnterNewPass);
                showResetImageView(ivResetEnteredNewPin, false);
                showResetImageView(ivResetReEnteredNewPin, false);
                setEnterNewPinContainerActive(true);
                // Set directly so the watcher and onStop point at the new-PIN field even when
                // requestFocus causes no focus change, as when that field already had focus.
                lastFocusedEditText = R.id.et_enter_new_pass_fragment_setting_change_pincode;
            }
        } else {
            // A wrong or badly sized current PIN clears all three fields and restarts at step one.
            clearEditText(etEnterCurrentPass);
            clearEditText(etEnterNewPass);
            clearEditText(etReEnterNewPass);
            showResetImageView(ivResetEnteredCurentPin, false);
            showResetImageView(ivResetEnteredNewPin, false);
            showResetImageView(ivResetReEnteredNewPin, false);
            setEnterCurentPinContainerActive(true);
        }
        return isChanged;
    }

    /**
     * Writes through SPManagerCore under the same key getUserPassword reads.
     */
    private void savePassword(String password) {
        SPManagerCore.putInPreference("pass_value", password);
    }

    public String getUserPassword() {
        // A missing key reads as the empty string.
        userPassword = SPManagerCore.getFromPreference("pass_value", "");
        return userPassword;
    }

    /**
     * Editable does not say which field it belongs to, so lastFocusedEditText picks the reset icon
     * and header text. Text that changes while the id is still 0 matches no case, so the icons
     * stay as they are and the header is emptied.
     */
    TextWatcher textWatcherListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String headerTitle = "";
            if (s.length() > 0) {
                switch (lastFocusedEditText) {
                    case ET_ENTER_CURENT_PASS_ID:
                        showResetImageView(ivResetEnteredCurentPin, true);
                        headerTitle = getString(R.string.current_pin);
                        break;
                    case ET_ENTER_NEW_PASS_ID:
                        showResetImageView(ivResetEnteredNewPin, true);
                        headerTitle = getString(R.string.new_pin);
                        break;
                    case ET_RE_ENTER_NEW_PASS_ID:
                        showResetImageView(ivResetReEnteredNewPin, true);
                        headerTitle = getString(R.string.re_enter_new_pin);
                        break;
                }
            } else {
                switch (lastFocusedEditText) {
                    case ET_ENTER_CURENT_PASS_ID:
                        showResetImageView(ivResetEnteredCurentPin, false);
                        break;
                    case ET_ENTER_NEW_PASS_ID:
                        showResetImageView(ivResetEnteredNewPin, false);
                        break;
                    case ET_RE_ENTER_NEW_PASS_ID:
                        showResetImageView(ivResetReEnteredNewPin, false);
                        break;
                }
            }
            // The header shows the step name only while the changed field has text; an empty field
            // clears it.
            headerTitl.setText(headerTitle);
        }
    };

    /**
     * Records which field gained focus and selects its container without requesting focus again.
     * Any focus change, gained or lost, empties the header.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                    case ET_ENTER_CURENT_PASS_ID:
                        setEnterCurentPinContainerActive(false);
                        lastFocusedEditText = ET_ENTER_CURENT_PASS_ID;
                        break;
                    case ET_ENTER_NEW_PASS_ID:
                        setEnterNewPinContainerActive(false);
                        lastFocusedEditText = ET_ENTER_NEW_PASS_ID;
                        break;
                    case ET_RE_ENTER_NEW_PASS_ID:
                        setReEnterNewPinContainerActive(false);
                        lastFocusedEditText = ET_RE_ENTER_NEW_PASS_ID;
                        break;
                }
            }
            headerTitl.setText("");
        }
    };

    /**
     * Each reset icon clears its own field and every later one, then returns to that step; for
     * example, the new-PIN icon empties the new and re-entered fields but keeps the current PIN.
     */
    View.OnClickListener ivResetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case IV_RESET_ENTERED_CURENT_PASS_ID:
                    clearEditText(etEnterCurrentPass);
                    clearEditText(etEnterNewPass);
                    clearEditText(etReEnterNewPass);
                    showResetImageView(ivResetEnteredCurentPin, false);
                    showResetImageView(ivResetEnteredNewPin, false);
                    showResetImageView(ivResetReEnteredNewPin, false);
                    setEnterCurentPinContainerActive(true);
                    break;
                case IV_RESET_NEW_PASS_ID:
                    clearEditText(etEnterNewPass);
                    clearEditText(etReEnterNewPass);
                    showResetImageView(ivResetEnteredNewPin, false);
                    showResetImageView(ivResetReEnteredNewPin, false);
                    setEnterNewPinContainerActive(true);
                    break;
                case IV_RESET_RE_ENTERED_NEW_PASS_ID:
                    clearEditText(etReEnterNewPass);
                    showResetImageView(ivResetReEnteredNewPin, false);
                    setReEnterNewPinContainerActive(true);
                    break;
            }
        }
    };

    /**
     * Decides whether the tapped field may be entered and returns true when it may not. The
     * new-PIN field requires userPassword to be four characters and equal to the typed current
     * PIN, otherwise the current entry is cleared. The re-entry field requires a four-character
     * new PIN. The current-PIN field is always allowed. Example: stored "1234" and typed "1243"
     * gives a wrong-pass toast, empties the current field and returns true.
     */
    private boolean setNextItem(View v) {
        boolean isError = false;
        switch (v.getId()) {
            case ET_ENTER_CURENT_PASS_ID:
                setEnterCurentPinContainerActive(true);
                break;
            case ET_ENTER_NEW_PASS_ID:
                if (isComparePass(userPassword, etEnterCurrentPass.getText().toString())) {
                    setEnterNewPinContainerActive(true);
                } else {
                    isError = true;
                    clearEditText(etEnterCurrentPass);
                }
                break;
            case ET_RE_ENTER_NEW_PASS_ID:
                if (isValidPinCode(etEnterNewPass.getText().toString())) {
                    setReEnterNewPinContainerActive(true);
                } else {
                    isError = true;
                }
                break;
        }
        return isError;
    }

    /**
     * Returning true consumes the touch, so when setNextItem reports an error the EditText never
     * receives it and focus stays where it was.
     */
    View.OnTouchListener editTextListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Checked once per tap, on its first event
            return event.getAction() == MotionEvent.ACTION_DOWN && setNextItem(v);
        }
    };

}
