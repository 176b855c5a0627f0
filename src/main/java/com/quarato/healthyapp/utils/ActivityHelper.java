/*
 * Applies the enter and exit animation pair for the pending activity transition, using the reverse
 * pair when mReverseMode is true; context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.quarato.healthyapp.utils;

import android.app.Activity;
import android.content.Context;

import com.quarato.healthyapp.R;

public class ActivityHelper {
    /**
     * @param mReverseMode = true it's a reverse animation
     */
    public static void setAnimation(final Context context, boolean mReverseMode) {
        if (mReverseMode) {
            ((Activity) context).overridePendingTransition(R.anim.left_swipe,
                    R.anim.right_swipe);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.right_swipe_hide,
                    R.anim.left_swipe_hide);
        }
    }
}
