/*
 * Lets the user tip the author of an item, identified by a type and an id, with either a fixed
 * amount or a typed one. Choosing an amount stores it in rewardWant, checks that the user is
 * logged in, and fetches the account balance. Only after that does a bottom popup offer payment by
 * WeChat or from the balance. Both payment methods read rewardWant, typeIntent and id from fields,
 * so they depend on reward having run first. The popup reference pw is shared by showPopupWindow,
 * onClick and onDestroy.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.RandomUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.utils.WXUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.pgyersdk.crash.PgyCrashManager;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.utils.PopupUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏
 */
public class RewardActivity extends TitleWrapActivity implements View.OnClickListener {
    /**
     * The payment popup currently showing, or null when none is. Its dismiss listener sets it back
     * to null.
     */
    private PopupWindow pw;
    CircleImageView ivUserIcon;
    CustomImageView ivV;
    /**
     * Fixed-amount tiles. onClick turns each one into a whole-number amount: 1, 6, 10, 66, 100 or
     * 200.
     */
    ViewGroup vgReward1, vgReward6, vgReward10, vgReward66, vgReward100, vgReward200;
    /**
     * Tapping this opens the dialog for a custom amount.
     */
    TextView textView1;
    private String fname, pt, isV, uid, id;
    /**
     * Created once per activity instance and sent as repeat_token with every balance payment, so
     * repeated payments from this screen carry the same token.
     */
    private String only_one_token;
    private String typeIntent;
    /**
     * Set by reward() only after the id, type and login checks pass, and read later by both
     * payment methods.
     */
    private double rewardWant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // A binding failure is only logged, and onCreate continues.
        try {
            InitViewByIdUtils.init(this);//绑定控件
        } catch (Exception e) {
            e.printStackTrace();
        }
        only_one_token = RandomUtils.getOnlyOneByTimeMillis(32);
        Intent intent = getIntent();
        // A serialized BallQBean extra takes priority over the separate string extras.
        // String.valueOf turns isv into a string, so isV is a string on either path.
        BallQBean dataIntent = (BallQBean) intent.getSerializableExtra(BallQBean.class.getName());
        if (dataIntent == null) {
            fname = intent.getStringExtra("fname");
            pt = intent.getStringExtra("pt");
            isV = intent.getStringExtra("isv");
            uid = intent.getStringExtra("uid");
            id = intent.getStringExtra("id");
        } else {
            BallQBean.DataEntry d = dataIntent.getData();
            fname = d.getFname();
            pt = d.getPt();
            isV = String.valueOf(d.getIsv());
            uid = d.getUid();
            id = d.getId();
        }
        // Read from the intent on both paths. Together with id it builds the reward URLs, and a
        // null in either one makes reward() close the screen.
        typeIntent = getIntent().getStringExtra("type");
        init();
    }

    /*初始化各种控件包括一些监听事件*/
    private void init() {

        // Loads the avatar from the URL built from pt, with the default user icon as placeholder.
        ImageUtil.loadImage(ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(pt));
        UserProfileUtils.setUserV(isV, ivUserIcon, ivV);
        vgReward1.setOnClickListener(this);
        vgReward6.setOnClickListener(this);
        vgReward10.setOnClickListener(this);
        vgReward66.setOnClickListener(this);
        vgReward100.setOnClickListener(this);
        vgReward200.setOnClickListener(this);
        textView1.setOnClickListener(this);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses a popup that is still open before the activity's window goes away.
        if (pw != null)
            pw.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the amount tiles, the custom-amount text, and the three popup
        // buttons wired in showPopupWindow. Each payment case dismisses the popup after starting
        // its request, and the dismiss listener then clears pw.
        switch (v.getId()) {
            case R.id.textView1:
                rewardOtherMoney();
                break;
            case R.id.layoutPayWeChat://使用微信
                payingWeChat();
                pw.dismiss();
                break;
            case R.id.vgReward1:
                reward(1);
                break;
            case R.id.vgReward6:
                reward(6);
                break;
            case R.id.vgReward10:
                reward(10);
                break;
            case R.id.vgReward66:
                reward(66);
                break;
            case R.id.vgReward100:
                reward(100);
                break;
            case R.id.vgReward200:
                reward(200);
                break;
            case R.id.tvCancel:
                pw.dismiss();
                break;
            case R.id.layoutPayBalance://使用人名币
                payingBalance();
                pw.dismiss();
                break;
        }
    }
/*使用人民币打赏*/
    private void payingBalance() {
        // total_fee is in cents, rounded to the nearest cent, e.g. 66 becomes "6600" and 1.5 becomes
        // "150". Success requires status 0 and the message "ok", ignoring case. Otherwise the
        // server message is shown.
        OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + typeIntent + "/" + id + "/new_bounty_by_cny/", new OkHttpUtils.ResultCallback<String>() {
            // A network failure shows the generic request error, and nothing is retried.
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil2.show(RewardActivity.this, R.string.request_error);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                JSONObject j = new JSONObject(response);
                if (j.optInt("status") == 0 && j.optString("message").equalsIgnoreCase("ok")) {
                    ToastUtil2.show(RewardActivity.this, "打赏成功");
                } else {
                    ToastUtil2.show(RewardActivity.this, j.optString("message"));
                }
            }
        }, ApiUtils.post("body", "使用人名币打赏", "total_fee", String.valueOf(Math.round(rewardWant * 100)), "repeat_token", only_one_token));
    }

    private void payingWeChat() {
        // The URL comes from the type and id, and the request body comes from WXUtils.rewardMoney
        // using the stored amount and type.
        OkHttpUtils.postAsync(ApiUtils.getWeChatRewardUrl(typeIntent, id), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil2.show(RewardActivity.this, R.string.request_error);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                JSONObject j = new JSONObject(response);
                // Here success means status 307 with the message "发送成功". The whole response is
                // then passed to WXUtils.pay; any other reply shows the server's message.
                if (j.optInt("status") == 307 && j.optString("message").equalsIgnoreCase("发送成功")) {
                    WXUtils.pay(response);
                } else {
                    ToastUtil2.show(RewardActivity.this, j.optString("message"));
                }
            }
        }, ApiUtils.post(WXUtils.rewardMoney(rewardWant, typeIntent)));
    }
