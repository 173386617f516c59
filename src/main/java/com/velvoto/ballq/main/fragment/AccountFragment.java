/*
 * Shows a user's account screen: a header with balance, phone cash and their sum, four record
 * tabs, and a paged record list under the header. onActivityCreated builds the adapter, attaches
 * the header and selects the first tab, which loads page 1; scrolling to the end loads the next
 * page of the same record type. A refresh fetches incomes for the header. The header's withdraw
 * button sends a withdraw request, and a status of "833" opens a popup where the user enters a
 * phone number and code to bind it. Popup and header clicks both go through onClick, and the tab,
 * page, popup views and code-sent flag are shared fields.
 */
package com.velvoto.ballq.main.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.ButterKnifeViewHolder;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.JsonUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBeanV2;
import com.velvoto.ballq.bean.BallQParams;
import com.velvoto.ballq.bean.BallQStatusBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

import java.util.Locale;

@Deprecated
public class AccountFragment extends WrapRecyclerFragment implements View.OnClickListener {
    /**
     * Created before the header, because initHeaderView adds the header view to it.
     */
    private AccountAdapter adapter1; //主listview的适配器
    private HeaderHolder mHeaderView;
    /**
     * Record type of the selected tab. It stays null until a tab id matches, and no list request
     * is made while it is null.
     */
    private ApiUtils.AccountRecord record;
    /**
     * Page of the last list request: reset to 1 on a tab change and incremented on each load-more.
     */
    private int currentPage;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more asks for the next page of the current record type and appends the results.
        this.adapter1 = new AccountAdapter((EventActivity) getActivity(), this.recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshItemData(true);
            }
        });
        initHeaderView();
        recyclerView1.setAdapter(adapter1);
        // Needs mHeaderView already built, since it restyles the header tabs before loading page
        // 1.
        refreshTabSelect(R.id.textView1);
    }

    private void initHeaderView() {
        mHeaderView = new HeaderHolder();
        // Placeholder amounts shown until onRefresh receives data for the matching user.
        mHeaderView.tvBalance.setText(String.valueOf("0.00"));
        mHeaderView.tvPhoneCash.setText(String.valueOf("0.00"));
        mHeaderView.tvIncomes.setText(String.valueOf("0.00"));

        mHeaderView.tvChargeCall.setOnClickListener(this);
        mHeaderView.textView1.setOnClickListener(this);
        mHeaderView.textView2.setOnClickListener(this);
        mHeaderView.textView3.setOnClickListener(this);
        mHeaderView.textView4.setOnClickListener(this);
        // The fourth tab is shown only when UserProfileUtils reports the user as VIP, and is
        // removed from layout otherwise.
        mHeaderView.textView4.setVisibility(UserProfileUtils.isUserVip(getActivity()) ? View.VISIBLE : View.GONE);
        adapter1.addView(mHeaderView.itemView, WrapRecyclerAdapter.ViewType.HEADER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh indicator 250 ms after each resume, so the account data is reloaded
        // every time the screen comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing();
            }
        }, 250);
    }

    @Override
    public void onDestroy() {
        // The popup field is non-null only while it is showing, because its dismiss listener
        // clears it.
        if (pwBindPhone != null)
            pwBindPhone.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        return false;
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
    }

    @Override
    public void onClick(View v) {
        // Header tabs and the withdraw button come from the header. pwGetVerify and pwOK exist
        // only after showBindPhone has built the popup.
        switch (v.getId()) {
            case R.id.textView1:
            case R.id.textView2:
            case R.id.textView3:
            case R.id.textView4:
                refreshTabSelect(v.getId());
                break;
            case R.id.tvChargeCall:
                toWithDraw();
                break;
            case R.id.pwGetVerify:
                toGetVerify();
                break;
            case R.id.pwOK:
                toBindPhone();
                break;
        }
    }

    private void toBindPhone() {
        // Sends the phone and code typed in the popup and shows the response's "message" field, or
        // empty text if it has none. A response that cannot be read is only logged.
        ApiUtils.accountBindPhone(pwPhoneNum.getText().toString(), pwVerify.getText().toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JsonUtils ju = new JsonUtils(response);
                    ToastUtils.show(ju.getString("message", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void toGetVerify() {
        // Blocks the code button for 60000 ms (60 s). Clearing the flag does not touch the button
        // itself; the text watcher reads the flag on the next edit.
        isVerifySend = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isVerifySend = false;
            }
        }, 60000);
        // Disabled at once so the code cannot be requested twice while this call is pending.
        pwGetVerify.setEnabled(false);
        ApiUtils.accountBindPhoneGetVerify(pwPhoneNum.getText().toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
                // A failed request re-enables the button so the user can retry, even though the 60
                // s flag is still set.
                pwGetVerify.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    private void toWithDraw() {
        ApiUtils.withDraw(new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                // The withdraw response is read as a status bean. Only a non-OK result is checked
                // for the "833" status.
                BallQStatusBean stateBean = new Gson().fromJson(response, BallQStatusBean.class);
                if (!stateBean.isOK()) {
                    ToastUtils.show(stateBean.getMessage());
                    // This status is the one case that opens the phone-binding popup after the
                    // message toast.
                    if (stateBean.getStatus().equals("833")) {
                        showBindPhone();
                    }
                } else {
                    ToastUtils.show("提现成功");
                    // A successful withdraw restarts the refresh indicator so the header amounts
                    // are reloaded.
                    swipeRefresh.setRefreshing();
                }
            }
        });
    }

    private void showBindPhone() {
        // The popup's views are stored in fields so onClick, the text watcher and the requests can
        // read them.
        View pwView = EventApp.inflateView(R.layout.pw_charge_call);
        pwPhoneNum = (EditText) pwView.findViewById(R.id.pwPhoneNum);
        pwVerify = (EditText) pwView.findViewById(R.id.pwVerify);
        pwGetVerify = (TextView) pwView.findViewById(R.id.pwGetVerify);
        pwOK = (TextView) pwView.findViewById(R.id.pwOK);
        initPw();

        // A background drawable plus outside-touchable lets a tap outside the popup dismiss it.
        // Focusable lets its fields take keyboard input.
        pwBindPhone = new PopupWindow(pwView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwBindPhone.setAnimationStyle(R.style.UserTaskPw);
        pwBindPhone.setBackgroundDrawable(new BitmapDrawable());
        pwBindPhone.setOutsideTouchable(true);
        pwBindPhone.setFocusable(true);
        // The host must be a TitleWrapActivity: it gets 0.6 alpha while the popup shows and 0 when
        // it closes.
        pwBindPhone.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((TitleWrapActivity) getActivity()).setViewAlpha(0f);
                // Clearing the field marks the popup as closed for onDestroy.
                pwBindPhone = null;
            }
        });
        ((TitleWrapActivity) getActivity()).setViewAlpha(0.6f);
        pwBindPhone.showAtLocation(getActivity().getWindow().peekDecorView(), Gravity.CENTER, 0, 0);
    }

    private void initPw() {
        // One watcher is shared by both fields, so editing either one rechecks both buttons from
        // the current text of both.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneNumber = pwPhoneNum.getText().toString();
                String verify = pwVerify.getText().toString();


                // The code button needs exactly 11 phone characters. Confirm also needs exactly 6
                // code characters, and it is disabled otherwise.
                if (phoneNumber.length() == 11) {
                    pwGetVerify.setEnabled(!isVerifySend);
                    pwOK.setEnabled(verify.length() == 6);
                } else {
                    pwGetVerify.setEnabled(false);
                    pwOK.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Until the first edit both buttons keep the state set in the layout.
        pwPhoneNum.addTextChangedListener(tw);
        pwVerify.addTextChangedListener(tw);

        pwGetVerify.setOnClickListener(this);
        pwOK.setOnClickListener(this);
    }

    /**
     * 切换记录类型标签, 并重新加载列表
     */
    private void refreshTabSelect(int id) {
        // Every tab is reset to unselected with colour c_0068b7 first, so only the chosen tab ends
        // up selected and white.
        mHeaderView.textView1.setSelected(false);
        mHeaderView.textView2.setSelected(false);
        mHeaderView.textView3.setSelected(false);
        mHeaderView.textView4.setSelected(false);
        mHeaderView.textView1.setTextColor(ResUtils.getColor(R.color.c_0068b7));
        mHeaderView.textView2.setTextColor(ResUtils.getColor(R.color.c_0068b7));
        mHeaderView.textView3.setTextColor(ResUtils.getColor(R.color.c_0068b7));
        mHeaderView.textView4.setTextColor(ResUtils.getColor(R.color.c_0068b7));
        // An id that matches no case leaves record as it was, and that type is reloaded.
        switch (id) {
            case R.id.textView1:
                mHeaderView.textView1.setSelected(true);
                mHeaderView.textView1.setTextColor(ResUtils.getColor(R.color.c_ffffff));
                record = ApiUtils.AccountRecord.RED_PACKET;
                break;
            case R.id.textView2:
                mHeaderView.textView2.setSelected(true);
                mHeaderView.textView2.setTextColor(ResUtils.getColor(R.color.c_ffffff));
                record = ApiUtils.AccountRecord.WITH_DRAW;
                break;
            case R.id.textView3:
                mHeaderView.textView3.setSelected(true);
                mHeaderView.textView3.setTextColor(ResUtils.getColor(R.color.c_ffffff));
                record = ApiUtils.AccountRecord.REWARD;
                break;
            case R.id.textView4:
                mHeaderView.textView4.setSelected(true);
                mHeaderView.textView4.setTextColor(ResUtils.getColor(R.color.c_ffffff));
                record = ApiUtils.AccountRecord.BE_REWARD;
                break;
        }
        // The adapter's fallback time label is enabled only when the textView3 tab is chosen.
        adapter1.setWithDraw(id == R.id.textView3);
        refreshItemData(false);
    }

    private void refreshItemData(final boolean loadMore) {
        // With no record type chosen, nothing is requested and the page number stays the same.
        if (record != null) {
            // For example, a tab change requests page 1, and two load-mores after it request pages
            // 2 and 3.
            currentPage = loadMore ? currentPage + 1 : 1;
            ApiUtils.accountRecord(record, currentPage, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BallQListBeanV2 listBean = BallQParams.fromJson(response, BallQListBeanV2.class);
                    // A response that BallQParams cannot parse into a list bean is ignored, and
                    // the list keeps its current rows.
                    if (listBean != null)
                        adapter1.refreshDataList(listBean.data, loadMore);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        // Fills the header from the incomes response. It does not reload the record list.
        ApiUtils.incomes(new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                // The indicator is stopped before parsing, so it ends even when the response is
                // unreadable.
                swipeRefresh.onRefreshComplete();
                BallQBean bean;
                // Bad JSON is only logged, and the header keeps its earlier values.
                try {
                    bean = BeanUtils.getBallQBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // Values are applied only when EmptyUtils.isStringValue accepts the returned uid
                // against the stored user id, which defaults to "0".
                if (EmptyUtils.isStringValue(bean.getData().getUid(), SPUtils.read(UserProfileUtils.USER_ID, "0"))) {
                    // An amount that fails to parse counts as 0. For example, balance "12.5" and
                    // phone_cash "3" show as 12.50, 3.00 and a total of 15.50.
                    float ab = 0f, ad = 0f;
                    try {
                        ab = Float.parseFloat(bean.getData().getBalance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ad = Float.parseFloat(bean.getData().getPhone_cash());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Two decimals in the device locale, so the decimal separator follows the
                    // user's settings.
                    mHeaderView.tvBalance.setText(String.format(Locale.getDefault(), "%.2f", ab));
                    mHeaderView.tvPhoneCash.setText(String.format(Locale.getDefault(), "%.2f", ad));
                    mHeaderView.tvIncomes.setText(String.format(Locale.getDefault(), "%.2f", ab + ad));
                }
            }
        });
    }

    /**
     * Fields are bound by ButterKnife from the inflated header layout, so each view id must exist
     * in it.
     */
    public static class HeaderHolder extends ButterKnifeViewHolder {
        @Bind(R.id.tvIncomes)
        TextView tvIncomes;
        @Bind(R.id.tvBalance)
        TextView tvBalance;
        @Bind(R.id.tvPhoneCash)
        TextView tvPhoneCash;
        @Bind(R.id.tvChargeCall)
        TextView tvChargeCall;
        @Bind(R.id.textView1)
        TextView textView1;
        @Bind(R.id.textView2)
        TextView textView2;
        @Bind(R.id.textView3)
        TextView textView3;
        @Bind(R.id.textView4)
        TextView textView4;

        public HeaderHolder() {
            super(EventApp.inflateView(R.layout.header_account));
        }
    }

    /**
     * Built by showBindPhone each time the popup opens. Until then they are null.
     */
    EditText pwPhoneNum, pwVerify;
    TextView pwGetVerify, pwOK;
    private PopupWindow pwBindPhone;
    /**
     * True for 60 s after a code request. The watcher reads it to keep the code button disabled.
     */
    private boolean isVerifySend;
}
