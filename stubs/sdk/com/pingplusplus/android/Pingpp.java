// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), which the recharge screen
// (PingPayActivity) pays through. Billing is not rebuilt and nothing leaves this machine: a payment
// starts this stand-in's PaymentActivity for a result, as the SDK does, and it always answers that
// nothing was paid (pay_result "fail").
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public final class Pingpp {
    /** The request code the payment's answer comes back under in onActivityResult. */
    public static final int REQUEST_CODE_PAYMENT = 0x3E8;

    private Pingpp() {
    }

    /**
     * Starts paying the given charge (JSON). The answer arrives in the activity's onActivityResult
     * with the extra "pay_result" (success, fail, cancel...).
     */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
