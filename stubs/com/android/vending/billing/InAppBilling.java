package com.android.vending.billing;

// Stand-in for Google Play in-app billing: a purchase goes through PurchaseActivity, which answers
// "not paid" unless a test has called setPaidForTest(true).

import android.content.Context;
import android.content.Intent;

public class InAppBilling {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    static boolean paid;

    public static Intent getBuyIntent(Context context, String sku) {
        return new Intent(context, PurchaseActivity.class).putExtra("sku", sku);
    }

    public static void setPaidForTest(boolean paid) {
        InAppBilling.paid = paid;
    }
}
