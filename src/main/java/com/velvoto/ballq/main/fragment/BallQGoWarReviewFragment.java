/*
 * Shows two pages, BallQGoReplayFragment and BallQGoRankingFragment, in a CustomViewPager with a
 * left and a right header and an indicator image that slides beneath them. After the views are
 * bound, a polling handler waits until imageView1 has a measured width, stores it in imgWidth and
 * sets the indicator to half that width. The page listener then shifts the indicator by half of
 * imgWidth per page. Clicking a header switches the pager to page 0 or 1.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.library.l.d.event.EventMessage;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.velvoto.ballq.R;

import java.util.ArrayList;
import java.util.List;

public class BallQGoWarReviewFragment extends LazyLoadingFragment implements View.OnClickListener {
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.layoutLeft)
    ViewGroup layoutLeft;
    @Bind(R.id.layoutRight)
    ViewGroup layoutRight;
    @Bind(R.id.cvp)
    CustomViewPager cvp;
    /**
     * Measured width of imageView1, set by the polling runnable. It stays 0 until layout, so
     * indicator offsets computed before then are all 0.
     */
    private int imgWidth;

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
    protected void onNotifyThisClass(com.library.l.d.event.EventMessage bean) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_go_war_review, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The annotated fields are only usable after binding, so this must run before the
        // listeners below are attached.
        ButterKnife.bind(this, view);
        layoutLeft.setOnClickListener(this);
        layoutRight.setOnClickListener(this);
        // The Handler uses the looper of the calling view-creation thread, so the runnable can
        // touch the views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams rel2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                    imgWidth = imageView1.getWidth();
                    // A width of 0 means imageView1 is not laid out yet, so the runnable reposts
                    // itself every 250 ms until a width appears. For example, 240 px gives the
                    // indicator a width of 120.
                    if (imgWidth == 0) {
                        handler.postDelayed(this, 250);
                    } else {
                        rel2.width = imgWidth / 2;
                        imageView2.setLayoutParams(rel2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 250);
        initViewPager();
    }

    private void initViewPager() {
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        fragments.add(new BallQGoReplayFragment());
        fragments.add(new BallQGoRankingFragment());
        cvp.setAdapter(getChildFragmentManager(), fragments);
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each page shifts the indicator by half of imgWidth. With imgWidth 240, position
                // 0 at offset 0.5 gives a left margin of 60, and position 1 at rest gives 120.
                int imgX2Width = imgWidth / 2;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                lp.leftMargin = (int) (imgX2Width * position + imgX2Width * positionOffset);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header ids map to pages in the order the fragments were added in initViewPager: left
            // to 0, right to 1.
            case R.id.layoutLeft:
                cvp.setCurrentItem(0);
                break;
            case R.id.layoutRight:
                cvp.setCurrentItem(1);
                break;
        }
    }
}
