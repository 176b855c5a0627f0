/*
 * Runs a two-step screen for choosing a new four-character PIN, with one field to enter it and one
 * to re-enter it. onCreateView inflates the layout, onActivityCreated binds the views and attaches
 * listeners, and each onResume calls prepareToStart to empty both fields and make the first one
 * active. A shared focus listener records the current field in lastFocusedEditText. A shared text
 * watcher reads that value to show the matching reset icon and set the host's header text. The
 * host calls onDoneClicked to check the pair and store it through SPManagerCore.
 */
package com.quarato.healthyapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

/**
 * Kept as one shared instance by getInstance() until it is destroyed. Views, listeners and header
 * title are re-bound on that same object each time it is shown.
 */
public class SettingFragmentNewPinCodeSet extends Fragment {

    // Fields
    private static SettingFragmentNewPinCodeSet singletone;
    private View rootView;
    private LinearLayout llEnterNewPassContainer,
                         llReEnterNewPassContainer;
    private EditText etEnterPassword,
                      etReEnterPassword;
    private ImageView ivResetEnteredPinCode,
                      ivResetReEnteredPinCode;
    private TextView headerTitle;
    /**
     * Assigned only in showKeyboard during iniUi; onStop relies on it having been set by then.
     */
    private InputMethodManager mgr;

    /**
     * Resource id of the field that last gained focus; it is 0 until prepareToStart or the focus
     * listener sets it. Both the text watcher and onStop read it.
     */
    private int lastFocusedEditText = 0;
    /**
     * These ids are used both to look up views and as switch cases in the listeners, so each
     * view's id must match one of them.
     */
    private final int LL_ENTER_NEW_PASS_ID = R.id.ll_enter_new_pass_fragment_setting_pincode,
            LL_RE_ENTER_NEW_PASS_ID = R.id.ll_re_enter_new_pass_fragment_setting_pincode,
            ET_ENTER_NEW_PASS_ID = R.id.et_enter_password_fragment_setting_pincode,
            ET_RE_ENTER_NEW_PASS_ID = R.id.et_re_enter_password_fragment_setting_pincode,
            IV_RESET_NEW_PASS_ID = R.id.iv_reset_entered_pin_code,
            IV_RESET_RE_ENTERED_NEW_PASS_ID = R.id.iv_reset_re_enter_pin_code;

    /**
     * Creates the instance lazily on first call. Later calls return the same object, so field
     * state carries over between uses, until onDestroy lets it go.
     */
    public static SettingFragmentNewPinCodeSet getInstance() {
        if (singletone == null) {
            singletone = new SettingFragmentNewPinCodeSet();
        }
        return singletone;
    }