/*打赏其它金额*/
    private void rewardOtherMoney() {
        // The callback receives the dialog's raw text.
        PopupUtils.showRewardOtherMoney(this, new PopupUtils.EditTextCallback() {
            @Override
            public void callback(String s) {
                // Normalizes a bare point before parsing: ".5" becomes "0.5" and "12." becomes
                // "12". Only one trailing point is removed.
                if (s.startsWith(".")) {
                    s = "0" + s;
                }
                if (s.endsWith(".")) {
                    s = s.substring(0, s.length() - 1);
                }
                try {
                    Float f = Float.parseFloat(s);
                    // Both ends of the range are allowed: "0.5" is rejected, "1" and "200" pass,
                    // and "200.01" is rejected. The dialog stays open, because it is only
                    // dismissed further down.
                    if (f < 1 || f > 200) {
                        ToastUtil2.show(RewardActivity.this, "打赏金额只能在1~200之间");
                        return;
                    }
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as "" or "1.2.3", lands here and the dialog
                    // stays open.
                    e.printStackTrace();
                    ToastUtil2.show(RewardActivity.this, "打赏金额格式错误");
                    return;
                }
                try {
                    // The dialog closes only once the value has passed validation. Then the same
                    // text is parsed again as a double for reward().
                    PopupUtils.dismiss();
                    reward(Double.parseDouble(s));
                } catch (NumberFormatException e) {
                    ToastUtil2.show(RewardActivity.this, "打赏失败");
                    e.printStackTrace();
                    PgyCrashManager.reportCaughtException(RewardActivity.this, e);
                }
            }
        });
    }

    private void reward(double money) {
        // Without a type and an id no reward URL can be built, so the screen closes.
        if (typeIntent == null || id == null) {
            ToastUtil2.show(this, "打赏失败");
            finish();
            return;
        }
        // A logged-out user is sent to the login screen before rewardWant is stored, so the amount
        // has to be chosen again afterwards.
        if (!SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            startActivity(new Intent(this, LoginOrRegisterActivity.class));
            return;
        }
        // Stored before the request so that the popup buttons, tapped later, pay this amount.
        this.rewardWant = money;
        // Posts to my_account with empty parameters to read the current balance before the payment
        // choice is shown.
        OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "my_account/", new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil2.show(RewardActivity.this, R.string.request_error);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                try {
                    JSONObject j = new JSONObject(response);
                    if (j.optInt("status") == 0 && j.optString("message").equalsIgnoreCase("ok")) {
                        // The balance is the rmb field of the first element of data. If the array
                        // is missing, the exception is caught below and no popup appears.
                        JSONObject d1 = j.optJSONArray("data").optJSONObject(0);
                        showPopupWindow(d1.optInt("rmb"));//余额 分
                    } else {
                        ToastUtil2.show(RewardActivity.this, "获取零钱失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ApiUtils.post());
    }
/*打赏弹出框*/
    private void showPopupWindow(int balance) {
        // Closes any popup still showing, so only one exists at a time.
        if (pw != null) {
            pw.dismiss();
            pw = null;
        }
        View pwView = getLayoutInflater().inflate(R.layout.pw_rewrad_type, null);
        FindIdResView.find(pwView, R.id.layoutPayWeChat).setOnClickListener(this);
        FindIdResView.find(pwView, R.id.layoutPayBalance).setOnClickListener(this);
        FindIdResView.find(pwView, R.id.tvCancel).setOnClickListener(this);
        TextView tvBalance = FindIdResView.find(pwView, R.id.tvBalance);
        // Appends the cent balance, formatted as units with two decimals, to the label from the
        // layout. For example, 1234 becomes "(12.34)", using the device locale's decimal
        // separator.
        StringBuilder text = new StringBuilder(tvBalance.getText().toString());
        text.append("(" + String.format(Locale.getDefault(), "%.2f", balance * 1.0f / 100) + ")");
        tvBalance.setText(text);
        pw = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setAnimationStyle(R.style.PopupWindowAnim);
        // Gives the popup a background together with outside-touchable and focusable, so a touch
        // outside it or the back key can dismiss it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Calls setViewAlpha with 0.0, undoing the 0.7 set before showing. It also clears
                // pw so later checks see no popup.
                setViewAlpha(0.0f);
                pw = null;
            }
        });
        setViewAlpha(0.7f);
        // Shows the popup at the bottom of the decor view, at full width and the height of its
        // content.
        pw.showAtLocation(getWindow().peekDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
