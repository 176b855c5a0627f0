package com.android.vending.billing;

// Stand-in for the Play store's purchase screen: finishes at once with the answer InAppBilling
// holds (RESPONSE_CODE 1 = not paid, 0 = paid).

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent().putExtra(InAppBilling.RESPONSE_CODE,
                InAppBilling.paid ? InAppBilling.BILLING_RESPONSE_RESULT_OK : 1);
        setResult(InAppBilling.paid ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
