/*
 * Shows image URLs from the intent in a swipeable pager, one full-size ImageView per page loaded
 * through Glide. The pager's adapter reads the pictures field. The activity listens to page
 * changes only to keep the title counter in step with the visible page. onCreate sets the adapter
 * before moving to the start index, and then sets the title once itself.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.library.l.d.event.EventMessage;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;

/**
 * 帖子图片浏览: the pictures of a topic ("pictures", their original URLs) one per page, starting at
 * "index"; the title shows the page, e.g. "2/5".
 */
public class BallQPicturePagerActivity extends TitleWrapActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballq_picture_pager);
        pictures = getIntent().getStringArrayListExtra("pictures");
        // A missing extra becomes an empty list, so the pager has no pages and the title is blank
        // instead of failing on null.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView returned by instantiateItem, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide bound to this activity stops its loads when the activity is destroyed. The
                // placeholder shows until the picture arrives.
                Glide.with(BallQPicturePagerActivity.this).load(pictures.get(position))
                        .placeholder(R.mipmap.icon_default_bbs_img).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager calls this for pages that leave its range, so only nearby ImageViews
                // stay in the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(this);
        int index = getIntent().getIntExtra("index", 0);
        // The pager clamps an out-of-range index. For example, 9 with five pictures lands on the
        // last page and shows "5/5".
        viewPager.setCurrentItem(index);
        // setCurrentItem reports no selection when the page does not change, as with index 0, so
        // the title is set here directly.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // Positions count from 0, so position 0 of five pictures reads "1/5".
        setTitleText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * No event messages are handled here.
     */
    @Override
    protected void onNotifyThisClass(EventMessage theMessage) {
    }
}
