/*
 * Lets a logged-in user post a text tip about one match. A NOTIFY_INIT event delivers the match
 * entry, which fills the header with league, team names, logos and either the kick-off time or the
 * score. The right title button sends the typed text through commit as a POST tagged with this
 * class. The button stays disabled until onResponseSuccess or onResponseError re-enables it; on
 * success a refresh event goes to MatchTipFragment and the screen closes.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.fragment.MatchTipFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.utils.GameStateUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

/**
 * 内幕爆料
 */
public class HairIntelligenceActivity extends TitleWrapActivity {

    @Bind(R.id.tv_game_league_name)
    protected TextView tvTourName;
    @Bind(R.id.iv_home_team_icon)
    protected ImageView ivHtLogo;
    @Bind(R.id.iv_away_team_icon)
    protected ImageView ivAtLogo;
    @Bind(R.id.tv_home_team_name)
    protected TextView tvHtName;
    @Bind(R.id.tv_away_team_name)
    protected TextView tvAtName;
    @Bind(R.id.tv_game_date)
    protected TextView tvMatchDate;
    @Bind(R.id.tv_game_time)
    protected TextView tvMatchTime;
    @Bind(R.id.editText1)
    protected EditText editText1;

    /**
     * Match entry received from NOTIFY_INIT; commit reads its eid and etype, so the event must
     * arrive before the user sends.
     */
    private BallQBean.DataEntry data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hair_intelligence);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        setBtnRight(ResUtils.getString(R.string.send), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        // Runs after setBtnRight, so its text overrides the send string given there, and it also
        // sets the button's background, 60 by 30 dp size, colour and text size.
        setTitleRightAttributes();
        setTitleText("爆");
    }

    public void setTitleRightAttributes() {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("发布");
        btnRight.setBackgroundResource(R.drawable.bt_ok_select_bg);
        btnRight.setGravity(Gravity.CENTER);
        btnRight.setWidth(CommonUtils.dip2px(this, 60));
        btnRight.setHeight(CommonUtils.dip2px(this, 30));
        btnRight.setTextColor(getResources().getColor(R.color.gold));
        btnRight.setTextSize(14);
    }

    /**
     * 发布
     */
    private void commit() {
        // The trimmed text must be longer than 20 characters: 20 characters are rejected with a
        // tip toast and 21 are sent, and leading or trailing spaces do not count.
        String content = editText1.getText().toString().trim();
        if (content.length() > 20) {
            // Login state comes from stored preferences and defaults to false, so with no stored
            // value the login screen opens instead of sending.
            if (SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
                VolleyUtils.getInstance().post(ApiUtils.toBidOrBettingMatch(data.getEid()), false, ApiUtils.post("etype", data.getEtype(), "eid", data.getEid(),
                        "cont", content), HairIntelligenceActivity.class);
                ToastUtils.show(ResUtils.getString(R.string.requesting));
                // Disabling the button blocks duplicate posts while the request is in flight.
                setBtnRightEnable(false);
            } else {
                startActivity(LoginOrRegisterActivity.class);
            }
        } else {
            ToastUtils.show(ResUtils.getString(R.string.tip_content_less_20));
        }
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                tvTourName.setText(data.getTourname());
                tvHtName.setText(data.getHtname());
                tvAtName.setText(data.getAtname());
                Glide.with(this).load(ApiUtils.imgUrl(data.getHtlogo())).asBitmap().placeholder(R.drawable.circle_gray).into(ivHtLogo);
                Glide.with(this).load(ApiUtils.imgUrl(data.getAtlogo())).asBitmap().placeholder(R.drawable.circle_gray).into(ivAtLogo);
                try {
                    //比赛时间对象
                    CalendarUtils matchCal = CalendarUtils.parseStringTZ(data.getMtime());
                    // A kick-off time already in the past shows the score, with a missing side as
                    // 0 (home score null and away "2" gives "0 - 2"), and puts the game state in
                    // the date slot; a future time shows HH:mm and MM-dd.
                    if (matchCal.timeMillis < System.currentTimeMillis()) {
                        String tmpScore = EmptyUtils.getString(data.getHtscore(), "0")
                                + " - " + EmptyUtils.getString(data.getAtscore(), "0");
                        tvMatchTime.setText(tmpScore);
                        tvMatchDate.setText(GameStateUtils.getGameState(data.getStatus(), data.getEtype()));
                    } else {
                        tvMatchTime.setText(matchCal.toString(CalendarUtils.ToString.HHmm));
                        tvMatchDate.setText(matchCal.toString(CalendarUtils.ToString.MM_dd));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // Re-enabled before parsing.
        setBtnRightEnable(true);
        BallQListBean data = null;
        try {
            data = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // On a malformed body no message is shown, but the post was accepted, so the screen
            // still refreshes the list and closes.
        }
        if (data != null) {
            ToastUtils.show(data.getMessage());
        }
        // MatchTipFragment is told to refresh so the new tip shows once this screen finishes.
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        em.putClass(MatchTipFragment.class);
        EventPost.postMainThread(em);
        finish();
    }

    @Override
    protected void onResponseError(VolleyError error) {
        // The button is re-enabled so the user can retry; the screen stays open with the typed
        // text.
        setBtnRightEnable(true);
        ToastUtils.show(ResUtils.getString(R.string.tip_failed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
