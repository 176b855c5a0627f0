/*
 * A subscription purchase prompt on the shared message layout. Buy starts the billing buy intent
 * through the activity with BUY_REQUEST_CODE. The activity must route its result into this
 * fragment's onActivityResult, which reports success or failure to the listener and then closes
 * the dialog. setListener must run before any result arrives, since the result path calls the
 * listener directly.
 */
package com.quarato.healthyapp.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.quarato.healthyapp.R;

/**
 * Offers the subscription. Buy starts the purchase from the host activity; the host forwards
 * the answer to onActivityResult, which calls onPushared when paid and onError otherwise.
 */
public class TbcaBuySubscribeDialog extends DialogFragment {
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int BUY_REQUEST_CODE = 1001;
    private static final String SUBSCRIPTION_SKU = "subscription";

    private OnActions listener;

    public interface OnActions {
        void onPushared();

        void onError();
    }

    public void setListener(OnActions listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before any content is set, which the window needs for the no-title feature to
        // take effect.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(R.string.buy_subscribe_message);
        TextView tvBuy = (TextView) view.findViewById(R.id.tv_dialog_ok);
        tvBuy.setText(R.string.buy_subscribe_buy);
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity, so the answer reaches MainActivity.onActivityResult
                getActivity().startActivityForResult(
                        InAppBilling.getBuyIntent(getActivity(), SUBSCRIPTION_SKU), BUY_REQUEST_CODE);
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for another request is ignored and leaves the dialog open.
        if (requestCode != BUY_REQUEST_CODE) {
            return;
        }
        // A missing intent, a missing code (read as -1) or any code other than OK counts as
        // failure.
        if (data != null && data.getIntExtra(InAppBilling.RESPONSE_CODE, -1)
                == InAppBilling.BILLING_RESPONSE_RESULT_OK) {
            listener.onPushared();
        } else {
            listener.onError();
        }
        // The host may get this after saving its state
        dismissAllowingStateLoss();
    }
}