    // Fragment methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a half-typed PIN does not survive a pause. It
        // needs the views bound in onActivityCreated, which comes earlier in the lifecycle.
        prepareToStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_new_pincode_set, container, false);
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finds the last focused field in the activity's view tree and uses its window token to
        // close the keyboard, through the manager obtained in showKeyboard.
        mgr.hideSoftInputFromWindow(getActivity().findViewById(lastFocusedEditText).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the shared instance go with its views and header; getInstance makes a new one
        singletone = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView from onCreateView must exist here. Views are bound before listeners are
        // attached so that iniListeners works on non-null fields.
        iniUi(rootView);
        iniListeners();
    }

    /*
    * Private methods
    * */
    private void prepareToStart() {
        // Set first so that the text watcher, fired by the clears below, acts on the first field:
        // the empty text hides its icon and blanks the header.
        lastFocusedEditText = ET_ENTER_NEW_PASS_ID;
        clearEditText(etEnterPassword);
        clearEditText(etReEnterPassword);
        showResetImageView(ivResetEnteredPinCode, false);
        showResetImageView(ivResetReEnteredPinCode, false);
        setEnterPinContainerActive();
    }

    /**
     * The host passes its header view here. Both listeners write to it without a null check, and
     * the clears in prepareToStart already trigger the watcher, so it must be set before the
     * fragment resumes.
     */
    public void setHeaderTitle(TextView headerTitle) {
        this.headerTitle = headerTitle;
    }

    private void iniUi(View view) {
        llEnterNewPassContainer = (LinearLayout) view.findViewById(LL_ENTER_NEW_PASS_ID);
        llReEnterNewPassContainer = (LinearLayout) view.findViewById(LL_RE_ENTER_NEW_PASS_ID);
        etEnterPassword = (EditText) view.findViewById(ET_ENTER_NEW_PASS_ID);
        etReEnterPassword = (EditText) view.findViewById(ET_RE_ENTER_NEW_PASS_ID);
        ivResetEnteredPinCode = (ImageView) view.findViewById(IV_RESET_NEW_PASS_ID);
        ivResetReEnteredPinCode = (ImageView) view.findViewById(IV_RESET_RE_ENTERED_NEW_PASS_ID);
        setEnterPinContainerActive();
        showKeyboard(etEnterPassword);
    }

    /**
     * SHOW_IMPLICIT is an implicit request that the system may decline. The call also stores the
     * manager in mgr for onStop.
     */
    private void showKeyboard(EditText editText) {
        mgr = (InputMethodManager)getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void iniListeners() {
        etEnterPassword.addTextChangedListener(textWatcherListener);
        etReEnterPassword.addTextChangedListener(textWatcherListener);
        etEnterPassword.setOnFocusChangeListener(focusChangeListener);
        etReEnterPassword.setOnFocusChangeListener(focusChangeListener);
        ivResetEnteredPinCode.setOnClickListener(ivResetListener);
        ivResetReEnteredPinCode.setOnClickListener(ivResetListener);
    }

    /**
     * Swaps the selected state onto the first container and moves focus there. The focus move also
     * fires the focus listener, which records the field and blanks the header.
     */
    private void setEnterPinContainerActive() {
        llEnterNewPassContainer.setSelected(true);
        llReEnterNewPassContainer.setSelected(false);
        etEnterPassword.requestFocus();
    }

    private void setReEnterPinContainerActive() {
        llEnterNewPassContainer.setSelected(false);
        llReEnterNewPassContainer.setSelected(true);
        etReEnterPassword.requestFocus();
    }

    private void clearEditText(EditText editText) {
        editText.setText("");
    }

    private boolean isValidPinCode(String pin) {
        // Only the length is checked: "12ab" passes, while "123" and "12345" fail.
        return pin.length() == 4;
    }

    /**
     * Returns true only when the first field has exactly four characters and the second field
     * equals it. On a length failure a toast appears and both entries are kept. On a mismatch,
     * e.g. "1234" against "1243", a toast appears and prepareToStart clears both fields so the
     * user starts over.
     */
    private boolean isComparePass() {
        boolean isCompare = false;
        String pass1 = etEnterPassword.getText().toString();
        String pass2 = etReEnterPassword.getText().toString();

        if (isValidPinCode(pass1)) {
            if (pass1.equals(pass2)) {
                isCompare = true;
            } else {
                setErrorUiToShow(getString(R.string.error_wrong_pass));
                prepareToStart();
            }
        } else {
            setErrorUiToShow(getString(R.string.pin_must_have_4_chapsters));
        }

        return isCompare;
    }

    private void setErrorUiToShow(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    private void showResetImageView(ImageView imageView, boolean show) {
        if (show) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The host calls this when the user confirms. On success it stores the first field's text
     * under "pass_value"; on failure isComparePass has already shown its toast.
     */
    public boolean onDoneClicked() {
        boolean isSaved = false;
        if (isComparePass()) { // if passwords are equals - save it
            SPManagerCore.putInPreference("pass_value", etEnterPassword.getText().toString());
            isSaved = true;
        }
        return isSaved;
    }

    /*
    * Listener
    * */
    View.OnClickListener ivResetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first icon clears both fields, because the re-entry must match the first PIN,
            // and it returns focus to the first field. The second icon clears only the re-entry
            // and keeps focus there.
            switch (v.getId()) {
                case IV_RESET_NEW_PASS_ID :
                    clearEditText(etEnterPassword);
                    clearEditText(etReEnterPassword);
                    showResetImageView(ivResetEnteredPinCode, false);
                    showResetImageView(ivResetReEnteredPinCode, false);
                    setEnterPinContainerActive();
                    break;

                case IV_RESET_RE_ENTERED_NEW_PASS_ID :
                    clearEditText(etReEnterPassword);
                    showResetImageView(ivResetReEnteredPinCode, false);
                    setReEnterPinContainerActive();
                    break;
            }
        }
    };

    TextWatcher textWatcherListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // One watcher serves both fields, so it tells them apart by lastFocusedEditText rather
            // than by the Editable. Non-empty text shows that field's reset icon and a header
            // prompt. Empty text hides the icon and leaves the header blank.
            String headerTitleStr = "";
            if (s.length() > 0) {
                switch (lastFocusedEditText) {
                    case ET_ENTER_NEW_PASS_ID:
                        showResetImageView(ivResetEnteredPinCode, true);
                        headerTitleStr = getString(R.string.Set_PIN);
                        break;

                    case ET_RE_ENTER_NEW_PASS_ID:
                        showResetImageView(ivResetReEnteredPinCode, true);
                        headerTitleStr = getString(R.string.re_enter_new_pin);
                        break;
                }
            } else {
                switch (lastFocusedEditText) {
                    case ET_ENTER_NEW_PASS_ID:
                        showResetImageView(ivResetEnteredPinCode, false);
                        break;

                    case ET_RE_ENTER_NEW_PASS_ID:
                        showResetImageView(ivResetReEnteredPinCode, false);
                        break;
                }
            }
            headerTitle.setText(headerTitleStr);
        }
    };

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The id recorded here is what afterTextChanged uses to decide which field's icon
                // and prompt to update.
                switch (v.getId()) {
                    case ET_ENTER_NEW_PASS_ID:
                        setEnterPinContainerActive();
                        lastFocusedEditText = ET_ENTER_NEW_PASS_ID;
                        break;

                    case ET_RE_ENTER_NEW_PASS_ID:
                        setReEnterPinContainerActive();
                        lastFocusedEditText = ET_RE_ENTER_NEW_PASS_ID;
                        break;
                }
            }
            // Runs whether focus is gained or lost, so every focus move blanks the header until
            // the next keystroke sets it again.
            headerTitle.setText("");
        }
    };
}
