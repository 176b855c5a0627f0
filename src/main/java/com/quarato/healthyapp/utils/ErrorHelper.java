/*
 * Maps error codes to localized text and shows it in an animated popup. The int overload looks up
 * the text with getErrorMessageInfo and passes it on to the String overload, which builds the
 * dialog with fixed colors, a fade-in effect and a 200 ms duration.
 */
package com.quarato.healthyapp.utils;

import android.content.Context;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.singletone.App;

/**
 * Error popups. Codes 1 to 4 come from the server (in "message"); 12 to 19 and 707 are the app's.
 */
public class ErrorHelper {

    public static void showErrorUi(Context context, int code) {
        showErrorUi(context, getErrorMessageInfo(code), code);
    }

    public static void showErrorUi(Context context, String message, int code) {
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(context.getString(R.string.popup_error_text))
                .withMessage(message)
                .withDialogColor(context.getResources().getColor(R.color.login_activity_white_color))
                .withMessageColor(context.getResources().getColor(R.color.login_register_title_text_color))
                .withTitleColor(context.getResources().getColor(R.color.login_register_title_text_color))
                .withEffect(Effectstype.Fadein)
                .withDuration(200)
                .show();
        // Called after show(), so the popup that is showing can be closed with the back key.
        dialogBuilder.setCancelable(true);
    }

    /**
     * Resolves the text through the application context, so it works without an activity. For
     * example, code 3 gives the bad-input text, while an unlisted code such as 5 falls through to
     * the generic string.
     */
    public static String getErrorMessageInfo(int code) {
        int text;
        switch (code) {
            case 1: text = R.string.error_wrong_login; break;
            case 2: text = R.string.error_not_signed_in; break;
            case 3: text = R.string.error_bad_input; break;
            case 4: text = R.string.error_not_allowed; break;
            case 12: text = R.string.error_cycle_start_future; break;
            case 13: text = R.string.error_cycle_end_future; break;
            case 14: text = R.string.error_cycle_end_before_start; break;
            case 15: text = R.string.error_day_busy; break;
            case 16: text = R.string.error_exam_in_past; break;
            case 17: text = R.string.error_offline; break;
            case 18: text = R.string.error_no_answer; break;
            case 19: text = R.string.error_cycle_setup_incomplete; break;
            case 707: text = R.string.error_sign_in_refused; break;
            // The code is passed as a format argument, so the unknown-error text can show the
            // number.
            default: return App.getContext().getString(R.string.error_unknown, code);
        }
        return App.getContext().getString(text);
    }
}
