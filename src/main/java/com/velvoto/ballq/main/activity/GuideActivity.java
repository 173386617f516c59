/*
 * Shows a swipeable set of full-screen guide images in a ViewPager and reveals an enter button
 * only on the last page. Tapping that button writes true under SP_GUIDE through SPUtil2 and then
 * moves on to MainActivity. The pager adapter builds each page as a fresh ImageView and removes it
 * again when the pager drops it, so no page views are cached here.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.TitleWrapActivity;

/**
 * First-launch guide: its pages are swiped through, the last one offers the way in. Entering stores
 * SP_GUIDE, so WelcomeActivity goes to the splash or the main screen from then on.
 */
public class GuideActivity extends TitleWrapActivity {

    /**
     * Shared-preference key, public so other screens can read the same flag this screen writes.
     */
    public static final String SP_GUIDE = "SP_GUIDE";

    /**
     * Page images in swipe order; the adapter's count and the last-page test both come from this
     * length.
     */
    private final int[] pages = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    // bound by field name through InitViewByIdUtils
    ViewPager viewPager;
    TextView tvEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedAddTitleHeight(false);
        setContentView(R.layout.activity_guide, false);
        try {
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The guide is shown without the title bar.
        setTitleVisibility(View.GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // the right match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(GuideActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(pages[position]);
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view must be removed because instantiateItem added it to the container;
                // otherwise the container would keep views for pages the pager has dropped.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvEnter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // Hidden up front because onPageSelected does not fire for the initial page 0, so the
        // listener alone would never set the starting state.
        tvEnter.setVisibility(View.GONE);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil2.write(GuideActivity.this, SP_GUIDE, true);
                startActivity(true, MainActivity.class);
            }
        });
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
    }
}
