/*
 * Base activity that wraps every screen's content in a shared title-bar layout. All setContentView
 * overloads end in the View-plus-flag version. That version inflates the title layout, places the
 * caller's view inside it, and binds the toolbar, overlay and buttons. The title-bar helpers use
 * fields that stay null until setContentView has run, so subclasses must set their content first.
 * The setters let a subclass change the default back arrow, the right icon, the search icon and
 * the text button. A hidden gesture on the title opens the API switcher.
 */
package com.velvoto.ballq.wrap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.SlidingFinishLayout;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiChangeActivity;
import com.velvoto.ballq.main.services.UserTaskService;

public abstract class TitleWrapActivity extends PgyActivity {
    /**
     * Runtime class name, so each subclass gets its own tag.
     */
    protected final String TAG = getClass().getName();
    private Toolbar vgTitle;
    private ViewGroup alpha;
    private ProgressBar pbLoading;
    protected TextView tvTitle;
    protected ImageView ivTopLeft;
    public ImageView ivTopRight;
    protected ImageView ivSearch;
    protected TextView btnRight;
    /**
     * Title taps counted since the last long press; it is compared with exactly 5.
     */
    private int pressTitleTimes;
    private long pressTitleFirstTimeMillis;
    protected ImageView questionMark;
    private boolean isNeedAddTitleHeight = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every activity built on this base is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Marked final so a subclass cannot skip the title wrapping.
     */
    @Override
    public final void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    public final void setContentView(int layoutResID, boolean canMove) {
        setContentView(getLayoutInflater().inflate(layoutResID, null), canMove);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    public void setNeedAddTitleHeight(boolean needAddTitleHeight) {
        isNeedAddTitleHeight = needAddTitleHeight;
    }

    @Override
    public final void setContentView(View view) {
        setContentView(view, false);
    }

    @SuppressLint("InflateParams")
    public final void setContentView(View view, boolean canMove) {
        // A fresh title layout is inflated on each call, and the content slot is emptied before
        // the new view goes in. A second call therefore replaces the content instead of stacking
        // it.
        SlidingFinishLayout finishLayout = (SlidingFinishLayout) getLayoutInflater().inflate(R.layout.activity_title, null);
        ViewGroup rl = (ViewGroup) finishLayout.findViewById(R.id.leftSlidingFinish);
        ViewGroup activityViewContent = (ViewGroup) finishLayout.findViewById(R.id.activityViewContent);
        activityViewContent.removeAllViews();
        activityViewContent.addView(view);
        super.setContentView(finishLayout);
        // These lookups run after super.setContentView, so they resolve inside the new title
        // layout.
        vgTitle = (Toolbar) findViewById(R.id.vgTitle);
        alpha = (ViewGroup) findViewById(R.id.alpha);
        ImageView ivPadding = (ImageView) findViewById(R.id.ivPadding);
        // From API 11 the overlay is black and starts fully transparent through setAlpha. Older
        // versions have no view alpha, so a colour resource is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            alpha.setAlpha(0);
            alpha.setBackgroundColor(ResUtils.getColor(getResources(), R.color.c_000000));
        } else {
            alpha.setBackgroundColor(ResUtils.getColor(getResources(), R.color.c_0000));
        }
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        pbLoading.setVisibility(View.GONE);
        ivTopLeft = (ImageView) findViewById(R.id.ivTopLeft);
        ivTopRight = (ImageView) findViewById(R.id.ivTopRight);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivSearch.setVisibility(View.GONE);
        // Default left button: a back arrow that finishes the activity. A subclass can replace the
        // icon or the listener afterwards.
        setIvTopLeft(R.mipmap.back_gold, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivTopRight.setVisibility(View.GONE);
        btnRight = (TextView) findViewById(R.id.btnRight);
        btnRight.setVisibility(View.GONE);
        questionMark = (ImageView) findViewById(R.id.questionMark);
        questionMark.setVisibility(View.GONE);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clock starts at the first tap of a series, so the ten-second window is
                // measured from that tap.
                if (pressTitleTimes == 0) {
                    pressTitleFirstTimeMillis = System.currentTimeMillis();
                }
                pressTitleTimes++;
            }
        });
        // five taps then a long press within ten seconds opens the API switcher
        tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pressTitleTimes == 5 && System.currentTimeMillis() - pressTitleFirstTimeMillis < 10000) {
                    startActivity(new Intent(TitleWrapActivity.this, ApiChangeActivity.class));
                }
                // The count resets after every long press, whether or not it succeeded. Six or
                // more taps cannot open the switcher until a long press clears the count.
                pressTitleTimes = 0;
                // Returning true consumes the long press, so no extra click is counted when the
                // finger lifts.
                return true;
            }
        });
        // The inflated toolbar becomes the support action bar.
        setSupportActionBar(vgTitle);
        ivPadding.setVisibility(View.GONE);
    }

    protected final void setTitleVisibility(int visibility) {
        // Any value other than the three View visibility constants is ignored.
        if (visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE) {
            vgTitle.setVisibility(visibility);
        }
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public final void setTitleText(String string) {
        tvTitle.setText(string);
    }

    public final void setIvTopLeft(View.OnClickListener listener) {
        setIvTopLeft(0, listener);
    }

    /**
     * A resId of 0 keeps the current icon and a null listener keeps the current one. The button is
     * made visible in every case.
     */
    public final void setIvTopLeft(int resId, View.OnClickListener listener) {
        if (resId > 0) {
            ivTopLeft.setImageResource(resId);
        }
        if (listener != null) {
            ivTopLeft.setOnClickListener(listener);
        }
        ivTopLeft.setVisibility(View.VISIBLE);
    }

    protected void setIvTopRight(View.OnClickListener listener) {
        setIvTopRight(0, listener);
    }

    protected void setSearchVisibly(boolean visible) {
        setSearchVisibly(visible, null);
    }

    /**
     * Search and the right icon share a spot: showing search hides ivTopRight, but hiding search
     * does not bring the icon back.
     */
    protected void setSearchVisibly(boolean visible, View.OnClickListener listener) {
        if (visible) {
            ivSearch.setVisibility(View.VISIBLE);
            ivTopRight.setVisibility(View.GONE);
            if (listener != null) {
                ivSearch.setOnClickListener(listener);
            }
        } else {
            ivSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text keeps the existing label. The button is shown only when a listener is given, so
     * text alone leaves it hidden.
     */
    protected void setBtnRight(String text, View.OnClickListener listener) {
        if (!EmptyUtils.isStringEmpty(text)) {
            btnRight.setText(text);
        }
        if (listener != null) {
            btnRight.setOnClickListener(listener);
            btnRight.setVisibility(View.VISIBLE);
        }
    }

    protected void setBtnRightEnable(boolean enable) {
        btnRight.setEnabled(enable);
    }

    /**
     * Same rules as setIvTopLeft: 0 keeps the image, null keeps the listener, and the icon is
     * always shown.
     */
    protected void setIvTopRight(int resources, View.OnClickListener listener) {
        if (resources > 0) {
            ivTopRight.setImageResource(resources);
        }
        if (listener != null) {
            ivTopRight.setOnClickListener(listener);
        }
        ivTopRight.setVisibility(View.VISIBLE);
    }

    public void setViewAlpha(float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The negated comparisons clamp to 0..1 and also send NaN to 0. Example: 1.5 becomes 1
            // and -0.2 becomes 0.
            if (!(alpha >= 0)) alpha = 0;
            if (!(alpha <= 1)) alpha = 1;
            this.alpha.setAlpha(alpha);
        } else {
            // Before API 11 only two states exist: exactly 0 picks the first colour and any other
            // value picks the second.
            this.alpha.setBackgroundColor(Color.parseColor(alpha == 0 ? "#00000000" : "#55000000"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the resumed activity to UserTaskService.
        UserTaskService.setActivity(this);
    }

}
