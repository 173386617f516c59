/*
 * Account-centre screen: a vertical list whose header shows the user's cash balance, gold coins
 * and points, plus two tabs that switch the list between cash and gold-coin transaction history. A
 * refresh fetches the account summary into the header and cached fields, and reloads page 1 of the
 * selected tab; the adapter's load-more callback asks for the next page of the same tab. Buying
 * gold coins takes three steps: a tap fetches the exchange list and shows it in a popup, an event
 * delivers the chosen exchange id and a new token, and the popup's OK button posts both. The
 * cached summary values are handed to the withdrawal screen.
 */
package com.velvoto.ballq.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.RandomUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtil2;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.activity.IntegralActivity;
import com.velvoto.ballq.main.activity.PingPayActivity;
import com.velvoto.ballq.main.activity.WebActivity;
import com.velvoto.ballq.main.activity.WithdrawalsActivity;
import com.velvoto.ballq.main.adapter.AccountAdapter2;
import com.velvoto.ballq.main.adapter.AccountBuyGoldCoinAdapter;
import com.velvoto.ballq.wrap.TitleWrapActivity;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 类说明：用户中心
 */
public class AccountFragment2 extends WrapRecyclerFragment implements View.OnClickListener {

    /**
     * List adapter holding the header and transaction rows; its load-more listener drives paging
     * through notifyRefreshData.
     */
    private AccountAdapter2 adapter2;
    /**
     * Header holder; which of its two tab views is selected decides the transaction endpoint
     * queried, and it is set to null in onDestroy.
     */
    private AccountHeaderHolder headerHolder;

    /**
     * Page of the transaction list last requested: reset to 1 by a refresh, raised by one on each
     * load-more.
     */
    private int currentPage;
    /**
     * Exchange id chosen in the popup, taken from the NOTIFY_REFRESH event; while it is 0 or less,
     * buyingGoldCoin sends nothing.
     */
    private int buyGoldId;
    /**
     * 32-character token made anew each time a new exchange id arrives, sent as repeat_token with
     * the purchase.
     */
    private String onlyOneTokenMillis;

    /**
     * Popup currently shown for buying gold coins; replaced on each exchange-list response and
     * dismissed in onDestroy.
     */
    private PopupWindow pw;
    private AccountBuyGoldCoinAdapter pwBuyGoldAdapter;

