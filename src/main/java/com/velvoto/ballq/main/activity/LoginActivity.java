/*
 * Phone-and-password login screen. onCreate sets the layout, binds the views, attaches text
 * watchers and click listeners, and schedules a one-off alignment of the two input fields. While
 * the user types, the commit button follows the phone-number tick and whether a password is
 * present. On commit the input is validated again, any stored login is reset, and the request is
 * sent through ApiUtils.phoneLogin. A successful reply stores user id, token and rank in
 * preferences, posts NOTIFY_END to several screens and closes this one, which also closes itself
 * on receiving NOTIFY_END.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.SoftInputUtils;
import com.library.l.d.utils.ToastUtil2;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.fragment.BallQMatchFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class LoginActivity extends TitleWrapActivity implements View.OnClickListener {

    @Bind(R.id.tvForget)
    TextView tvForget;
    @Bind(R.id.tvCommit)
    TextView tvCommit;
    @Bind(R.id.cbPhoneNumberRight)
    CheckBox cbPhoneNumberRight;
    @Bind(R.id.cbShowPassword)
    CheckBox cbShowPassword;
    @Bind(R.id.etPhoneNum)
    EditText etPhoneNum;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        this.setTitleText("手机登录");
        // Binding must happen before init and setListener, which dereference the bound fields.
        ButterKnife.bind(this);
        init();
        setListener();

        // The widths are read after a 400 ms delay because views have zero width until the first
        // layout pass; read here in onCreate, both would be 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // textView1 becomes null once onDestroy has unbound the views, so the runnable
                // does nothing if the screen closed within the delay.
                if (textView1 == null)
                    return;
                int w1 = textView1.getWidth();
                int w2 = textView2.getWidth();
                // Gives the field beside the narrower label a left margin equal to the width
                // difference so the two inputs line up. For example, widths 120 and 90 give
                // etPassword a margin of 30; equal widths give etPhoneNum a margin of 0.
                if (w1 > w2) {
                    // The cast requires the field's parent to be a LinearLayout; any other parent
                    // would throw ClassCastException here.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etPassword.getLayoutParams();
                    layoutParams.leftMargin = w1 - w2;
                    etPassword.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etPhoneNum.getLayoutParams();
                    layoutParams.leftMargin = w2 - w1;
                    etPhoneNum.setLayoutParams(layoutParams);
                }
            }
        }, 400);
        etPhoneNum.requestFocus();
    }


    private void init() {
        // The checkbox starts checked and hidden; the phone watcher below only changes its
        // visibility, making it a tick that appears next to the number.
        cbPhoneNumberRight.setChecked(true);
        cbPhoneNumberRight.setVisibility(View.INVISIBLE);
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                // This counts characters only, without checking that they are digits. For example,
                // 10 characters hide the tick, 11 show it, and 12 hide it again.
                cbPhoneNumberRight.setVisibility(phone.length() == 11 ? View.VISIBLE : View.INVISIBLE);
                // Re-evaluates the button on every edit so its state follows the current text in
                // both fields.
                setCommitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password field triggers the same check, so the button reacts to either field
                // changing.
                setCommitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setCommitEnable() {
        // The button is enabled only while the tick is checked and the password has at least one
        // character; clearing the password disables it.
        tvCommit.setEnabled(cbPhoneNumberRight.isChecked() && etPassword.getText().toString().length() >= 1);
    }


    private void setListener() {
        tvForget.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked applies the dot mask; checked passes null, which removes any
                // transformation and shows the password as plain text.
                etPassword.setTransformationMethod(!isChecked ? PasswordTransformationMethod.getInstance() : null);
                // Puts the cursor at the end of the text after the display switch, so further
                // typing appends.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
        // The listener fires only if this call actually changes the checked state.
        cbShowPassword.setChecked(false);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // Only NOTIFY_END is handled; it closes this screen, and every other event type is
        // ignored.
        switch (bean.type) {
            case NOTIFY_END:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvForget:
                // Opens RegisterActivity with the boolean extra forgetPassword set to true.
                Intent intent2 = new Intent(this, RegisterActivity.class);
                intent2.putExtra("forgetPassword", true);
                startActivity(intent2);
                break;
            case R.id.tvCommit:
                commitLogin(etPhoneNum.getText().toString(), etPassword.getText().toString());
                break;
        }
    }

    private void commitLogin(String phoneNumber, String password) {
        SoftInputUtils.hideSoftInput(this);
        // Checks run in this order and only the first failure is shown: empty phone, then empty
        // password, then a length other than 11.
        if (EmptyUtils.isStringEmpty(phoneNumber)) {
            ToastUtil2.show(this, R.string.login_phone_empty);
        } else if (EmptyUtils.isStringEmpty(password)) {
            ToastUtil2.show(this, R.string.login_pwd_empty);
        } else if (phoneNumber.length() != 11) {
            ToastUtil2.show(this, R.string.login_phone_number_error);
        } else {
            /**
             * 如果没有登陆成功，登陆状态需要设置为登出状态
             */
            if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
                // The reset happens before the request is sent, so an error, an unparsable reply
                // or a rejected login all leave the stored state logged out.
                SPUtil2.write(this, UserProfileUtils.LOGIN_IN, false);
                SPUtil2.write(this, UserProfileUtils.USER_ID, "0");
                SPUtil2.write(this, UserProfileUtils.USER_TOKEN, "null");
            }
            ToastUtil2.show(this, R.string.login_requesting);
            // onError handles requests that produced no usable response; onResponse receives the
            // raw body as a string and parses it itself.
            ApiUtils.phoneLogin(phoneNumber, password, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtil2.show(LoginActivity.this, R.string.request_error);
                }

                @Override
                public void onResponse(String response) {
                    BallQBean ballQBean;
                    try {
                        // A body that does not fit BallQBean is parsed again as BallQListBean just
                        // to show its message; if that also fails, a generic failure toast is
                        // shown. In both cases nothing is stored.
                        ballQBean = new Gson().fromJson(response, BallQBean.class);
                    } catch (JsonSyntaxException e) {
                        try {
                            BallQListBean ballQListBean = new Gson().fromJson(response, BallQListBean.class);
                            ToastUtil2.show(LoginActivity.this, ballQListBean.getMessage());
                        } catch (JsonSyntaxException e2) {
                            ToastUtil2.show(LoginActivity.this, R.string.login_failed);
                        }
                        return;
                    }
                    // Success needs status "0" together with message "ok" in any letter case; any
                    // other combination only shows the server's message.
                    if (ballQBean.getStatus().equals("0") && ballQBean.getMessage().equalsIgnoreCase("ok")) {
                        SPUtil2.write(LoginActivity.this, UserProfileUtils.LOGIN_IN, true);
                        SPUtil2.write(LoginActivity.this, UserProfileUtils.USER_ID, ballQBean.getData().getUser());
                        SPUtil2.write(LoginActivity.this, UserProfileUtils.USER_TOKEN, ballQBean.getData().getToken());
                        SPUtil2.write(LoginActivity.this, UserProfileUtils.USER_RANK, ballQBean.getData().getRank());
                        ToastUtil2.show(LoginActivity.this, R.string.login_success);
                        // The end notice is addressed to the five listed classes and carries
                        // "Login" = "ok" as data, then is posted on the main thread.
                        EventMessage eventMessage = new EventMessage(EventType.NOTIFY_END);
                        eventMessage.putClass(LoginOrRegisterActivity.class, MainActivity.class,
                                BallQCircleNoteDetailActivity.class, BallQMatchFragment.class,
                                ArticleDetailActivity.class);
                        eventMessage.putData("Login", "ok");
                        EventPost.postMainThread(eventMessage);
                        // Called only after the id, token and rank have been written above.
                        ApiUtils.updateDeviceInfo();//登陆成功后上传设备信息
                        finish();
                    } else {
                        ToastUtil2.show(LoginActivity.this, ballQBean.getMessage());
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the view fields, which is what the delayed
        // alignment runnable checks before touching the views.
        ButterKnife.unbind(this);
    }
}
