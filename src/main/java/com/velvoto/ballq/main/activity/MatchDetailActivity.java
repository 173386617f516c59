/*
 * Shows one match: reads eid and etype from the launching Intent, labels six tabs, builds a pager
 * of fragments, then requests the match details and fills the header with league, team logos,
 * names and either the score or the kickoff time. After a successful parse it posts a NOTIFY_INIT
 * EventMessage addressed to the six fragment classes carrying the match data, and only then makes
 * the content visible. Tab labels and pager are kept in step: a tap or a swipe goes through
 * refreshItemSelect, and onPageScrolled slides the underline image. Tapping a team logo opens
 * TipsHistoryActivity and posts that team's details to it.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.fragment.MatchAgainstFragment;
import com.velvoto.ballq.main.fragment.MatchForecastFragment;
import com.velvoto.ballq.main.fragment.MatchIntegralFragment;
import com.velvoto.ballq.main.fragment.MatchLineupFragment;
import com.velvoto.ballq.main.fragment.MatchProportionFragment;
import com.velvoto.ballq.main.fragment.MatchTipFragment;
import com.velvoto.ballq.utils.GameStateUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailActivity extends TitleWrapActivity implements View.OnClickListener {
    @Bind(R.id.vgParent)
    ViewGroup vgParent;

    //顶部比赛信息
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

    //ItemButton
    @Bind(R.id.textView1)
    TextView textView1;

    @Bind(R.id.textView2)
    TextView textView2;

    @Bind(R.id.textView3)
    TextView textView3;

    @Bind(R.id.textView4)
    TextView textView4;

    @Bind(R.id.textView5)
    TextView textView5;

    @Bind(R.id.textView6)
    TextView textView6;

    @Bind(R.id.imageView1)
    ImageView imageView1;

    @Bind(R.id.cvp)
    CustomViewPager cvp;

    /**
     * Both come from Intent extras and stay null when absent. etype "0" gets all six pages; any
     * other value, null included, gets only the tip page.
     */
    private String eid;
    private String etype;
    /**
     * Label colours, set in onCreate before refreshItemSelect first applies them.
     */
    private int colorNormal, colorSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be assigned before refreshItemSelect(0) below; left at 0 the labels would be
        // painted with colour 0, which is fully transparent.
        colorNormal = ResUtils.getColor(getResources(), R.color.c_848484);
        colorSelect = Color.parseColor("#b9a163");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        ButterKnife.bind(this);
        // Paints the first label as selected and asks the pager for page 0 before any page has
        // been added.
        refreshItemSelect(0);
        // Content stays hidden until a response is parsed; on a network error, a null bean or a
        // JSON syntax error it never becomes visible.
        vgParent.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Without an Intent, eid and etype stay null and the request is still sent with them; a
        // null etype takes the single-page layout.
        if (intent != null) {
            eid = intent.getStringExtra("eid");
            etype = intent.getStringExtra("etype");
        }
        // Both steps need the bound views and etype, so they follow bind and the Intent read, and
        // they run before the request so the pager exists when data arrives.
        initView();
        initViewPager();
        ApiUtils.matchDetail(eid, etype, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed request only shows a toast; the header keeps its empty state and the
                // fragments receive no data.
                ToastUtil2.show(MatchDetailActivity.this, R.string.request_error);
            }

            @Override
            public void onResponse(String response) {
                BallQBean bean;
                try {
                    // Either a null bean or malformed JSON ends the callback silently.
                    bean = BeanUtils.getBallQBean(response);
                    if (bean == null) return;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                final BallQBean.DataEntry data = bean.getData();
                tvTourName.setText(data.getTourname());
                // Each logo shows the default user icon until the image from ApiUtils.imgUrl
                // loads.
                Glide.with(MatchDetailActivity.this)
                        .load(ApiUtils.imgUrl(data.htlogo))
                        .asBitmap()
                        .placeholder(R.mipmap.user_icon_default)
                        .into(ivHtLogo);
                Glide.with(MatchDetailActivity.this)
                        .load(ApiUtils.imgUrl(data.atlogo))
                        .asBitmap()
                        .placeholder(R.mipmap.user_icon_default)
                        .into(ivAtLogo);
                tvHtName.setText(data.getHtname());
                tvAtName.setText(data.getAtname());
                // A start time already passed shows the score and a state text in place of time
                // and date, e.g. htscore 2 and atscore 1 give "2 - 1"; a future start shows HH:mm
                // and MM-dd. Any exception here, such as an unparsable mtime, is only printed and
                // leaves both views unchanged.
                try {
                    CalendarUtils matchCal = CalendarUtils.parseStringTZ(data.getMtime());
                    if (matchCal.timeMillis < System.currentTimeMillis()) {
                        String tmpScore = data.htscore + " - " + data.atscore;
                        tvMatchTime.setText(tmpScore);
                        tvMatchDate.setText(GameStateUtils.getGameState(data.status, data.etype));
                    } else {
                        tvMatchTime.setText(matchCal.toString(CalendarUtils.ToString.HHmm));
                        tvMatchDate.setText(matchCal.toString(CalendarUtils.ToString.MM_dd));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Logo listeners are attached only once data exists, so tapping a logo before the
                // response does nothing.
                setLogoClick(data);

                // The message lists the fragment classes it is meant for and stores the data under
                // the DataEntry class name as its key. The six classes are named even when the
                // pager holds only the tip fragment.
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(MatchTipFragment.class, MatchForecastFragment.class,
                        MatchProportionFragment.class, MatchAgainstFragment.class, MatchLineupFragment.class, MatchIntegralFragment.class);
                em.putData(BallQBean.DataEntry.class.getName(), data);
                EventPost.postMainThread(em, 250);

                vgParent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Page count follows etype: the condition is true only when etype equals "0", giving six
     * fragments; otherwise the pager holds only MatchTipFragment. The offscreen limit equals the
     * page count so every page is retained.
     */
    private void initViewPager() {
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        fragments.add(new MatchTipFragment());
        if (!(TextUtils.isEmpty(etype) || !etype.equals("0"))) {
            fragments.add(new MatchForecastFragment());
            fragments.add(new MatchProportionFragment());
            fragments.add(new MatchAgainstFragment());
            fragments.add(new MatchLineupFragment());
            fragments.add(new MatchIntegralFragment());
        }
        cvp.setAdapter(getSupportFragmentManager(), fragments);
        cvp.setCanScrollHorizontal(true);
        cvp.setOffscreenPageLimit(fragments.size());
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Slot width is screen width divided by the label count, and the underline's left
            // margin tracks page plus fraction. For a 1080 px screen and six labels each slot is
            // 180, so position 2 at offset 0.5 gives margin 360 + 90 = 450. With a single page,
            // position and offset stay 0 and the margin stays 0.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // imageview移动的距离
                int width = EventApp.getScreenWidth() / ResUtils.getArray(getResources(), R.array.match_detail_items).length;

                // 获取当前imageview的布局
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
                // 计算 margin的值 = imageview的宽度 * position(当前页) + imageview的宽度 * positionOffset(偏移量)
                int margin = (int) (width * position + width * positionOffset);
                lp.leftMargin = margin;
                imageView1.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe that settles on a new page recolours the labels through the same path a
                // tap uses.
                refreshItemSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The labels read indices 0 to 5, so the match_detail_items array must hold at least six
     * entries.
     */
    private void initView() {
        String[] array = ResUtils.getArray(getResources(), R.array.match_detail_items);
        textView1.setText(array[0]);
        textView2.setText(array[1]);
        textView3.setText(array[2]);
        textView4.setText(array[3]);
        textView5.setText(array[4]);
        textView6.setText(array[5]);

        // 屏幕宽度除以数组长度得到每个item应该分配的宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        // With all six pages the underline spans one slot, e.g. 1080 / 6 = 180 px; otherwise it
        // spans the whole screen, matching a pager with one page.
        if (TextUtils.isEmpty(etype) || !etype.equals("0")) {
            lp.width = EventApp.getScreenWidth();
        } else {
            lp.width = EventApp.getScreenWidth() / array.length;
        }
        imageView1.setLayoutParams(lp);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        textView6.setOnClickListener(this);

        // Only etype "1" hides the other five labels; any other value except "0" keeps six labels
        // visible over the single tip page.
        if (!TextUtils.isEmpty(etype) && etype.equals("1")) {
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
        }
    }

    /**
     * A NOTIFY_INIT addressed to this class is accepted and ignored; other types fall through.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        EventType type = bean.type;
        switch (type) {
            case NOTIFY_INIT:
                break;
        }
    }

    /**
     * Both listeners capture the same data object; the home logo sends the ht fields and the away
     * logo the at fields, plus the match etype. The new screen is started first and the message
     * addressed to TipsHistoryActivity is posted after it, with the keys TeamId, TeamLogo,
     * TeamName and Etype.
     */
    private void setLogoClick(final BallQBean.DataEntry data) {
        ivHtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Class[]{TipsHistoryActivity.class});
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(TipsHistoryActivity.class);
                em.putData("TeamId", data.getHtid());
                em.putData("TeamLogo", data.getHtlogo());
                em.putData("TeamName", data.getHtname());
                em.putData("Etype", data.getEtype());
                EventPost.postMainThread(em, 250);
            }
        });
        ivAtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Class[]{TipsHistoryActivity.class});
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(TipsHistoryActivity.class);
                em.putData("TeamId", data.getAtid());
                em.putData("TeamLogo", data.getAtlogo());
                em.putData("TeamName", data.getAtname());
                em.putData("Etype", data.getEtype());
                EventPost.postMainThread(em, 250);
            }
        });

    }

    /**
     * Each label maps to the page index matching its position, 0 to 5, in the order of the
     * fragments in initViewPager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView1://比赛Tip
                refreshItemSelect(0);
                break;
            case R.id.textView2://数据预测
                refreshItemSelect(1);
                break;
            case R.id.textView3://数据概览
                refreshItemSelect(2);
                break;
            case R.id.textView4://历史交锋
                refreshItemSelect(3);
                break;
            case R.id.textView5://阵容情况
                refreshItemSelect(4);
                break;
            case R.id.textView6://积分榜
                refreshItemSelect(5);
                break;
        }
    }

    /**
     * Resets all six labels to the normal colour and then highlights the one at item; an item
     * outside 0 to 5 leaves all labels normal but is still passed to the pager.
     */
    private void refreshItemSelect(int item) {
        textView1.setTextColor(colorNormal);
        textView2.setTextColor(colorNormal);
        textView3.setTextColor(colorNormal);
        textView4.setTextColor(colorNormal);
        textView5.setTextColor(colorNormal);
        textView6.setTextColor(colorNormal);
        switch (item) {
            case 0:
                textView1.setTextColor(colorSelect);
                break;
            case 1:
                textView2.setTextColor(colorSelect);
                break;
            case 2:
                textView3.setTextColor(colorSelect);
                break;
            case 3:
                textView4.setTextColor(colorSelect);
                break;
            case 4:
                textView5.setTextColor(colorSelect);
                break;
            case 5:
                textView6.setTextColor(colorSelect);
                break;
        }
        // Passing false jumps straight to the page without animation, so no intermediate
        // onPageScrolled offsets are delivered.
        cvp.setCurrentItem(item, false);
    }
}