    /**
     * Raw rmb integer from the summary, in hundredths as the header divides it by 100; passed
     * unconverted to the withdrawal screen.
     */
    private int balance;
    /**
     * These three fields hold the last successful summary; until one arrives they stay false and
     * null.
     */
    private boolean isBindWeChat;
    private String wx_name;
    private String wx_portrait;

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated through the application object, and every clickable header view
        // is routed to this fragment's onClick.
        headerHolder = new AccountHeaderHolder(((EventApp) getActivity().getApplication()).inflate(R.layout.header_account2));
        headerHolder.tvRecharge.setOnClickListener(this);
        headerHolder.tvWithdrawals.setOnClickListener(this);
        headerHolder.tvBuyGoldCoin.setOnClickListener(this);
        headerHolder.tvCashPrize.setOnClickListener(this);
        headerHolder.tvGetScoreByCompleteTask.setOnClickListener(this);
        headerHolder.tvLuckyDraw.setOnClickListener(this);
        headerHolder.tvAccountBalance.setOnClickListener(this);
        headerHolder.tvGoldCoin.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        // Load-more appends the next page of whichever tab is selected at that moment.
        adapter2 = new AccountAdapter2((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                notifyRefreshData(true);
            }
        });
        adapter2.addView(headerHolder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        recyclerView1.setBackgroundColor(Color.parseColor("#f6f6f6"));
        recyclerView1.setAdapter(adapter2);
        // Id 0 falls to the default branch, so the first load selects the cash-balance tab and
        // starts a refresh.
        onRefreshSelect(0);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // NOTIFY_REFRESH carries the chosen exchange id as the string "BuyId"; if it is null or
        // not a number the exception is caught, buyGoldId keeps its old value and no new token is
        // made.
        switch (bean.type) {
            case NOTIFY_REFRESH:
                try {
                    buyGoldId = Integer.parseInt((String) bean.getData("BuyId"));
                    onlyOneTokenMillis = RandomUtils.getOnlyOneByTimeMillis(32);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the swipe view into its refreshing state on every resume, the same step
        // onRefreshSelect uses to reload data, so figures are current after returning from
        // recharge or withdrawal.
        swipeRefresh.setRefreshing();
    }

    @Override
    public void onRefresh() {
        OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "my_account/", new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                ToastUtil2.show(getContext(), R.string.request_error);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                swipeRefresh.onRefreshComplete();
                KLog.json(response);
                try {
                    JSONObject j = new JSONObject(response);
                    // Success needs status 0 and message "ok" in any case; any other reply leaves
                    // the header with its old values and shows nothing.
                    if (j.optInt("status") == 0 && j.optString("message").equalsIgnoreCase("ok")) {
                        // Figures come from the first element of the data array; a missing array
                        // throws a NullPointerException caught below.
                        JSONObject data = j.optJSONArray("data").optJSONObject(0);
                        // Amounts are in hundredths: rmb 12345 shows as "123.45元" and gold 500 as
                        // "5.00"; the default locale may use a comma as decimal mark.
                        String rmb = String.format(Locale.getDefault(), "%.2f", data.optDouble("rmb") / 100) + "元";
                        headerHolder.tvUserBalance.setText(rmb);
                        headerHolder.tvUserGoldCoin.setText(String.format(Locale.getDefault(), "%.2f", data.optDouble("gold") / 100));
                        headerHolder.tvUserScore.setText(String.valueOf(data.optInt("points")));
                        // Only the value 1 counts as bound; any other value, or a missing field,
                        // gives false.
                        isBindWeChat = data.optInt("bind_to_wechat") == 1;
                        balance = data.optInt("rmb");
                        wx_name = data.optString("wx_name");
                        wx_portrait = data.optString("wx_portrait");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ApiUtils.post());
        // The list reload is sent at once and does not wait for the summary.
        notifyRefreshData(false);
    }

    private void notifyRefreshData(final boolean loadMore) {
        // Example: a refresh requests p=1, then two load-mores request p=2 and p=3.
        currentPage = loadMore ? currentPage + 1 : 1;
        // The tab is read from selected state; onRefreshSelect always leaves exactly one of the
        // two selected, so one branch runs.
        if (headerHolder.tvAccountBalance.isSelected()) {
            // The adapter's account type changes only on a fresh load, so appended pages keep the
            // type of the first.
            if (!loadMore)
                adapter2.setAccountType(AccountAdapter2.ACCOUNT_BALANCE);
            OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "user/transaction/rmb/?p=" + currentPage, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (AccountFragment2.this != null)
                        ToastUtil2.show(getContext(), R.string.request_error);
                }

                @Override
                public void onResponse(String response) throws JSONException {
                    KLog.json(response);
                    try {
                        BallQListBean bqb = new Gson().fromJson(response, BallQListBean.class);
                        // The loadMore flag tells the adapter to append the page instead of
                        // replacing the list.
                        adapter2.refreshDataList(bqb.data, loadMore);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }, ApiUtils.post());
        } else if (headerHolder.tvGoldCoin.isSelected()) {
            if (!loadMore)
                adapter2.setAccountType(AccountAdapter2.ACCOUNT_GOLD_COIN);
            OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "user/transaction/gold/?p=" + currentPage, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtil2.show(getContext(), R.string.request_error);
                }

                @Override
                public void onResponse(String response) throws JSONException {
                    KLog.json(response);
                    BallQListBean bqb = new Gson().fromJson(response, BallQListBean.class);
                    adapter2.refreshDataList(bqb.data, loadMore);
                }
            }, ApiUtils.post());
        }
    }

    /**
     * Posts the chosen exchange id and token; on success a fixed message is shown, otherwise the
     * server's own message; the popup stays open either way.
     */
    private void buyingGoldCoin() {
        if (buyGoldId > 0) {
            OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "user/cny_to_balance/", new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtil2.show(getActivity(), R.string.request_error);
                }

                @Override
                public void onResponse(String response) throws JSONException {
                    KLog.json(response);
                    try {
                        JSONObject j = new JSONObject(response);
                        if (j.optInt("status") == 0 && j.optString("message").equalsIgnoreCase("ok")) {
                            ToastUtil2.show(getContext(), "购买金币成功");
                        } else {
                            ToastUtil2.show(getContext(), j.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, ApiUtils.post(
                    "eid", String.valueOf(buyGoldId),
                    "repeat_token", onlyOneTokenMillis
            ));
        }
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before the fragment goes so its window does not outlive the
        // fragment.
        if (pw != null) {
            pw.dismiss();
            pw = null;
        }
        super.onDestroy();
        if (headerHolder != null)
            headerHolder = null;
    }

    @Override
    public void onClick(View v) {
        // tvOK belongs to the popup view, not the header; createPwBuyGoldCoin registers it with
        // this same handler.
        switch (v.getId()) {
            case R.id.tvRecharge:
                //充值
                Intent toPay = new Intent(getContext(), PingPayActivity.class);
                startActivity(toPay);
                break;
            case R.id.tvWithdrawals:
                //提现
                toWithdrawalsActivity();
                break;
            case R.id.tvBuyGoldCoin:
                //买金币
                toBuyGoldCoin();
                break;
            case R.id.tvCashPrize:
                //现金奖励
                ToastUtil2.show(getContext(), "敬请期待");
                break;
            case R.id.tvGetScoreByCompleteTask:
                //赚积分
                startActivity(new Intent(getContext(), IntegralActivity.class));
                break;
            case R.id.tvLuckyDraw:
                //幸运抽奖
                Intent i = new Intent(getActivity(), WebActivity.class);
                // The lottery page uses the activity-based base URL, unlike the V5 endpoints used
                // elsewhere.
                i.putExtra("Url", ApiUtils.baseUrl(getActivity()) + "weixin/gold_lottery/");
                startActivity(i);
                break;
            // Both tabs go through onRefreshSelect, which restyles them and reloads the list from
            // page 1.
            case R.id.tvAccountBalance://余额流水
            case R.id.tvGoldCoin:
                onRefreshSelect(v.getId());
                break;
            case R.id.tvOK:
                buyingGoldCoin();
                break;
        }
    }

    private void toBuyGoldCoin() {
        // Sends exchange_type 1; the popup is built only when the answer arrives, so each tap
        // fetches a fresh list and a new popup.
        OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "exchange_list/", new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil2.show(getContext(), R.string.request_error);
            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                createPwBuyGoldCoin(response);
            }
        }, ApiUtils.post(
                "exchange_type", String.valueOf(1)
        ));
    }

    @SuppressLint("InflateParams")
    private void createPwBuyGoldCoin(String json) {
        View pwView = LayoutInflater.from(getContext()).inflate(R.layout.pw_account_buy_gold, null);
        RecyclerView pwBuyGoldCoinList = FindIdResView.find(pwView, R.id.recyclerView1);
        // Offers are shown in a two-column vertical grid.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        pwBuyGoldCoinList.setLayoutManager(lm);
        if (pwBuyGoldAdapter == null)
            pwBuyGoldAdapter = new AccountBuyGoldCoinAdapter((EventActivity) getActivity());
        pwBuyGoldCoinList.setAdapter(pwBuyGoldAdapter);
        FindIdResView.find(pwView, R.id.tvOK).setOnClickListener(this);
        FindIdResView.find(pwView, R.id.ivDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null)
                    pw.dismiss();
            }
        });
        // Malformed JSON is only logged; the popup is still shown, with whatever data the adapter
        // held before.
        try {
            BallQListBean bb = new Gson().fromJson(json, BallQListBean.class);
            pwBuyGoldAdapter.refreshDataList(bb.data);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // An earlier popup is dismissed first; its dismiss listener resets the alpha, which is why
        // the 0.6 dimming is applied after this step and not before.
        if (pw != null) {
            pw.dismiss();
            pw = null;
        }
        pw = new PopupWindow(pwView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // On dismissal, by any means, sets the activity's view alpha back to 0, undoing the 0.6
        // set when showing.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((TitleWrapActivity) getActivity()).setViewAlpha(0f);
            }
        });
        pw.setAnimationStyle(R.style.UserTaskPw);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or the back key close the popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        ((TitleWrapActivity) getActivity()).setViewAlpha(0.6f);
        // Shown centred over the activity's decor view.
        pw.showAtLocation(getActivity().getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Passes the cached summary values; before the first successful summary these are balance 0,
     * not bound and null names.
     */
    private void toWithdrawalsActivity() {
        Intent i = new Intent(getContext(), WithdrawalsActivity.class);
        i.putExtra("Balance", balance);
        i.putExtra("BindToWeChat", isBindWeChat);
        i.putExtra("wx_name", wx_name);
        i.putExtra("wx_portrait", wx_portrait);
        startActivity(i);
    }

    /**
     * Resets both tabs to unselected gold text, then selects one in dark text; any id except
     * tvGoldCoin, including 0, selects the balance tab. It ends with the same refresh step as
     * pull-to-refresh.
     */
    private void onRefreshSelect(int id) {
        headerHolder.tvAccountBalance.setSelected(false);
        headerHolder.tvAccountBalance.setTextColor(ResUtils.getColor(getResources(), R.color.gold));
        headerHolder.tvGoldCoin.setSelected(false);
        headerHolder.tvGoldCoin.setTextColor(ResUtils.getColor(getResources(), R.color.gold));
        switch (id) {
            case R.id.tvAccountBalance:
            default:
                headerHolder.tvAccountBalance.setSelected(true);
                headerHolder.tvAccountBalance.setTextColor(ResUtils.getColor(getResources(), R.color.c_3a3a3a));
                break;
            case R.id.tvGoldCoin:
                headerHolder.tvGoldCoin.setSelected(true);
                headerHolder.tvGoldCoin.setTextColor(ResUtils.getColor(getResources(), R.color.c_3a3a3a));
                break;
        }
        swipeRefresh.setRefreshing();
    }

    /**
     * Header holder that looks up each header view once so the fragment can set texts and
     * listeners on them directly.
     */
    static class AccountHeaderHolder extends RecyclerView.ViewHolder {
        //余额
        TextView tvUserBalance;
        //充值
        TextView tvRecharge;
        //提现
        TextView tvWithdrawals;
        //金币
        TextView tvUserGoldCoin;
        //买金币
        TextView tvBuyGoldCoin;
        //现金奖励
        TextView tvCashPrize;
        //积分
        TextView tvUserScore;
        //赚积分
        TextView tvGetScoreByCompleteTask;
        //幸运抽奖
        TextView tvLuckyDraw;
        //余额流水
        TextView tvAccountBalance;
        //金币流水
        TextView tvGoldCoin;

        public AccountHeaderHolder(View itemView) {
            super(itemView);
            tvUserBalance = FindIdResView.find(itemView, R.id.tvUserBalance);
            tvRecharge = FindIdResView.find(itemView, R.id.tvRecharge);
            tvWithdrawals = FindIdResView.find(itemView, R.id.tvWithdrawals);
            tvUserGoldCoin = FindIdResView.find(itemView, R.id.tvUserGoldCoin);
            tvBuyGoldCoin = FindIdResView.find(itemView, R.id.tvBuyGoldCoin);
            tvCashPrize = FindIdResView.find(itemView, R.id.tvCashPrize);
            tvUserScore = FindIdResView.find(itemView, R.id.tvUserScore);
            tvGetScoreByCompleteTask = FindIdResView.find(itemView, R.id.tvGetScoreByCompleteTask);
            tvLuckyDraw = FindIdResView.find(itemView, R.id.tvLuckyDraw);
            tvAccountBalance = FindIdResView.find(itemView, R.id.tvAccountBalance);
            tvGoldCoin = FindIdResView.find(itemView, R.id.tvGoldCoin);
        }
    }
}
