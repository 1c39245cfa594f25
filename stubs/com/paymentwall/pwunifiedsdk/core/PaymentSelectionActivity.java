// Stand-in for Paymentwall's payment screen: it logs the order it was handed and answers unpaid.
package com.paymentwall.pwunifiedsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class PaymentSelectionActivity extends Activity {

    private static int sResultCode = RESULT_CANCELED;

    /** For tests only: the result code that the next screens answer with. */
    public static void setResultCodeForTest(int resultCode) {
        sResultCode = resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Paymentwall", "Order: " + getIntent().getSerializableExtra("request_message"));
        setResult(sResultCode);
        finish();
    }
}
