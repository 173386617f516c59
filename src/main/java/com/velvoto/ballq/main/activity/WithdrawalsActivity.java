/*
 * Shows a withdrawal screen whose header holds the balance, an amount field and the bound WeChat
 * account, above a paged list of past withdrawal records. The balance in cents and the current
 * binding come in through the starting Intent. setBindFlag switches the header between bound and
 * unbound layouts, and the record list is fetched only while bound. Binding or changing WeChat
 * takes two steps: onBindWeChat starts the WeChat login and sets a flag, then the next onResume
 * that finds an openid posts the bind request and, on success, redraws the header as bound. Typed
 * amounts are capped at the balance as they change, and the apply button posts the amount in
 * cents.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.RandomUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.utils.WXUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.adapter.WithdrawalsAdapter;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsActivity extends TitleWrapActivity implements View.OnClickListener, CustomSwipeRefreshLayout.OnRefreshListener, TextWatcher {
    TextView tvUserBalance, tvWithdrawalsMsg, tvBindToWeChat, tvWeChatNickname, tvChangeWeChat, tvApplyToWithdrawals;
    CircleImageView ivWeChatIcon;
    ViewGroup vgApplyRecord;
    EditText etUserWithdrawals;
    private CustomSwipeRefreshLayout swipeRefreshLayout1;
    private WithdrawalsAdapter adapter1;
    /**
     * balanceIntent holds the balance in cents, as both the label (divided by 100) and the cap in
     * onTextChanged (compared with amount times 100) treat it. currentPage is the last requested
     * page of the record list, starting from 1.
     */
    private int balanceIntent, currentPage;
    /**
     * isBindToWeChatIntent starts from the Intent and becomes true after a successful bind; it
     * gates both the header layout and list loading. isBindWeChatOnResume marks a bind waiting for
     * the WeChat login, and isBindNewWeChat chooses op "new" over "update" for it.
     */
    private boolean isBindToWeChatIntent, isBindWeChatOnResume, isBindNewWeChat;
    private String wxNameIntent, wxProtraitIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_wrap);
        setTitleText("提现");
        // initView must run before the Intent values are applied, since setBindFlag and the
        // balance text write into the header views it looks up.
        initView();
        Intent intent = getIntent();
        balanceIntent = intent.getIntExtra("Balance", 0);
        isBindToWeChatIntent = intent.getBooleanExtra("BindToWeChat", false);
        wxNameIntent = intent.getStringExtra("wx_name");
        wxProtraitIntent = intent.getStringExtra("wx_portrait");
        // Converts cents to yuan with two decimals, so a Balance extra of 1234 shows as "12.34元".
        // A missing extra defaults to 0.
        String balance = String.format(Locale.getDefault(), "%.2f", balanceIntent * 1f / 100) + "元";
        tvUserBalance.setText(balance);
        setBindFlag();
        swipeRefreshLayout1.setRefreshing();
    }

    /**
     * In the bound state the header shows the icon, nickname, change button, apply button and
     * record section. In the unbound state it hides all of them and shows only the bind button, so
     * no withdrawal can be applied for before binding.
     */
    private void setBindFlag() {
        if (isBindToWeChatIntent) {
            tvWithdrawalsMsg.setText("您将提现到以下微信帐号");
            tvBindToWeChat.setVisibility(View.GONE);
            ivWeChatIcon.setVisibility(View.VISIBLE);
            tvWeChatNickname.setVisibility(View.VISIBLE);
            tvChangeWeChat.setVisibility(View.VISIBLE);
            tvApplyToWithdrawals.setVisibility(View.VISIBLE);
            vgApplyRecord.setVisibility(View.VISIBLE);

            tvWeChatNickname.setText(wxNameIntent);
            // A stored portrait path is turned into a full URL through ApiUtils.imgUrl. Without
            // one, the head image URL kept by WXUtils is used, which is the case right after a
            // bind because the bind callback clears wxProtraitIntent.
            if (TextUtils.isEmpty(wxProtraitIntent))
                ImageUtil.loadImage(ivWeChatIcon, R.mipmap.user_icon_default, WXUtils.getHeadImgUrl(this));
            else
                ImageUtil.loadImage(ivWeChatIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(wxProtraitIntent));
        } else {
            tvWithdrawalsMsg.setText("首次提现请绑定微信");
            tvBindToWeChat.setVisibility(View.VISIBLE);
            ivWeChatIcon.setVisibility(View.GONE);
            tvWeChatNickname.setVisibility(View.GONE);
            tvChangeWeChat.setVisibility(View.GONE);
            tvApplyToWithdrawals.setVisibility(View.GONE);
            vgApplyRecord.setVisibility(View.GONE);
        }
    }

    private void initView() {
        swipeRefreshLayout1 = FindIdResView.find(this, R.id.swipeRefresh);
        RecyclerView recyclerView1 = FindIdResView.find(this, R.id.recyclerView1);
        // The header is inflated without a parent and handed to the adapter as a header item, so
        // every header view below is looked up in headerView rather than in the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_withdrawals, null);
        tvUserBalance = FindIdResView.find(headerView, R.id.tvUserBalance);
        etUserWithdrawals = FindIdResView.find(headerView, R.id.etUserWithdrawals);
        tvWithdrawalsMsg = FindIdResView.find(headerView, R.id.tvWithdrawalsMsg);
        tvBindToWeChat = FindIdResView.find(headerView, R.id.tvBindToWeChat);
        ivWeChatIcon = FindIdResView.find(headerView, R.id.ivWeChatIcon);
        tvWeChatNickname = FindIdResView.find(headerView, R.id.tvWeChatNickname);
        tvChangeWeChat = FindIdResView.find(headerView, R.id.tvChangeWeChat);
        tvApplyToWithdrawals = FindIdResView.find(headerView, R.id.tvApplyToWithdrawals);
        vgApplyRecord = FindIdResView.find(headerView, R.id.vgApplyRecord);
        swipeRefreshLayout1.setOnRefreshListener(this);
        etUserWithdrawals.addTextChangedListener(this);
        tvBindToWeChat.setOnClickListener(this);
        tvChangeWeChat.setOnClickListener(this);
        tvApplyToWithdrawals.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        // Load-more from the adapter asks for the next page, while pull-to-refresh goes through
        // onRefresh for page 1.
        adapter1 = new WithdrawalsAdapter(this, recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadData(true);
            }
        });
        adapter1.addView(headerView, WrapRecyclerAdapter.ViewType.HEADER);
        recyclerView1.setAdapter(adapter1);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBindToWeChat:
                // The bind button passes true, which sends op "new", and the change button passes
                // false, which sends op "update".
                onBindWeChat(true);
                break;
            case R.id.tvChangeWeChat:
                onBindWeChat(false);
                break;
            case R.id.tvApplyToWithdrawals:
                onApplyWithdrawals();
                break;
        }
    }

    /**
     * Sends the entered amount in cents, rounded to the nearest cent, e.g. "5.5" becomes 550.
     */
    private void onApplyWithdrawals() {
        // amount stays 0 when the text is empty or not a number, and then no request is sent, just
        // as for an entered 0.
        int amount = 0;
        try {
            amount = Math.round(Float.parseFloat(etUserWithdrawals.getText().toString()) * 100);
        } catch (NumberFormatException ignored) {
        }
        if (amount != 0)
            OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "user/user_apply_for_withdraw/", new OkHttpUtils.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtil2.show(WithdrawalsActivity.this, R.string.request_error);
                        }

                        @Override
                        public void onResponse(String response) throws JSONException {
                            KLog.json(response);
                            try {
                                JSONObject j = new JSONObject(response);
                                // Success needs status 0 together with message "ok" in any letter
                                // case. Any other reply shows the server's own message, and an
                                // unparseable body shows a fixed failure toast.
                                if (j.optInt("status") == 0 && j.optString("message").equalsIgnoreCase("ok")) {
                                    ToastUtil2.show(WithdrawalsActivity.this, "申请成功");
                                } else
                                    ToastUtil2.show(WithdrawalsActivity.this, j.optString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil2.show(WithdrawalsActivity.this, "申请失败");
                            }
                        }
                    }
                    , ApiUtils.post("amount", String.valueOf(amount), "repeat_token", RandomUtils.getOnlyOneByTimeMillis(32))
            );
    }

    private void onBindWeChat(boolean b) {
        // This only records the request; the bind itself happens on a later onResume, once WXUtils
        // holds an openid.
        isBindNewWeChat = b;
        isBindWeChatOnResume = true;
        WXUtils.login(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume does exactly one of two things: the pending bind, once WeChat has given its
        // user, or a list refresh.
        if (isBindWeChatOnResume && !TextUtils.isEmpty(WXUtils.getWXOpenId(this))) {
            // The request sends the openid, nickname and head image that WXUtils holds after
            // login, with op taken from the button that started the bind.
            OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "user/bind_wechat/", new OkHttpUtils.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtil2.show(WithdrawalsActivity.this, R.string.request_error);
                        }

                        @Override
                        public void onResponse(String response) throws JSONException {
                            KLog.json(response);
                            try {
                                JSONObject j = new JSONObject(response);
                                if (j.optInt("status") == 0 && j.optString("message").equalsIgnoreCase("ok")) {
                                    // On success the local state switches to bound with the WeChat
                                    // nickname. Clearing wxProtraitIntent makes setBindFlag load
                                    // the WXUtils head image instead of an older stored path.
                                    isBindToWeChatIntent = true;
                                    wxNameIntent = WXUtils.getNickname(WithdrawalsActivity.this);
                                    wxProtraitIntent = null;
                                    setBindFlag();
                                    ToastUtil2.show(WithdrawalsActivity.this, "绑定成功");
                                } else
                                    ToastUtil2.show(WithdrawalsActivity.this, j.optString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil2.show(WithdrawalsActivity.this, "绑定失败");
                            }
                        }
                    }
                    , ApiUtils.post("openid", WXUtils.getWXOpenId(this),
                            "op", isBindNewWeChat ? "new" : "update",
                            "wx_portrait", WXUtils.getHeadImgUrl(this),
                            "wx_name", WXUtils.getNickname(this)
                    ));
            // The icon is set from the WeChat head image right away, before the server answers.
            // The flag is also cleared at once, so a failed bind is not retried on the next
            // resume, and the user has to press the button again.
            ImageUtil.loadImage(ivWeChatIcon, R.mipmap.user_icon_default, WXUtils.getHeadImgUrl(this));
            isBindWeChatOnResume = false;
        } else {
            // This branch is also reached when a bind is pending but no openid is stored yet; the
            // flag stays set, so a later resume can still bind.
            swipeRefreshLayout1.setRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        onLoadData(false);
    }

    private void onLoadData(final boolean isLoadMore) {
        // Unbound users have no record section shown, so the refresh is just ended without a
        // request.
        if (!isBindToWeChatIntent) {
            swipeRefreshLayout1.onRefreshComplete();
            return;
        }
        // A refresh resets to page 1, and each load-more asks for the next page; for example,
        // after pages 1 and 2 it requests p=3.
        currentPage = isLoadMore ? currentPage + 1 : 1;
        OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "withdraw_list/?p=" + currentPage, new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        swipeRefreshLayout1.onRefreshComplete();
                        ToastUtil2.show(WithdrawalsActivity.this, R.string.request_error);
                    }

                    @Override
                    public void onResponse(String response) throws JSONException {
                        // The spinner is stopped first so it ends even when the body fails to
                        // parse. A JsonSyntaxException leaves the list as it was.
                        swipeRefreshLayout1.onRefreshComplete();
                        KLog.json(response);
                        try {
                            BallQListBean bqb = new Gson().fromJson(response, BallQListBean.class);
                            adapter1.refreshDataList(bqb.data, isLoadMore);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
                , ApiUtils.post());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This caps the typed amount at the balance. With a balance of 500 cents, typing "6" gives
        // 600, which is above 500, so the text becomes "5.00" and the cursor moves to its end.
        // Setting the text fires this method again, but "5.00" gives 500, which is not above the
        // balance, so it stops there.
        String tmp = s.toString();
        if (!TextUtils.isEmpty(tmp)) {
            float rmb = 0;
            try {
                rmb = Float.parseFloat(s.toString()) * 100;
            } catch (NumberFormatException e) {
                // Input that is not a number, such as a lone ".", is cleared. rmb stays 0, so the
                // cap below is skipped, and the nested call for the empty text does nothing.
                etUserWithdrawals.setText("");
            }
            if (rmb > balanceIntent) {
                // Locale.US keeps a dot as the decimal separator, so the text stays parseable by
                // Float.parseFloat here and in onApplyWithdrawals. The balance label uses the
                // default locale instead, which may not use a dot.
                etUserWithdrawals.setText(String.format(Locale.US, "%.2f", balanceIntent * 1f / 100));
                etUserWithdrawals.setSelection(etUserWithdrawals.getText().toString().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
