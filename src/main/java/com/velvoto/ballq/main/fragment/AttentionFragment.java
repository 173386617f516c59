/*
 * Shows a user's following and fan counts above a two-page pager: following on page 0 and fans on
 * page 1. A NOTIFY_INIT event supplies the user id, which decides whether textView1 and textView2
 * are shown. The same event starts a profile request whose reply fills both counts, forwards the
 * id to FollowingFragment and FansFragment, and builds the pager. A sliding indicator image half
 * as wide as imageView1 follows pager scrolling, and the two header groups act as tabs. A
 * NOTIFY_REFRESH event carrying follow="change" lowers the following count by one.
 */
package com.velvoto.ballq.main.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户或别人的关注和粉丝
 */
public class AttentionFragment extends UMengFragment implements View.OnClickListener {


    @Bind(R.id.imageView1)
    CustomImageView imageView1;
    @Bind(R.id.imageView2)
    CustomImageView imageView2;
    @Bind(R.id.tv_att_tag)
    TextView tv_att_tag;
    @Bind(R.id.tvAttentionNum)
    TextView tvAttentionNum;
    @Bind(R.id.tv_fans_tag)
    TextView tv_fans_tag;
    @Bind(R.id.tvFansNum)
    TextView tvFansNum;
    @Bind(R.id.cvp)
    CustomViewPager cvp;
    @Bind(R.id.vgAttention)
    ViewGroup vgAttention;
    @Bind(R.id.vgFans)
    ViewGroup vgFans;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;

    /**
     * Width of imageView1 in pixels, read after layout. It stays 0 until the delayed runnable
     * runs, so the indicator does not move before then.
     */
    private int imgWidth;
    /**
     * Id of the user whose lists are shown, set from NOTIFY_INIT before the pager exists.
     * onPageSelected compares it with the signed-in id.
     */
    private String userId = null;
    /**
     * Holds the delayed sizing runnable so onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attention, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vgAttention.setOnClickListener(this);
        vgFans.setOnClickListener(this);
        // Width is read after a 250 ms delay because getWidth returns 0 before the view is laid
        // out. Example: if imageView1 is 720 px wide, imageView2 becomes 360 px, one tab wide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams imageView2Params = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                imgWidth = imageView1.getWidth();
                imageView2Params.width = imgWidth / 2;
                imageView2.setLayoutParams(imageView2Params);

            }
        }, 250);
    }

    /**
     * Runs only from the profile response, after userId has been set. Page order fixes index 0 as
     * following and index 1 as fans, which is the order onClick and setTabTextColor assume.
     */
    private void initViewPager() {
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        fragments.add(new FollowingFragment());
        fragments.add(new FansFragment());
        cvp.setAdapter(getChildFragmentManager(), fragments);
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator by half of imgWidth for each page. Example: with imgWidth
                // 720, position 0 and offset 0.5 give leftMargin 180; position 1 and offset 0 give
                // 360.
                int width3 = imgWidth / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                layoutParams.leftMargin = (int) ((width3 * position) + (width3 * positionOffset));
                imageView2.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                setTabTextColor(position);
                if (position == 0) {
                    // Compares against the signed-in id, read with default "0". The extra text
                    // views appear on the following page only when viewing one's own profile.
                    String uid = SPUtil2.read(getActivity(), UserProfileUtils.USER_ID, "0");
                    if (userId.equals(uid)) {
                        textView1.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);
                    } else {
                        textView1.setVisibility(View.GONE);
                        textView2.setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * The active tab's label and count get c_1b1b1b and the other tab gets c_f6e3ac. Positions
     * other than 0 and 1 leave the colours unchanged.
     */
    private void setTabTextColor(int position) {
        Resources res = getResources();
        switch (position) {
            case 0:
                tv_att_tag.setTextColor(res.getColor(R.color.c_1b1b1b));
                tvAttentionNum.setTextColor(res.getColor(R.color.c_1b1b1b));
                tv_fans_tag.setTextColor(res.getColor(R.color.c_f6e3ac));
                tvFansNum.setTextColor(res.getColor(R.color.c_f6e3ac));
                break;

            case 1:
                tv_att_tag.setTextColor(res.getColor(R.color.c_f6e3ac));
                tvAttentionNum.setTextColor(res.getColor(R.color.c_f6e3ac));
                tv_fans_tag.setTextColor(res.getColor(R.color.c_1b1b1b));
                tvFansNum.setTextColor(res.getColor(R.color.c_1b1b1b));
                break;
        }


    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    // A missing or non-String Uid throws here, and the outer catch ends the case
                    // silently with no request sent.
                    final String uid = (String) bean.getData("Uid");
                    userId = uid;
                    // Reads the signed-in id with the default "null", so a stored value is needed
                    // for the two extra text views to appear.
                    String id = SPUtil2.read(getActivity(), UserProfileUtils.USER_ID, "null");
                    if (uid.equals(id)) {
                        textView1.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);
                    } else {
                        textView1.setVisibility(View.GONE);
                        textView2.setVisibility(View.GONE);
                    }
                    ApiUtils.userProfile(uid, new OkHttpUtils.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtil2.show(getContext(), R.string.request_error);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject data = jsonObject.optJSONObject("data");
                                // optInt returns 0 for an absent field, and negative values are
                                // clamped to 0 before display. A missing "data" object throws, and
                                // the catch below skips the rest of this response.
                                int flc = data.optInt("flc");
                                flc = flc > 0 ? flc : 0;
                                tvAttentionNum.setText(String.valueOf(flc));
                                int frc = data.optInt("frc");
                                frc = frc > 0 ? frc : 0;
                                tvFansNum.setText(String.valueOf(frc));
                                // Forwards the same uid to the two child list classes after a 250
                                // ms delay, then builds the pager that hosts them.
                                EventMessage bean = new EventMessage(EventType.NOTIFY_INIT);
                                bean.putClass(FollowingFragment.class, FansFragment.class);
                                bean.putData("Uid", uid);
                                EventPost.postMainThread(bean, 250);
                                initViewPager();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                }
                break;

            case NOTIFY_REFRESH:
                // an unfollow lowers the shown following count by one
                String change = (String) bean.getData("follow");
                if (change != null && change.equals("change")) {
                    try {
                        // Unparsable count text is treated as 0. Example: "5" becomes "4", while
                        // "0" stays "0" because the decremented -1 is clamped.
                        int attentionNum = 0;
                        try {
                            attentionNum = Integer.parseInt(tvAttentionNum.getText().toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        attentionNum--;
                        tvAttentionNum.setText(String.valueOf(attentionNum >= 0 ? attentionNum : 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
        // Each header group selects its pager page, and the pager's change listener then updates
        // colours and visibility.
        switch (v.getId()) {
            case R.id.vgAttention:
                cvp.setCurrentItem(0);
                break;

            case R.id.vgFans:
                cvp.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending sizing runnable so it cannot touch views after the fragment is
        // destroyed. unbind then nulls the bound view fields.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }
}
