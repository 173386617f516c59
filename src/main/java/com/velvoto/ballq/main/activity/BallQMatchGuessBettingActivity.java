/*
 * Shows one match's league, team names, logos and either its kick-off time or its score, lists
 * guess options through a MatchGuessAdapter, and submits a bet. The match arrives in a NOTIFY_INIT
 * event as either a BallQBean or a BallQListBean entry, and every later step reads data when it is
 * set and data2 otherwise. A NOTIFY_REFRESH event with ShowPw equal to 1 stores the bet's post
 * fields and title, then opens MatchBettingDialog. Clicking a stake amount writes stake, and
 * champion_id if chosen, into bettingPostInfo. toBettingCommit then hands the bet to
 * EditBettingReasonActivity or posts it directly and closes the screen once the reply parses.
 */
package com.velvoto.ballq.main.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.services.UserTaskService;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.GameStateUtils;
import com.velvoto.ballq.view.MatchBettingDialog;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.HashMap;

public class BallQMatchGuessBettingActivity extends TitleWrapActivity implements View.OnClickListener {
    /**
     * Header views bound by ButterKnife in onCreate, filled from whichever match entry NOTIFY_INIT
     * delivered.
     */
    @Bind(R.id.tv_game_league_name)
    TextView tvTourName;
    @Bind(R.id.iv_home_team_icon)
    ImageView ivHtLogo;
    @Bind(R.id.iv_away_team_icon)
    ImageView ivAtLogo;
    @Bind(R.id.tv_home_team_name)
    TextView tvHtName;
    @Bind(R.id.tv_away_team_name)
    TextView tvAtName;
    @Bind(R.id.tv_game_date)
    TextView tvMatchDate;
    @Bind(R.id.tv_game_time)
    TextView tvMatchTime;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;

    private MatchGuessAdapter adapter1;
    private PopupWindow pwCheckMoney;  //选择金额pw
    /**
     * Holder for the stake popup's views: ten amount buttons, the title text, the championship row
     * and its checkbox; onClick reads checkbox1 from it.
     */
    private PwHolder pwHolder;
    /**
     * Only one of data and data2 is filled by NOTIFY_INIT: data2 is read only when data is null,
     * and every later lookup prefers data.
     */
    private BallQBean.DataEntry data;
    private BallQListBean.DataEntry data2;
    /**
     * Bet fields taken from the NOTIFY_REFRESH "POST" entry; onClick adds stake and champion_id,
     * and toBettingCommit sends or forwards the whole map.
     */
    private HashMap<String, String> bettingPostInfo;
    private String bettingTitle;

