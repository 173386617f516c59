/*
 * Shows the list of matches open for betting and submits the user's picks. The first time it
 * becomes visible it shows the spinner and requests go/matches/, and pulling to refresh sends the
 * same request. A response fills the header text with the betting window and stake, then passes
 * its matches to CommonUtils.getListDatas together with the one list the adapter is built on. The
 * betting button posts every pick to go/add_bet/ when the stored login flag is set and opens the
 * login screen otherwise. getBettingInfos reads that same shared list, so bets can only be sent
 * after a load has succeeded.
 */
package com.velvoto.ballq.main.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQGoMatchEntity;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.main.adapter.BallQFightGoPkAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BallQFightGoPKFragment extends UMengFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recyclerView)
    protected AutoLoadMoreRecyclerView recyclerView;
    /**
     * Stays null until the first response that carries matches, and is then reused so later loads
     * only notify it.
     */
    private BallQFightGoPkAdapter adapter = null;
    /**
     * Created once and shared with the adapter, which is why the refresh path fills this list
     * instead of replacing it.
     */
    private List<BallQGoMatchEntity> ballQGoMatchEntityList = null;
    /**
     * Built on first use and kept, so each bet submission shows the same dialog.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected boolean onFirstVisibleToUser() {
        setRefreshing();
        requestDatas();
        return false;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballq_go_pk, container, false);
        // Binding must run before the next lines touch recyclerView and swipeRefresh, which are
        // null until then.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefresh.setOnRefreshListener(this);
        addHeaderView();
        return view;
    }

    private void addHeaderView() {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.mipmap.icon_ballq_go_pk_header);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The header image fills the list's width and takes the height of its content, and FIT_XY
        // stretches the picture to match.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(imageView);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    public void onRefresh() {
        requestDatas();
    }

    private void setRefreshing() {
        // Posting places the call on the view's message queue behind any pending layout work,
        // rather than running it straight from the visibility callback.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    private void onRefreshCompelete() {
        // The layout is captured in a local variable because onDestroy's unbind sets the field to
        // null. The early return covers a response that arrives after that, and the runnable keeps
        // the reference it captured.
        final SwipeRefreshLayout refreshLayout = swipeRefresh;
        if (refreshLayout == null) {
            return;
        }
        // The spinner is hidden 1000 ms after the response, whether the request succeeded or
        // failed.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    private void requestDatas() {
        String url = ApiUtils.baseUrlV5() + "go/matches/";
        OkHttpUtils.getAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks stop the spinner first, so it can't stay on after a failed
                // request.
                onRefreshCompelete();
                if (BallQFightGoPKFragment.this != null) {
                    ToastUtil2.show(getActivity(), "请求失败");
                }

            }

            @Override
            public void onResponse(String response) throws Exception {
                onRefreshCompelete();
                // An empty body is ignored, so the list and adapter keep what they showed before.
                if (!TextUtils.isEmpty(response)) {
                    KLog.json(response);
                    BallQGoMatchListInfos ballQGoMatchListInfos = new Gson().fromJson(response, BallQGoMatchListInfos.class);
                    if (ballQGoMatchListInfos != null && ballQGoMatchListInfos.data != null) {
                        // The stake is divided by 100f, so a go_stake_amount of 2500 is passed to
                        // the format as 25.0. goTime turns a start or end time it can't parse into
                        // an empty string instead of throwing.
                        BallQGoMatchListInfos.BallQGoMatchDataInfo info = ballQGoMatchListInfos.data;
                        ((TextView) getView().findViewById(R.id.tvGoInfo)).setText(getString(R.string.go_set_info,
                                goTime(info.go_start), goTime(info.go_end), info.go_stake_amount / 100f));
                        List<BallQGoMatchEntity> matches = ballQGoMatchListInfos.data.matches;
                        // When the reply has no matches array, the list and adapter are left
                        // untouched.
                        if (matches != null) {
                            if (ballQGoMatchEntityList == null) {
                                ballQGoMatchEntityList = new ArrayList<>(10);
                            }
                            CommonUtils.getListDatas(ballQGoMatchEntityList, matches);
                            // The first success creates the adapter and attaches it; later
                            // refreshes already share the list, so notifying is enough.
                            if (adapter == null) {
                                adapter = new BallQFightGoPkAdapter(ballQGoMatchEntityList);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Parses the time string with CalendarUtils and formats it as MM_dd__HHmm. Any exception,
     * including one from a null input, gives an empty string so the header can still be set.
     */
    private static String goTime(String tz) {
        try {
            return CalendarUtils.parseStringTZ(tz).toString(CalendarUtils.ToString.MM_dd__HHmm);
        } catch (Exception e) {
            return "";
        }
    }

    @OnClick(R.id.bt_betting)
    protected void onBetting(View view) {
        // A missing login flag reads as false, so a user with no stored session is sent to the
        // login screen.
        if (SPUtil2.read(getActivity(), UserProfileUtils.LOGIN_IN, false)) {
            postBettingInfo();
        } else {
            startActivity(LoginOrRegisterActivity.class);
        }
    }

    /**
     * 投注信息提交
     */
    private void postBettingInfo() {
        HashMap<String, String> params = new HashMap<>(3);
        // When nothing is stored, the user defaults to "0" and the token to the literal text
        // "null".
        params.put("user", SPUtil2.read(getActivity(), UserProfileUtils.USER_ID, "0"));
        params.put("token", SPUtil2.read(getActivity(), UserProfileUtils.USER_TOKEN, "null"));
        String bettingInfos = getBettingInfos(ballQGoMatchEntityList);
        // A null result means either no matches have loaded or at least one match has no choice,
        // so nothing is sent.
        if (TextUtils.isEmpty(bettingInfos)) {
            ToastUtil2.show(getActivity(), "必须投注所有比赛");
        } else {
            KLog.e("投注信息:" + bettingInfos);
            params.put("bets", bettingInfos);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("投注请求中...");
            }
            progressDialog.show();
            String url = ApiUtils.baseUrlV5() + "go/add_bet/";
            OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // The dialog is dismissed on both outcomes, so it never stays up after the
                    // request ends.
                    progressDialog.dismiss();
                    ToastUtil2.show(getActivity(), "请求失败");
                }

                @Override
                public void onResponse(String response) throws Exception {
                    progressDialog.dismiss();
                    KLog.json(response);
                    if (!TextUtils.isEmpty(response)) {
                        // The server's message field is shown whatever the outcome, because status
                        // is never checked here.
                        JSONObject object = new JSONObject(response);
                        ToastUtil2.show(getActivity(), object.getString("message"));
                    }
                }
            }, params);
        }

    }

    /**
     * 获得投注信息的String格式的数据
     */
    private String getBettingInfos(List<BallQGoMatchEntity> goMatchEntities) {
        // A null or empty list returns null, which postBettingInfo treats the same as an
        // unfinished slip.
        if (goMatchEntities != null && !goMatchEntities.isEmpty()) {
            int size = goMatchEntities.size();
            JSONArray jsonArray = new JSONArray();
            BallQGoMatchEntity goMatchEntity;
            for (int i = 0; i < size; i++) {
                goMatchEntity = goMatchEntities.get(i);
                // All or nothing: a single match without a choice discards the whole array and
                // returns null.
                if (TextUtils.isEmpty(goMatchEntity.getUser_choice())) {
                    return null;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("goinfo_id", goMatchEntity.getGoinfo_id());
                    jsonObject.put("eid", goMatchEntity.getEid());
                    jsonObject.put("etype", goMatchEntity.getEtype());
                    String userChoice = goMatchEntity.getUser_choice();
                    jsonObject.put("choice", userChoice);

                    // The choices MLH and MLA take their odds id from getAhc_odds_id, and every
                    // other choice takes it from getTo_odds_id. For example, choice "MLA" gives
                    // oid = getAhc_odds_id().
                    if (userChoice.equals("MLH") || userChoice.equals("MLA")) {
                        jsonObject.put("oid", goMatchEntity.getAhc_odds_id());
                    } else {
                        jsonObject.put("oid", goMatchEntity.getTo_odds_id());
                    }
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Yields one object per match, for example
            // [{"goinfo_id":…,"eid":…,"etype":…,"choice":"MLH","oid":…}].
            return jsonArray.toString();
        }
        return null;
    }

    /**
     * Gson maps JSON keys onto these fields by name, so the field names have to match the
     * go/matches/ reply exactly. Only data is read here.
     */
    public static final class BallQGoMatchListInfos {
        int status;
        String message;
        BallQGoMatchDataInfo data;

        public static final class BallQGoMatchDataInfo {
            String go_start;
            String go_end;
            /**
             * Hundredths of the displayed stake; requestDatas divides it by 100.
             */
            int go_stake_amount;
            List<BallQGoMatchEntity> matches;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets swipeRefresh and recyclerView to null, which is the case
        // onRefreshCompelete checks for.
        ButterKnife.unbind(this);
    }
}
