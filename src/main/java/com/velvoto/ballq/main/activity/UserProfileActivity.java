/*
 * Shows a user's profile and lets the viewer follow or unfollow that user. The profile id arrives
 * either as the Uid intent extra or, if that is absent, through a NOTIFY_INIT event that may also
 * carry a list adapter to update. Either path calls refreshData, whose response is parsed into
 * userProfile and rendered by notifyRefreshDataList. The follow button and the five item rows act
 * only once userProfile is set, and follow changes are pushed back to that adapter and, through a
 * NOTIFY_REFRESH event, to other screens.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.view.CircleImageView;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.fragment.AttentionFragment;
import com.velvoto.ballq.main.fragment.BallArticleFragment;
import com.velvoto.ballq.main.fragment.TrendStatisticsSummaryFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.Locale;

public class UserProfileActivity extends TitleWrapActivity implements View.OnClickListener {
    /**
     * None of these view fields is assigned in this class; onCreate relies on
     * InitViewByIdUtils.init to fill them before init() reads them.
     */
    CircleImageView ivUserIcon;
    ImageView ivV, ivAchievement1, ivAchievement2;
    TextView tvUserNickName, tvUserBio, tvRor, tvTearn, tvWins, tvAttention;
    ViewGroup vg1, vg2, vg3, vg4, vg5;
    ViewGroup vgCheck1, vgCheck2, vgCheck3, vgCheck4, vgCheck5;
    TextView textView1, textView2, textView3, textView4, textView5;

    /**
     * Profile owner's id, null until supplied by the intent or a NOTIFY_INIT event, and sent with
     * every profile request.
     */
    private String uid;
    /**
     * Last successfully parsed profile; it stays null until the first good response, which keeps
     * follow and item clicks inert and stops onResume from reloading.
     */
    private BallQBean userProfile;
    /**
     * Adapter from the screen that sent NOTIFY_INIT; when set, setFollow mirrors follow changes
     * into it.
     */
    private WrapRecyclerAdapter notifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        setTitleText("用户资料");
        try {
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The local uid shadows the field, so the field is set only when the extra is present;
        // otherwise the screen waits for NOTIFY_INIT.
        String uid = getIntent().getStringExtra("Uid");
        // init runs before the request so labels, hidden states and listeners are in place when
        // the response is rendered.
        init();
        if (uid != null) {
            this.uid = uid;
            refreshData();
        }
    }

    private void init() {
        // user_profile_item needs at least five entries, since fewer would throw when indexed.
        String[] strings = ResUtils.getArray(getResources(), R.array.user_profile_item);
        textView1.setText(strings[0]);
        textView2.setText(strings[1]);
        textView3.setText(strings[2]);
        textView4.setText(strings[3]);
        textView5.setText(strings[4]);

        // These header parts stay hidden until notifyRefreshDataList decides from the response
        // which to show.
        ivV.setVisibility(View.GONE);
        ivAchievement1.setVisibility(View.GONE);
        ivAchievement2.setVisibility(View.GONE);
        tvUserNickName.setVisibility(View.GONE);
        tvUserBio.setVisibility(View.GONE);
        tvAttention.setVisibility(View.GONE);
        vgCheck1.setVisibility(View.GONE);
        vgCheck2.setVisibility(View.GONE);
        vgCheck3.setVisibility(View.GONE);
        vgCheck4.setVisibility(View.GONE);
        vgCheck5.setVisibility(View.GONE);

        vg1.setOnClickListener(this);
        vg2.setOnClickListener(this);
        vg3.setOnClickListener(this);
        vg4.setOnClickListener(this);
        vg5.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    // A uid from the intent takes precedence over the one in the event.
                    if (uid == null) {
                        uid = (String) bean.getData("Uid");
                    }
                    // A failed cast is caught below, which skips the refresh and leaves the
                    // previous state.
                    notifyAdapter = (WrapRecyclerAdapter) bean.getData(WrapRecyclerAdapter.class.getName());
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void refreshData() {
        // Errors only show a toast and keep whatever content is already displayed.
        ApiUtils.userProfile(uid, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception exception) {
                ToastUtil2.show(UserProfileActivity.this, R.string.request_error);
            }

            @Override
            public void onResponse(String response) {
                notifyRefreshDataList(response);
            }
        });
    }

    protected void notifyRefreshDataList(String response) {
        try {
            // On malformed JSON the method returns early, and userProfile keeps its previous value
            // because the assignment never happens.
            userProfile = BeanUtils.getBallQBean(response);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (userProfile != null) {
            BallQBean.DataEntry data = userProfile.getData();
            ImageUtil.loadImage(ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(data.pt));
            UserProfileUtils.setUserV(data.getIsv(), ivUserIcon, ivV);
            tvUserNickName.setVisibility(View.VISIBLE);
            tvUserNickName.setText(data.getFname());
            try {
                // Worked values: ror 12.345 shows 12.35%, tearn 12345 shows 123.45, and wins 0.5
                // shows 50.00%, with the decimal mark following the default locale. A parse
                // failure skips the remaining fields in this block but not the rest of the method.
                float ror = Float.parseFloat(data.ror);
                tvRor.setText(String.format(Locale.getDefault(), "%.2f", ror) + "%");
                float tearn = Float.parseFloat(data.tearn);
                tvTearn.setText(String.format(Locale.getDefault(), "%.2f", tearn / 100));
                float wins = Float.parseFloat(data.wins);
                tvWins.setText(String.format(Locale.getDefault(), "%.2f", wins * 100) + "%");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            //是自己的时候  隐藏关注
            if (EmptyUtils.isStringValue(data.getUid(), SPUtil2.read(this, UserProfileUtils.USER_ID, "0"))) {
                tvAttention.setVisibility(View.GONE);
            } else {
                tvAttention.setVisibility(View.VISIBLE);
            }
            // An isf of 1 counts as followed; any other value is treated as not followed.
            setFollow(data.getIsf() == 1);
            // Each achievement badge shows only when its title is non-empty, loading the image
            // with circle_dot as the placeholder.
            if (!EmptyUtils.isStringEmpty(data.getTitle1())) {
                ivAchievement1.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivAchievement1, R.mipmap.circle_dot, ApiUtils.imgUrl(data.title1));
            } else {
                ivAchievement1.setVisibility(View.GONE);
            }
            if (!EmptyUtils.isStringEmpty(data.getTitle2())) {
                ivAchievement2.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivAchievement2, R.mipmap.circle_dot, ApiUtils.imgUrl(data.title2));
            } else {
                ivAchievement2.setVisibility(View.GONE);
            }
            tvUserBio.setText(data.getBio());
            tvUserBio.setVisibility(EmptyUtils.isStringEmpty(data.getBio()) ? View.GONE : View.VISIBLE);
            try {
                // vg4 shows only when rank parses to 10 or more: 10 shows it, while 9 or a
                // non-numeric rank hides it.
                vg4.setVisibility(Integer.parseInt(data.rank) >= 10 ? View.VISIBLE : View.GONE);
            } catch (NumberFormatException e) {
                vg4.setVisibility(View.GONE);
            }
        }
    }

    private void setFollow(boolean isf) {
        // The button text names the action the next tap performs, cancel when following and add
        // otherwise.
        tvAttention.setText(ResUtils.getString(getResources(), isf ? R.string.follow_cancel : R.string.follow_add));
        // Passes 1 or 0 with the uid so the originating list can update the matching item.
        if (notifyAdapter != null)
            notifyAdapter.notifyItemCustomChange(uid, isf ? 1 : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on returning to this screen, but only after a profile has been parsed and a uid
        // is known, so the first resume after onCreate normally finds userProfile still null and
        // does not repeat the request.
        if (userProfile != null && uid != null)
            refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg1:
            case R.id.vg2:
            case R.id.vg3:
            case R.id.vg4:
            case R.id.vg5:
                // All five rows share checkItem, which uses the id to pick the target.
                checkItem(v.getId());
                break;
            case R.id.tvAttention:
                followChange();
                break;
        }
    }

    private void followChange() {
        // Ignored until a profile is loaded, since the request needs its uid and current follow
        // state.
        if (userProfile != null)
            ApiUtils.followChange(new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception exception) {
                    ToastUtil2.show(UserProfileActivity.this, R.string.request_error);
                }

                @Override
                public void onResponse(String response) {
                    BallQListBean bean;
                    try {
                        bean = BeanUtils.getBallQListBean(response);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        return;
                    }
                    ToastUtil2.show(UserProfileActivity.this, bean.getMessage());
                    // Status 350 sets the follow flag to 1 and status 352 sets it to 0; any other
                    // status leaves it unchanged, though its message is still shown.
                    if (EmptyUtils.isStringValue(bean.getStatus(), "350"))
                        userProfile.getData().setIsf(1);
                    if (EmptyUtils.isStringValue(bean.getStatus(), "352"))
                        userProfile.getData().setIsf(0);
                    setFollow(userProfile.getData().getIsf() == 1);
                    // Tells RankingDetailActivity and BallArticleFragment that a follow state
                    // changed, so they can refresh.
                    EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                    em.putClass(RankingDetailActivity.class, BallArticleFragment.class);
                    em.putData("follow", "change");
                    EventPost.postMainThread(em);
                }
            }, userProfile.getData().getUid(), userProfile.getData().getIsf() == 1 ? "0" : "1");

    }

    private void checkItem(int id) {
        // Clicks before a profile loads do nothing; otherwise every check marker is reset and only
        // the tapped row's marker is shown.
        if (userProfile != null) {
            vgCheck1.setVisibility(View.GONE);
            vgCheck2.setVisibility(View.GONE);
            vgCheck3.setVisibility(View.GONE);
            vgCheck4.setVisibility(View.GONE);
            vgCheck5.setVisibility(View.GONE);
            // Only the vg1 and vg3 branches post this event.
            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            switch (id) {
                case R.id.vg1:
                    vgCheck1.setVisibility(View.VISIBLE);
                    startActivity(TrendStatisticsSummaryActivity.class);
                    em.putClass(TrendStatisticsSummaryFragment.class);
                    em.putData("Uid", uid);
                    // The event is posted with a 250L delay after startActivity so the started
                    // screen has time to create the addressed fragment, which gets Uid this way
                    // rather than from an extra.
                    EventPost.postMainThread(em, 250L);
                    break;
                case R.id.vg2:
                    vgCheck2.setVisibility(View.VISIBLE);
                    // vg2, vg4 and vg5 pass the uid as an intent extra instead; vg4 uses the key
                    // uid, while the others use Uid.
                    Intent toGuessRecordActivity = new Intent(this, GuessRecordActivity.class);
                    toGuessRecordActivity.putExtra("Uid", uid);
                    startActivity(toGuessRecordActivity);
                    break;
                case R.id.vg3:
                    vgCheck3.setVisibility(View.VISIBLE);
                    startActivity(AttentionActivity.class);
                    em.putClass(AttentionFragment.class);
                    em.putData("Uid", uid);
                    EventPost.postMainThread(em, 250L);
                    break;
                case R.id.vg4:
                    vgCheck4.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, BallQInfoRecordActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                    break;
                case R.id.vg5:
                    vgCheck5.setVisibility(View.VISIBLE);
                    Intent toAchievementActivity = new Intent(this, AchievementActivity.class);
                    toAchievementActivity.putExtra("Uid", uid);
                    startActivity(toAchievementActivity);
                    break;
            }
        }
    }
}