    private MatchBettingDialog matchBettingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_guess);
        // Binding must come before initRecyclerView and before the NOTIFY_INIT handling, since
        // both use the bound views.
        ButterKnife.bind(this);
        setTitleText(ResUtils.getString(R.string.title_guess));
        initRecyclerView();
        // Started with the match as "match_data" (MatchTipFragment, TipDetailActivity): it is
        // shown and its odds requested as a NOTIFY_INIT with it would.
        Object match = getIntent().getSerializableExtra("match_data");
        if (match != null) {
            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            em.putData(BallQBean.DataEntry.class.getName(), match);
            onNotifyThisClass(em);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        adapter1 = new MatchGuessAdapter(this);
        recyclerView1.setAdapter(adapter1);
    }

    /**
     * 判断是否为冠军赛事
     */
    private boolean isChampionshipMatch(String championshipId) {
        // The "-1" default stands for no championship. For example, an id "-1" in any letter case
        // gives false, and "12" gives true.
        return !EmptyUtils.getString(championshipId, "-1").equalsIgnoreCase("-1");
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                // Each entry type is looked up under its class name, matching the keys
                // toBettingCommit uses when it forwards the match.
                data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                if (data == null)
                    data2 = (BallQListBean.DataEntry) bean.getData(BallQListBean.DataEntry.class.getName());
                // When data is null, the first getter call throws, and the catch block repeats the
                // same rendering and odds request from data2. An exception from any other line
                // here also lands in that fallback.
                try {
                    tvTourName.setText(data.getTourname());
                    tvHtName.setText(data.getHtname());
                    tvAtName.setText(data.getAtname());
                    ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getHtlogo()), ivHtLogo, R.drawable.circle_gray);
                    ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getAtlogo()), ivAtLogo, R.drawable.circle_gray);
                    try {
                        CalendarUtils matchCal = CalendarUtils.parseStringTZ(data.getMtime());
                        // A start time already past shows the score and game state instead of the
                        // schedule. For example, scores "2" and null give "2 - 0"; a future match
                        // shows HH:mm in the time view and MM_dd in the date view.
                        if (matchCal.timeMillis < System.currentTimeMillis()) {
                            String tmpScore = EmptyUtils.getString(data.getHtscore(), "0") + " - " + EmptyUtils.getString(data.getAtscore(), "0");
                            tvMatchTime.setText(tmpScore);
                            tvMatchDate.setText(GameStateUtils.getGameState(data.getStatus(), data.getEtype()));
                        } else {
                            tvMatchTime.setText(matchCal.toString(CalendarUtils.ToString.HHmm));
                            tvMatchDate.setText(matchCal.toString(CalendarUtils.ToString.MM_dd));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Requests the odds for this event id and type. onResponseSuccess is where a
                    // list reply is parsed into adapter1.
                    VolleyUtils.getInstance().post(ApiUtils.matchOddsInfos(data.getEid(), data.getEtype()), false, ApiUtils.post(), BallQMatchGuessBettingActivity.class);
                } catch (Exception e) {
                    tvTourName.setText(data2.getTourname());
                    tvHtName.setText(data2.getHtname());
                    tvAtName.setText(data2.getAtname());
                    ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data2.getHtlogo()), ivHtLogo, R.drawable.circle_gray);
                    ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data2.getAtlogo()), ivAtLogo, R.drawable.circle_gray);
                    try {
                        CalendarUtils matchCal = CalendarUtils.parseStringTZ(data2.getMtime());
                        if (matchCal.timeMillis < System.currentTimeMillis()) {
                            String tmpScore = EmptyUtils.getString(data2.getHtscore(), "0") + " - " + EmptyUtils.getString(data2.getAtscore(), "0");
                            tvMatchTime.setText(tmpScore);
                            tvMatchDate.setText(GameStateUtils.getGameState(data2.getStatus(), data2.getEtype()));
                        } else {
                            tvMatchTime.setText(matchCal.toString(CalendarUtils.ToString.HHmm));
                            tvMatchDate.setText(matchCal.toString(CalendarUtils.ToString.MM_dd));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    VolleyUtils.getInstance().post(ApiUtils.matchOddsInfos(data2.getEid(), data2.getEtype()), false, ApiUtils.post(), BallQMatchGuessBettingActivity.class);
                }
                break;
            case NOTIFY_REFRESH:
                try {
                    // A missing or non-integer ShowPw makes this cast throw, and the empty catch
                    // then drops the whole event without opening the dialog.
                    int tag = (int) bean.getData("ShowPw");
                    if (tag == 1) {
                        bettingPostInfo = (HashMap<String, String>) bean.getData("POST");
                        bettingTitle = (String) bean.getData("Title");
                        if (bettingPostInfo != null) {
                            // The dialog is created once and reused for later refresh events.
                            if (matchBettingDialog == null)
                                matchBettingDialog = new MatchBettingDialog(this);
                            matchBettingDialog.show();
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * 输入金额pw
     *
     * @param pwTitle           标题
     * @param canChampionship   是否可以竞猜冠军
     */
    private void showPwBetMoney(String pwTitle, boolean canChampionship) {
        View pwView = EventApp.inflateView(R.layout.pw_guess_money_check);
        // A new PopupWindow and holder are built on every call, replacing the fields that onClick
        // reads.
        pwCheckMoney = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwHolder = new PwHolder(pwView);
        pwHolder.textView1.setText(pwTitle);
        pwHolder.tv100.setOnClickListener(this);
        pwHolder.tv200.setOnClickListener(this);
        pwHolder.tv300.setOnClickListener(this);
        pwHolder.tv400.setOnClickListener(this);
        pwHolder.tv500.setOnClickListener(this);
        pwHolder.tv600.setOnClickListener(this);
        pwHolder.tv700.setOnClickListener(this);
        pwHolder.tv800.setOnClickListener(this);
        pwHolder.tv900.setOnClickListener(this);
        pwHolder.tv1000.setOnClickListener(this);
        // The championship row appears only when the caller allows it and the current match's
        // champion id is not "-1".
        pwHolder.vgIsChampionship.setVisibility(canChampionship && isChampionshipMatch(EmptyUtils.getString(data == null ? data2.getChampion_id() : data.getChampion_id(), "-1")) ? View.VISIBLE : View.GONE);
        pwCheckMoney.setAnimationStyle(R.style.PopupWindowAnim);
        // Setting a background drawable, together with outside-touchable and focusable, lets a
        // touch outside the popup dismiss it.
        pwCheckMoney.setBackgroundDrawable(new BitmapDrawable());
        pwCheckMoney.setOutsideTouchable(true);
        pwCheckMoney.setFocusable(true);
        // View alpha is set to 0.6 while the popup shows, and the dismiss listener puts it back to
        // 0.0.
        setViewAlpha(0.6f);
        pwCheckMoney.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setViewAlpha(0.0f);
            }
        });
        pwCheckMoney.showAtLocation(recyclerView1, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        BallQListBean bean;
        try {
            // A reply that is not valid JSON is dropped after logging, with no toast.
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        // The list replaces the adapter's items only when status is "0" and message is "ok" in any
        // case; otherwise the server message is shown.
        if (EmptyUtils.isStringValue(bean.getStatus(), "0") && EmptyUtils.isStringValueIgnoreCase(bean.getMessage(), "ok"))
            adapter1.refreshDataList(bean.getData(), false);
        else
            ToastUtils.show(bean.getMessage());
    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    public void onClick(View v) {
        // Each amount button maps to its stake value; a click from any other view leaves stake
        // unchanged but still goes on to commit.
        switch (v.getId()) {
            case R.id.tv100:
                bettingPostInfo.put("stake", "100");
                break;
            case R.id.tv200:
                bettingPostInfo.put("stake", "200");
                break;
            case R.id.tv300:
                bettingPostInfo.put("stake", "300");
                break;
            case R.id.tv400:
                bettingPostInfo.put("stake", "400");
                break;
            case R.id.tv500:
                bettingPostInfo.put("stake", "500");
                break;
            case R.id.tv600:
                bettingPostInfo.put("stake", "600");
                break;
            case R.id.tv700:
                bettingPostInfo.put("stake", "700");
                break;
            case R.id.tv800:
                bettingPostInfo.put("stake", "800");
                break;
            case R.id.tv900:
                bettingPostInfo.put("stake", "900");
                break;
            case R.id.tv1000:
                bettingPostInfo.put("stake", "1000");
                break;
        }
        // The popup closes 250 ms later, while the commit below runs at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pwCheckMoney != null && pwCheckMoney.isShowing())
                    pwCheckMoney.dismiss();
            }
        }, 250);
        // champion_id is added only when the match has a non-empty champion id and the popup's
        // checkbox is ticked.
        if (!EmptyUtils.isStringEmpty(data == null ? data2.getChampion_id() : data.getChampion_id())) {
            if (pwHolder != null && pwHolder.checkbox1.isChecked()) {
                bettingPostInfo.put("champion_id", data == null ? data2.getChampion_id() : data.getChampion_id());
            }
        }
        toBettingCommit();
    }

    private void toBettingCommit() {
        // VIP users go on to write a betting reason; others submit the bet directly
        if (UserProfileUtils.isUserVip(this)) {
            // The reason screen is started first, and the NOTIFY_INIT carrying the post map, title
            // and match entry is posted to it on the main thread 250 ms later.
            startActivity(EditBettingReasonActivity.class);
            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            em.putClass(EditBettingReasonActivity.class);
            em.putData("POST", bettingPostInfo);
            em.putData("Title", bettingTitle);
            if (data != null)
                em.putData(BallQBean.DataEntry.class.getName(), data);
            else
                em.putData(BallQListBean.DataEntry.class.getName(), data2);
            EventPost.postMainThread(em, 250);
        } else {
            // Posts the bet fields to the endpoint for this event id.
            VolleyUtils.getInstance().post(ApiUtils.toBidOrBettingMatch(data == null ? data2.getEid() : data.getEid()), ApiUtils.post(bettingPostInfo), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BallQListBean bean;
                    try {
                        bean = BeanUtils.getBallQListBean(response);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        return;
                    }
                    // After a reply parses, the server message is shown whatever its status, the
                    // task service is notified, and the screen finishes. A reply that fails to
                    // parse leaves the screen open with no message.
                    ToastUtils.show(bean.getMessage());
                    UserTaskService.notifyGetTaskCompleteMessage(BallQMatchGuessBettingActivity.this);
                    BallQMatchGuessBettingActivity.this.finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error shows only the generic failure text and keeps the
                    // screen open.
                    ToastUtils.show(ResUtils.getString(R.string.betting_failed));
                }
            });
        }

    }
}
