/*
 * Shows a championship's details as a three-page pager for ranking, bets and rules, with three tab
 * views that jump to a page and an indicator image that slides under them while the pager scrolls.
 * The championship entry arrives through a NOTIFY_INIT event, and its id is then forwarded to the
 * three page fragments as their own NOTIFY_INIT. The indicator is one third of imageView1's width,
 * which is read once after a 250 ms delay. Until then imgWidth is 0, so scrolling keeps the
 * indicator at left margin 0.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.fragment.ChampionshipBetsFragment;
import com.velvoto.ballq.main.fragment.ChampionshipRankingFragment;
import com.velvoto.ballq.main.fragment.ChampionshipRulesFragment;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.List;

public class ChampionshipDetailActivity extends TitleWrapActivity implements View.OnClickListener {
    private BallQListBean.DataEntry championshipData;
    private CustomViewPager cvp;
    private ViewGroup vgRanking, vgBets, vgRules;
    private CustomImageView imageView1, imageView2;
    private int imgWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_championship_detail);
        try {
            // Exceptions from the view lookup are only printed, so init() still runs afterwards,
            // and any view field left unset would be null when init() uses it.
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    private void init() {
        // Width is measured after 250 ms rather than at once because getWidth() returns 0 for a
        // view that has not been laid out yet; the indicator then gets a third of that width, one
        // slot per tab.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams rel2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                imgWidth = imageView1.getWidth();
                rel2.width = imgWidth / 3;
                imageView2.setLayoutParams(rel2);
            }
        }, 250);
        vgRanking.setOnClickListener(this);
        vgBets.setOnClickListener(this);
        vgRules.setOnClickListener(this);
        // The pager keeps up to 3 pages on each side of the current one, which covers all three
        // pages here.
        cvp.setOffscreenPageLimit(3);
        initFragments();
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int width_3 = imgWidth / 3;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                // The margin follows the scroll continuously. With imgWidth 300, each slot is 100
                // px, so position 1 with positionOffset 0.5 gives 100*1 + 100*0.5 = 150.
                lp.leftMargin = (int) (width_3 * position + width_3 * positionOffset);
                imageView2.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragments() {
        // The order here fixes the page indices 0, 1 and 2 that checkItem() maps the tab views
        // onto; changing one order without the other sends taps to the wrong page.
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        fragments.add(new ChampionshipRankingFragment());
        fragments.add(new ChampionshipBetsFragment());
        fragments.add(new ChampionshipRulesFragment());
        cvp.setAdapter(getSupportFragmentManager(), fragments);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    // The entry is looked up by its class name; if it is missing, championshipData
                    // stays null and nothing is forwarded.
                    championshipData = (BallQListBean.DataEntry) bean.getData(BallQListBean.DataEntry.class.getName());
                    if (championshipData != null) {
                        EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                        //noinspection unchecked
                        em.putClass(ChampionshipRankingFragment.class, ChampionshipBetsFragment.class, ChampionshipRulesFragment.class);
                        em.putData("ChampionshipId", championshipData.getChampionship_id());
                        // The forwarded event is addressed only to the three fragment classes and
                        // is posted on the main thread after 250 ms.
                        EventPost.postMainThread(em, 250);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vgRanking:
            case R.id.vgBets:
            case R.id.vgRules:
                checkItem(v.getId());
                break;
        }
    }

    private void checkItem(int id) {
        switch (id) {
            case R.id.vgRanking:
                cvp.setCurrentItem(0);
                break;
            case R.id.vgBets:
                cvp.setCurrentItem(1);
                break;
            case R.id.vgRules:
                cvp.setCurrentItem(2);
                break;
        }
    }
}
