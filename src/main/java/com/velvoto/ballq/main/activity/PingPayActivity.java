/*
 * Reads an amount in yuan, converts it to cents and hands a charge description to
 * Pingpp.createPayment. The outcome comes back through onActivityResult under
 * Pingpp.REQUEST_CODE_PAYMENT. There, the pay_result extra picks one of three outcomes: success
 * closes the screen, while cancel and anything else show a message in tvPayResult.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.ToastUtil2;
import com.pingplusplus.android.Pingpp;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值: the user enters an amount in yuan and pays it through Ping++ (WeChat channel). The balance
 * itself is credited by the server once the payment is confirmed; the account screen re-reads it
 * when it resumes. An unpaid answer stays on this screen and says so.
 */
public class PingPayActivity extends TitleWrapActivity implements View.OnClickListener {
    private EditText etRechargeAmount;
    private TextView tvPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_pay);
        setTitleText(getString(R.string.title_recharge));
        etRechargeAmount = FindIdResView.find(this, R.id.etRechargeAmount);
        tvPayResult = FindIdResView.find(this, R.id.tvPayResult);
        FindIdResView.find(this, R.id.tvPay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 when parsing fails, so the single check below rejects unparseable text as well
        // as zero or negative amounts: "abc" gives 0, "-3" gives -300, and "0.004" rounds to 0.
        // Math.round on a float caps very large input at Integer.MAX_VALUE instead of wrapping.
        int amount = 0;
        try {
            // yuan to cents, e.g. "12.5" gives 1250
            amount = Math.round(Float.parseFloat(etRechargeAmount.getText().toString()) * 100);
        } catch (NumberFormatException ignored) {
        }
        if (amount <= 0) {
            ToastUtil2.show(this, R.string.recharge_amount_empty);
            return;
        }
        // Clears the message left by an earlier attempt before a new payment starts.
        tvPayResult.setText("");
        try {
            JSONObject charge = new JSONObject();
            // The amount goes in as the integer cent value computed above.
            charge.put("amount", amount);
            charge.put("currency", "cny");
            charge.put("channel", "wx");
            charge.put("subject", getString(R.string.title_recharge));
            Pingpp.createPayment(this, charge.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, or an answer without data, are not payment answers and are
        // ignored.
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT || data == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        // Only the exact string success counts as paid; a missing extra is null and falls through
        // to the last branch.
        if ("success".equals(result)) {
            ToastUtil2.show(this, R.string.recharge_success);
            finish();
        } else if ("cancel".equals(result)) {
            tvPayResult.setText(R.string.recharge_cancel);
        } else {
            tvPayResult.setText(getString(R.string.recharge_unpaid));
        }
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }
}
