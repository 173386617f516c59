// Stand-in for the Ping++ SDK's payment screen (see Pingpp): no payment channel is reachable here,
// so every charge is answered as not paid, at once.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (getIntent().getStringExtra(EXTRA_CHARGE) == null) {
            result.putExtra("pay_result", "invalid");
            result.putExtra("error_msg", "charge_missing");
        } else {
            result.putExtra("pay_result", "fail");
            result.putExtra("error_msg", "payment_unavailable");
            result.putExtra("extra_msg", "支付服务未接入");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
