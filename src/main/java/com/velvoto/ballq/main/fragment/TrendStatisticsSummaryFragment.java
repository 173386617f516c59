/*
 * Shows one user's betting summary: a header (avatar, nickname, return, total profit or loss,
 * handicap win rate) and three rows of round, win, lose and gone counts for the combined, soccer
 * and basketball totals. A NOTIFY_INIT event supplies the uid, adds the avatar click listener and
 * turns on the refresh indicator. onRefresh sends two independent requests: a Volley summary
 * request, whose reply the overridden onResponseSuccess/onResponseError handle by filling the
 * count rows, and an OkHttp profile request that fills the header and stores pt and isv. Tapping a
 * row copies the header values and that row's displayed text into an Intent for the detail screen.
 * Tapping the avatar opens the profile screen and passes the uid through a delayed event.
 */
package com.velvoto.ballq.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.TrendStatisticsDetailActivity2;
import com.velvoto.ballq.main.activity.UserProfileActivity;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendStatisticsSummaryFragment extends UMengFragment implements CustomSwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The view fields below are assigned only through InitViewByIdUtils.init in onCreateView, and
     * every later method uses them directly.
     */
    CustomSwipeRefreshLayout swipeRefreshLayout1;

    CircleImageView ivUserIcon;
    CustomImageView ivV;
    TextView tvUserNickName;
    TextView tvRor;
    TextView tvTearn;
    TextView tvDisc;
    //竞猜总和
    TextView tvRoundNum1;
    TextView tvWinsNum1;
    TextView tvLoseNum1;
    TextView tvGoneNum1;
    //足球
    TextView tvRoundNum2;
    TextView tvWinsNum2;
    TextView tvLoseNum2;
    TextView tvGoneNum2;
    //篮球
    TextView tvRoundNum3;
    TextView tvWinsNum3;
    TextView tvLoseNum3;
    TextView tvGoneNum3;

    ViewGroup vgToDetail1;
    ViewGroup vgToDetail2;
    ViewGroup vgToDetail3;

    /**
     * Stays null until NOTIFY_INIT delivers one; while null, both requests fall back to the stored
     * USER_ID, or "0" if none is stored, but toDetail and the avatar event still pass null.
     */
    private String uid;
    /**
     * pt and isv are set only by the profile response, so a row tapped before that reply forwards
     * null and 0 to the detail screen.
     */
    private String pt;
    private int isv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = EventApp.inflateView(R.layout.fragment_trend_statistics_summary, container);
        try {
            InitViewByIdUtils.init(this, view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The nickname starts empty and the badge hidden until the profile reply arrives; the
        // avatar gets no listener here, only after NOTIFY_INIT.
        tvUserNickName.setText("");
        swipeRefreshLayout1.setOnRefreshListener(this);
        ivV.setVisibility(View.GONE);
        vgToDetail1.setOnClickListener(this);
        vgToDetail2.setOnClickListener(this);
        vgToDetail3.setOnClickListener(this);
        return view;
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        return false;
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT: {
                try {
                    // If reading "Uid" throws, the avatar listener is never added, but the refresh
                    // indicator below is still switched on.
                    uid = (String) bean.getData("Uid");
                    //为用户头像设置监听器，点击进入资料页
                    ivUserIcon.setOnClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                swipeRefreshLayout1.setRefreshing();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean isOld) {
        // The indicator is stopped before parsing, so it also ends when the reply cannot be
        // parsed.
        swipeRefreshLayout1.onRefreshComplete();
        BallQBean ballQBean = null;
        try {
            // Only JsonSyntaxException is caught here; a parse failure shows the error toast and
            // leaves the previous counts on screen.
            ballQBean = BeanUtils.getBallQBean(response);
        } catch (JsonSyntaxException e) {
            ToastUtils.show(ResUtils.getString(R.string.request_error));
            return;
        }
        BallQBean.DataEntry dataEntry = ballQBean.getData();

        // Suffix 1 is the combined total, 2 soccer and 3 basketball; EmptyUtils.getString is given
        // "" as its fallback, and toDetail later reads these texts back as the values it sends.
        tvRoundNum1.setText(EmptyUtils.getString(dataEntry.getAll_count(), ""));
        tvRoundNum2.setText(EmptyUtils.getString(dataEntry.getSoccer_all_count(), ""));
        tvRoundNum3.setText(EmptyUtils.getString(dataEntry.getBasket_all_count(), ""));

        tvWinsNum1.setText(EmptyUtils.getString(dataEntry.getAll_win_count(), ""));
        tvWinsNum2.setText(EmptyUtils.getString(dataEntry.getSoccer_win_count(), ""));
        tvWinsNum3.setText(EmptyUtils.getString(dataEntry.getBasket_win_count(), ""));

        tvLoseNum1.setText(EmptyUtils.getString(dataEntry.getAll_lose_count(), ""));
        tvLoseNum2.setText(EmptyUtils.getString(dataEntry.getSoccer_lose_count(), ""));
        tvLoseNum3.setText(EmptyUtils.getString(dataEntry.getBasket_lose_count(), ""));

        tvGoneNum1.setText(EmptyUtils.getString(dataEntry.getAll_go_count(), ""));
        tvGoneNum2.setText(EmptyUtils.getString(dataEntry.getSoccer_go_count(), ""));
        tvGoneNum3.setText(EmptyUtils.getString(dataEntry.getBasket_go_count(), ""));


    }

    @Override
    protected void onResponseError(VolleyError volleyError) {
        // Only this Volley path stops the refresh indicator; the profile request's callbacks leave
        // it alone.
        swipeRefreshLayout1.onRefreshComplete();
        ToastUtils.show(ResUtils.getString(R.string.request_error));

    }

    @Override
    public void onRefresh() {
        // Both calls use the same id rule, so the counts and the header always describe the same
        // user.
        VolleyUtils.getInstance().get(ApiUtils.trendStatisticsSummary(uid == null ? SPUtils.read(UserProfileUtils.USER_ID, "0") : uid), false, TrendStatisticsSummaryFragment.class);
        ApiUtils.userProfile(uid == null ? SPUtils.read(UserProfileUtils.USER_ID, "0") : uid, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed profile request only shows a toast and keeps the previous header text.
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject j = new JSONObject(response);
                    JSONObject data = j.getJSONObject("data");
                    // Kept in fields because toDetail forwards them to the detail screen.
                    pt = data.optString("pt");
                    isv = data.optInt("isv");
                    ImageUtil.loadImage(ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(pt));
                    UserProfileUtils.setUserV(isv, ivUserIcon, ivV);
                    tvUserNickName.setText(data.optString("fname"));

                    // ror is shown as a percentage without scaling, so 12.345 becomes
                    // "投资回报12.35%"; optDouble returns NaN for a missing key, which prints as
                    // "NaN".
                    double ror = data.optDouble("ror");
                    String rorStr = "投资回报" + String.format(Locale.getDefault(), "%.2f", ror) + "%";
                    tvRor.setText(rorStr);

                    // tearn is divided by 100 before display, so 12345 becomes "总盈亏123.45".
                    double tearn = data.optDouble("tearn") / 100d;
                    String tearnStr = "总盈亏" + String.format(Locale.getDefault(), "%.2f", tearn);
                    tvTearn.setText(tearnStr);

                    // wins is a fraction multiplied by 100, so 0.5678 becomes "亚盘胜率56.78%".
                    double wins = data.optDouble("wins");
                    double disc = wins * 100;
                    String discStr = "亚盘胜率" + String.format(Locale.getDefault(), "%.2f", disc) + "%";
                    tvDisc.setText(discStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击其他用户的头像,进入其他用户的个人资料页
            case R.id.ivUserIcon: {

                EventActivity activity = (EventActivity) getActivity();
                // The uid is sent by a NOTIFY_INIT event posted 250 ms after startActivity, not as
                // an Intent extra, so the profile screen receives it only after it has been
                // launched.
                activity.startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", uid);
                EventPost.postMainThread(em, 250L);
            }
            break;
            case R.id.vgToDetail1:
            case R.id.vgToDetail2:
            case R.id.vgToDetail3:
                // All three rows share toDetail, which picks the matching row's text views by the
                // clicked id.
                toDetail(v.getId());
                break;
        }
    }

    private void toDetail(int id) {
        Intent intent = new Intent(getActivity(), TrendStatisticsDetailActivity2.class);
        // The nickname and counts are read from the screen, so before any reply they are empty
        // strings.
        intent.putExtra("Uid", uid);
        intent.putExtra("pt", pt);
        intent.putExtra("isv", isv);
        intent.putExtra("nickname", tvUserNickName.getText().toString());
        switch (id) {
            case R.id.vgToDetail1:
                // Etype is null for the combined row, "0" for the soccer row and "1" for the
                // basketball row.
                intent.putExtra("Etype", (String) null);
                intent.putExtra("All", tvRoundNum1.getText().toString());
                intent.putExtra("Win", tvWinsNum1.getText().toString());
                intent.putExtra("Lose", tvLoseNum1.getText().toString());
                intent.putExtra("Gone", tvGoneNum1.getText().toString());
                break;
            case R.id.vgToDetail2:
                intent.putExtra("Etype", "0");
                intent.putExtra("All", tvRoundNum2.getText().toString());
                intent.putExtra("Win", tvWinsNum2.getText().toString());
                intent.putExtra("Lose", tvLoseNum2.getText().toString());
                intent.putExtra("Gone", tvGoneNum2.getText().toString());
                break;
            case R.id.vgToDetail3:
                intent.putExtra("Etype", "1");
                intent.putExtra("All", tvRoundNum3.getText().toString());
                intent.putExtra("Win", tvWinsNum3.getText().toString());
                intent.putExtra("Lose", tvLoseNum3.getText().toString());
                intent.putExtra("Gone", tvGoneNum3.getText().toString());
                break;
        }

        startActivity(intent);
    }

}
