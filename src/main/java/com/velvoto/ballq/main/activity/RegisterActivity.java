/*
 * Runs a phone-number sign-up screen that becomes a password-reset screen when the intent extra
 * forgetPassword is true. Text watchers and check-box listeners enable the code button and the
 * submit button only while the inputs meet their length rules, and a Handler counts the code
 * button down from 60 seconds after each code request. Tapping the code button checks that the
 * number is free (sign-up only) before requesting a code; submitting disables the inputs, calls
 * the register or reset API, and on success logs in with the same number and password, saves the
 * session to preferences and posts a NOTIFY_END event. Failures in the submit step re-enable the
 * inputs through registerFailed, and failures in the login step finish the activity.
 */
package com.velvoto.ballq.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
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
import com.library.l.d.utils.ToastUtil2;
import com.pgyersdk.crash.PgyCrashManager;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends TitleWrapActivity implements View.OnClickListener {
    @Bind(R.id.etPhoneNum)
    EditText etPhoneNum;
    @Bind(R.id.etVerify)
    EditText etVerify;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.tvGetVerify)
    TextView tvGetVerify;
    @Bind(R.id.cbPhoneNumberRight)
    CheckBox cbPhoneNumberRight;
    @Bind(R.id.cbShowPassword)
    CheckBox cbShowPassword;
    @Bind(R.id.cbAgree)
    CheckBox cbAgree;
    @Bind(R.id.tvUserAgreement)
    TextView tvUserAgreement;
    @Bind(R.id.tvCommit)
    TextView tvCommit;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.vgAgreeBallQRules)
    ViewGroup vgAgreeBallQRules;
    /**
     * Read once in init from the intent; it picks the title, hides the rules row, skips the
     * username check before a code request, selects reset or register in registerCommit, and adds
     * LoginActivity to the success event.
     */
    private boolean forgetPassword;

    /**
     * 处理Verify的handler
     */
    private final Handler verifyHandler = new Handler(new Handler.Callback() {
        // Seconds left on the countdown; kept inside the callback so it survives between messages
        // and is reset to 60 when a countdown ends.
        int maxTime = 60;//获取验证码读秒，最大时间60s

        @Override
        public boolean handleMessage(Message msg) {
            try {
                String string = "获取验证码";
                // Once the count reaches 0 the plain label is shown with no number, marking the
                // end of the countdown.
                if (maxTime > 0) {
                    string += ("(" + maxTime + ")");
                }
                tvGetVerify.setText(string);
                maxTime--;
                // Reschedules while the count was at least 1 before the decrement: 60 shows "(60)"
                // and leaves 59, ..., 1 shows "(1)" and leaves 0, then 0 shows the plain label and
                // leaves -1, so the else branch runs after about 61 one-second ticks.
                if (maxTime >= 0) {
                    verifyHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    maxTime = 60;
                    // Re-enables the button only if the number still has 11 characters; otherwise
                    // the phone-number watcher enables it later, because by then no message is
                    // pending.
                    if (etPhoneNum.getText().toString().length() == 11) {
                        tvGetVerify.setEnabled(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        // Runs after 400 ms so that the two labels have been laid out; before layout getWidth
        // returns 0 and no margin would be added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ButterKnife.unbind nulls the fields, so if the activity is destroyed within the
                // 400 ms the runnable stops here.
                if (textView1 == null)
                    return;
                int padd1 = textView1.getWidth();
                int padd2 = textView2.getWidth();
                // Pushes the field beside the narrower label right by the difference, e.g. widths
                // 120 and 90 give etPassword a left margin of 30; equal widths put a zero margin
                // on etPhoneNum.
                if (padd1 > padd2) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) etPassword.getLayoutParams();
                    param.leftMargin = padd1 - padd2;
                    etPassword.setLayoutParams(param);
                } else {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) etPhoneNum.getLayoutParams();
                    param.leftMargin = padd2 - padd1;
                    etPhoneNum.setLayoutParams(param);
                }
            }
        }, 400);
        // init must run after ButterKnife.bind because it dereferences the bound views;
        // setListener then wires the three clickable views to onClick.
        init();
        setListener();
        etPhoneNum.requestFocus();
    }

    private void init() {
        forgetPassword = getIntent().getBooleanExtra("forgetPassword", false);
        setTitleText(forgetPassword ? "修改密码" : "手机注册");
        vgAgreeBallQRules.setVisibility(forgetPassword ? View.GONE : View.VISIBLE);
        // Starts checked and hidden, and later only its visibility changes in this class, so its
        // checked state always passes the test in setCommitButtonEnabled.
        cbPhoneNumberRight.setChecked(true);
        cbPhoneNumberRight.setVisibility(View.INVISIBLE);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setCommitButtonEnabled();
            }
        });
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etPassword.setTransformationMethod(null);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the password text.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setCommitButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = charSequence.toString();
                // Exactly 11 characters shows the tick; any other length, shorter or longer, hides
                // it.
                cbPhoneNumberRight.setVisibility(s.length() == 11 ? View.VISIBLE : View.INVISIBLE);
                // Every edit sets the button's state from the length, but it stays disabled while
                // a countdown is running.
                tvGetVerify.setEnabled(s.length() == 11 && !verifyHandler.hasMessages(0));
                setCommitButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setCommitButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setCommitButtonEnabled() {
        // Requires a 6-character code, a password of at least 6 characters and the agreement box
        // checked; the phone number's length is not part of this test.
        tvCommit.setEnabled(cbPhoneNumberRight.isChecked() &&
                etVerify.getText().toString().length() == 6
                && etPassword.getText().length() >= 6
                && cbAgree.isChecked());
    }

    /**
     * Sign-up only: asks the server whether the typed number is free and requests a code only if
     * it is.
     */
    private void checkUsername() {
        ToastUtil2.show(this, R.string.requesting);
        OkHttpUtils.postAsync(ApiUtils.checkUsername(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil2.show(RegisterActivity.this, R.string.request_error);
            }

            @Override
            public void onResponse(String s1) throws JSONException {
                JSONObject json = new JSONObject(s1);
                // Only status 0 together with message "ok" (any case) counts as free; any other
                // reply shows the already-registered message and re-enables the inputs.
                if (json.optInt("status") == 0 && json.optString("message").equalsIgnoreCase("ok"))
                    getVerify();
                else {
                    ToastUtil2.show(RegisterActivity.this, "该手机号已被注册");
                    registerFailed();
                }

            }
        }, ApiUtils.post("username",etPhoneNum.getText().toString(),
                "check_type","phone_number"));
    }

    /**
     * Undoes the disabling done in onClick for tvCommit so the user can edit and submit again.
     */
    private void registerFailed() {
        etPhoneNum.setEnabled(true);
        etPassword.setEnabled(true);
        etVerify.setEnabled(true);
    }

    private void setListener() {
        tvGetVerify.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                break;
        }
    }

    private void registerCommit() {
        // The callback comes before the three strings, which are passed in the order number,
        // password, code.
        ApiUtils.resetPasswordOrRegisterByPhoneNumber(forgetPassword, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil2.show(RegisterActivity.this, R.string.request_error);
                registerFailed();
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Only status 307 is treated as success here; any other status shows the
                    // server's message and re-enables the inputs.
                    if (json.optInt("status") == 307) {
                        if (forgetPassword)
                            ToastUtil2.show(RegisterActivity.this, "修改密码成功，正在为您自动登录");
                        else
                            ToastUtil2.show(RegisterActivity.this, "注册成功，正在自动为您登录");
                        login();
                    } else {
                        ToastUtil2.show(RegisterActivity.this, json.optString("message"), false);
                        registerFailed();
                    }
                } catch (JSONException e) {
                    ToastUtil2.show(RegisterActivity.this, "注册失败");
                    registerFailed();
                }
            }
        }, etPhoneNum.getText().toString(),
         etPassword.getText().toString(),
         etVerify.getText().toString());
    }

    /**
     * Logs in with the number and password just submitted; every outcome ends by finishing the
     * activity.
     */
    private void login() {
        ApiUtils.phoneLogin(etPhoneNum.getText().toString(), etPassword.getText().toString(),
                new OkHttpUtils.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil2.show(RegisterActivity.this, "自动登录失败");
                        finish();
                    }

                    @Override
                    public void onResponse(String s) {
                        BallQBean bean;
                        try {
                            // A malformed reply is reported to the crash service and ends the
                            // screen instead of throwing.
                            bean = new Gson().fromJson(s, BallQBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            PgyCrashManager.reportCaughtException(RegisterActivity.this, e);
                            ToastUtil2.show(RegisterActivity.this, R.string.login_failed);
                            finish();
                            return;
                        }

                        // Success requires status "0" and message "ok"; the user id, token and
                        // rank from the reply are saved with the logged-in flag.
                        if (bean.getStatus().equals("0") && bean.getMessage().equalsIgnoreCase("ok")) {
                            SPUtil2.write(RegisterActivity.this, UserProfileUtils.LOGIN_IN, true);
                            SPUtil2.write(RegisterActivity.this, UserProfileUtils.USER_ID, bean.getData().getUser());
                            SPUtil2.write(RegisterActivity.this, UserProfileUtils.USER_TOKEN, bean.getData().getToken());
                            SPUtil2.write(RegisterActivity.this, UserProfileUtils.USER_RANK, bean.getData().getRank());

                            ToastUtil2.show(RegisterActivity.this, R.string.login_success);
                            finish();
                            // The event is posted after finish, naming LoginOrRegisterActivity and
                            // MainActivity, plus LoginActivity in reset mode, with data Login=ok.
                            EventMessage em = new EventMessage(EventType.NOTIFY_END);
                            em.putClass(LoginOrRegisterActivity.class, MainActivity.class);
                            if (forgetPassword)
                                em.putClass(LoginActivity.class);
                            em.putData("Login", "ok");
                            EventPost.postMainThread(em);
                        } else {
                            ToastUtil2.show(RegisterActivity.this, bean.getMessage());
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                // Checked before the inputs are disabled, so a rejected password leaves the form
                // editable.
                if (EmptyUtils.isChinese(etPassword.getText().toString())) {
                    ToastUtil2.show(RegisterActivity.this, "密码不能含有中文字符");
                    return;
                }
                // The inputs stay locked until registerFailed runs or the login step finishes the
                // activity.
                etPhoneNum.setEnabled(false);
                etPassword.setEnabled(false);
                etVerify.setEnabled(false);
                registerCommit();
                ToastUtil2.show(this, R.string.requesting);
                break;
            case R.id.tvGetVerify:
                if (forgetPassword)
                    getVerify();
                else
                    checkUsername();
                break;
            case R.id.tvUserAgreement:
                startActivity(UserAgreementActivity.class);
                break;
        }
    }

    private void getVerify() {
        // The button is disabled and the countdown starts at once, before the server answers; both
        // request callbacks are empty, so the countdown runs regardless of the outcome.
        tvGetVerify.setEnabled(false);
        verifyHandler.sendEmptyMessage(0);
        OkHttpUtils.postAsync(ApiUtils.getVerify(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String s1) throws JSONException {
            }
        }, ApiUtils.post("phone_number", etPhoneNum.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the superclass teardown.
        ButterKnife.unbind(this);
    }
}
