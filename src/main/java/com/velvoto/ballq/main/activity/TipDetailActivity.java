/*
 * Shows one tip: a header with the match, author and pick details and a reward grid, a paged
 * comment list below it, and a bottom bar for liking, guessing and commenting. The entry to show
 * arrives as a NOTIFY_INIT event in onNotifyThisClass, which stores it in data and puts
 * swipeRefresh into its refreshing state. onRefresh, the layout's refresh listener, requests the
 * first comment page, the reward list and the tip detail; the detail reply becomes headerBean and
 * fills the header. Every action handled in onClick does nothing until headerBean is set. Read,
 * like and comment changes are posted to TipFragment as NOTIFY_REFRESH events that carry this
 * tip's id and a +1 or -1 delta.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.SoftInputUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.utils.WXUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.pgyersdk.crash.PgyCrashManager;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.adapter.BallQCircleCommentItemAdapter;
import com.velvoto.ballq.main.fragment.TipFragment;
import com.velvoto.ballq.main.services.UserTaskService;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ChoiceUtils;
import com.velvoto.ballq.utils.GameStateUtils;
import com.velvoto.ballq.utils.PopupUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;
import com.velvoto.ballq.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/***
 *
 * 竞猜详情
 *
 */
public class TipDetailActivity extends TitleWrapActivity implements View.OnClickListener,
        CustomSwipeRefreshLayout.OnRefreshListener, BallQCircleCommentItemAdapter.OnLongClickUserHeadListener{

    /**
     * Pull-to-refresh container whose listener is onRefresh. setRefreshing() is called on it after
     * init and after a successful comment.
     */
    @Bind(R.id.swipeRefresh)
    CustomSwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    /**
     * Comment input. While it has focus, the like and guess controls are hidden and the publish
     * button is shown (see initView).
     */
    @Bind(R.id.editText1)
    EditText editText1;
    @Bind(R.id.btnPublish)
    Button btnPublish;

    @Deprecated @Bind(R.id.ivShare)
    ImageView ivShare;
    @Deprecated @Bind(R.id.ivReward)
    ImageView ivReward;
    @Bind(R.id.tvIWantGuess)
    TextView tvIWantGuess;
    /**
     * Like toggle. Its selected state is copied from is_like in each detail reply, and toZan reads
     * it to choose between "add" and "cancel".
     */
    @Bind(R.id.ivZan)
    ImageView ivZan;

    /**
     * Wraps the header row that is added to adapter. Most detail fields from onRefresh are written
     * into its views.
     */
    private TipDetailHeaderHolder headerHolder;
    private TipDetailAdapter adapter;
    /**
     * Feeds the header's grid with the entries returned by refreshRewardList.
     */
    private ArticleGridAdapter adapter2; // 助威榜

    /**
     * Tip detail from the last accepted onRefresh reply. It is null until then, and every onClick
     * case checks it first.
     */
    private BallQBean headerBean;
    /**
     * Comment page last requested. It is reset to 1 on init and refresh, and raised by one on
     * load-more.
     */
    private int currentPage;
    /**
     * List entry delivered by the NOTIFY_INIT event. It supplies the id for the comment, reward,
     * detail and new-comment requests, and the team fields used by the logo clicks and toGuess.
     */
    private BallQListBean.DataEntry data;

    private String replideName;//回复评论的时候谁的名字
    private String repliedId;//回复的时候被回复的人的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging starts at the first comment page.
        currentPage = 1;
        setContentView(R.layout.activity_detail);
        setTitleText(ResUtils.getString(getResources(), R.string.title_tip_detail));
        // Views must be bound before initView, initListener and initRecyclerView touch them.
        ButterKnife.bind(this);
        initView();
        initListener();
        initRecyclerView();

        // Stays hidden until a detail reply is accepted in onRefresh.
        recyclerView1.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(this);

        // This activity is passed for all three arguments of the share popup. The two share cases
        // in onClick handle ids that this class does not bind itself.
        setIvTopRight(R.mipmap.share_gold, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.showShare(TipDetailActivity.this, TipDetailActivity.this,
                        TipDetailActivity.this);
            }
        });
    }

    private void initView() {
        btnPublish.setVisibility(View.GONE);
        // Focus switches the bottom bar between browse mode (like and guess visible) and typing
        // mode (publish visible). Losing focus also restores the default hint and hides the
        // keyboard.
        editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivZan.setVisibility(View.GONE);
                    tvIWantGuess.setVisibility(View.GONE);
                    btnPublish.setVisibility(View.VISIBLE);
                } else {
                    tvIWantGuess.setVisibility(View.VISIBLE);
                    ivZan.setVisibility(View.VISIBLE);
                    btnPublish.setVisibility(View.GONE);
                    editText1.setHint("请输入评论内容");
                    SoftInputUtils.hideSoftInput(TipDetailActivity.this);
                }
                // Empties the input 250 ms after every focus change, in either direction. The
                // publish handler clears focus and then calls sendNewComment, which reads the text
                // at once, so the comment is read before this clear runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText1.setText("");
                    }
                }, 250);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);

        // The header is inflated once and added to adapter as a header row, so it scrolls together
        // with the comments.
        View headerView = EventApp.inflateView(R.layout.activity_detail_tip_item_header);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replideName = null;
                repliedId = null;
                editText1.clearFocus();
                SoftInputUtils.hideSoftInput(TipDetailActivity.this);
            }
        });
        headerHolder = new TipDetailHeaderHolder(headerView);
        headerHolder.tvBounty.setOnClickListener(this);
        // Tapping the header drops any pending reply target and dismisses the keyboard.
        headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replideName = null;
                repliedId = null;
                SoftInputUtils.hideSoftInput(TipDetailActivity.this);
                editText1.clearFocus();
            }
        });
        // Opens the author's profile and then, after a 250 ms delay, posts the author's uid to it
        // as a NOTIFY_INIT event. It reads headerBean without checking it.
        headerHolder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", headerBean.getData().getUid());
                EventPost.postMainThread(em, 250);
            }
        });
        setLogoClick();

        adapter2 = new ArticleGridAdapter(this);
        headerHolder.gridView.setAdapter(adapter2);

        // The load-more callback fetches the next comment page.
        adapter = new TipDetailAdapter(this, recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshCommentList(true);
            }
        });
        // A long press on a commenter's head calls onLongClickUserHead, which starts a reply to
        // that user.
        adapter.setOnLongClickUserHeadListener(this);
        adapter.addView(headerHolder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        recyclerView1.setAdapter(adapter);
    }

    private void refreshCommentList(final boolean loadMore) {
        // Does nothing until NOTIFY_INIT has set data.
        if (data != null) {
            // Example: with currentPage at 3, load-more requests page 4, while a refresh always
            // requests page 1.
            currentPage = loadMore ? currentPage + 1 : 1;
            ApiUtils.commentsList(ApiUtils.EType.TIP_DETAIL, data.getId(), currentPage, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.show(ResUtils.getString(getResources(), R.string.request_error));
                }

                @Override
                public void onResponse(String response) {
                    BallQListBean bean;
                    try {
                        // A reply that does not parse as a BallQListBean is reported to the crash
                        // manager and leaves the list unchanged.
                        bean = new Gson().fromJson(response, BallQListBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        PgyCrashManager.reportCaughtException(TipDetailActivity.this, e);
                        return;
                    }
                    // loadMore is passed on so the adapter can tell a next page from a fresh first
                    // page. The header's comment section is hidden whenever the adapter ends up
                    // with no comments.
                    adapter.refreshDataList(bean.getData(), loadMore);
                    headerHolder.vgComments.setVisibility(adapter.getDataCount() == 0 ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    private void refreshRewardList() {
        if (data != null) {
            ApiUtils.rewardList(ApiUtils.EType.TIP_DETAIL, data.getId(), new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                }

                @Override
                public void onResponse(String response) {
                    BallQListBean bean;
                    try {
                        // A parse failure here is only printed and is not reported, unlike in the
                        // comment list.
                        bean = BeanUtils.getBallQListBean(response);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        return;
                    }
                    // An empty reward list hides the grid without resetting adapter2, so older
                    // entries stay in the adapter but are not shown.
                    if (bean.getData().size() == 0) {
                        headerHolder.gridView.setVisibility(View.GONE);
                    } else {
                        headerHolder.gridView.setVisibility(View.VISIBLE);
                        adapter2.resetDataList(bean.getData());
                    }
                }
            });
        }
    }

    /**
     * Each team logo opens TipsHistoryActivity and, 250 ms later, sends it that team's id, logo,
     * name and the event type. The two listeners differ only in whether they read the ht or the at
     * fields of data.
     */
    private void setLogoClick() {
        headerHolder.ivHtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TipsHistoryActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(TipsHistoryActivity.class);
                em.putData("TeamId",data.getHtid());
                em.putData("TeamLogo",data.getHtlogo());
                em.putData("TeamName",data.getHtname());
                em.putData("Etype",data.getEtype());
                EventPost.postMainThread(em, 250);
            }
        });
        headerHolder.ivAtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TipsHistoryActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(TipsHistoryActivity.class);
                em.putData("TeamId",data.getAtid());
                em.putData("TeamLogo",data.getAtlogo());
                em.putData("TeamName",data.getAtname());
                em.putData("Etype",data.getEtype());
                EventPost.postMainThread(em, 250);
            }
        });
    }

    private void initListener() {
        // All three bottom-bar controls share onClick, which switches on the view id.
        tvIWantGuess.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
        ivZan.setOnClickListener(this);
    }

    /**
     * Tells TipFragment how one counter of this tip changed: type names the counter and value is
     * the delta. Example: ("user_like", -1) after a like is cancelled. It needs data to be set,
     * because it reads the tip id from it.
     */
    private void postRefreshEvent(String type, int value) {
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        em.putClass(TipFragment.class);
        em.putData("type", type);
        em.putData("id", data.getId());
        em.putData("value", value);
        EventBus.getDefault().post(em);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    // A new entry restarts paging. The entry is stored under its class name as the
                    // key. If that value is of another type, the cast throws into the catch and
                    // leaves data unchanged.
                    currentPage = 1;
                    data = (BallQListBean.DataEntry) bean.getData(BallQListBean.DataEntry.class.getName());
                    swipeRefresh.setRefreshing();
                    UserTaskService.notifyGetTaskCompleteMessage(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Makes the "user_read" event fire only on the first accepted detail load of this activity
     * instance, not on later refreshes.
     */
    private boolean isFirst = true;
    private void refreshUserProfile(BallQBean.DataEntry data) {
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getPt()), headerHolder.ivUserIcon);
        UserProfileUtils.setUserV(data.getIsv(), headerHolder.ivUserIcon, headerHolder.ivV);
        headerHolder.tvUserNickName.setText(data.getFname());
        // A creation time that cannot be parsed hides the time field instead of showing stale
        // text.
        try {
            headerHolder.tvArticleTime.setText(CalendarUtils.parseStringTZ(data.getCtime()).
                    toString(CalendarUtils.ToString.MM_dd__HHmm));
            headerHolder.tvArticleTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            headerHolder.tvArticleTime.setVisibility(View.GONE);
        }

        headerHolder.tvTipCount.setText(data.getTipcount());
        try {
            // wins is a fraction; "0.625" is shown as 62.50%, formatted with the default locale.
            // If parsing fails, the previous text is kept.
            float f = Float.parseFloat(data.wins);
            headerHolder.tvWinPercent.setText(String.format(Locale.getDefault(), "%.2f", f * 100F) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }

        headerHolder.tvRor.setText(EmptyUtils.getPercent(data.getRor(), "0%"));
        headerHolder.tvBonCount.setText(EmptyUtils.getString(data.getBtyc(), "0"));

        try {
            headerHolder.tvChoice.setText(ChoiceUtils.bettingMsg(data.getChoice(), data.getOtype(), 
                    data.getOdata()));
            headerHolder.tvChoice.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
            headerHolder.tvChoice.setVisibility(View.GONE);
        }

        try {
            // sam is divided by 100 using integer division, so "1250" shows 12 and "99" shows 0. A
            // non-numeric value also shows 0.
            int sam = Integer.parseInt(data.sam);
            headerHolder.tvSam.setText(String.valueOf(sam/100));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            headerHolder.tvSam.setText(String.valueOf(0));
        }

        try {
            // WIN, LOSE and GONE each set their own icon. Any other result hides the icon view.
            switch (ChoiceUtils.getResult(data.getStatus())) {
                case WIN:
                    headerHolder.ivBetResult.setImageResource(R.mipmap.win_icon);
                    break;
                case LOSE:
                    headerHolder.ivBetResult.setImageResource(R.mipmap.lose_icon);
                    break;
                case GONE:
                    headerHolder.ivBetResult.setImageResource(R.mipmap.gone_icon);
                    break;
                default:
                    headerHolder.ivBetResult.setVisibility(View.GONE);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the texts set just above, so it must stay after them. When tvSam shows 0 and
        // tvChoice was hidden, tvSam, imageView2 and the result icon are hidden as well.
        if (headerHolder.tvSam.getText().toString().trim().equals("0") && headerHolder
                .tvChoice.getVisibility() == View.GONE) {
            headerHolder.tvSam.setVisibility(View.GONE);
            headerHolder.imageView2.setVisibility(View.GONE);
            headerHolder.ivBetResult.setVisibility(View.GONE);
        }

        UserProfileUtils.setUserAchievementShowing(data.getTitle1(), headerHolder.ivAchievement1,
                data.getTitle2(), headerHolder.ivAchievement2);
    }

    private void refreshTeamData(BallQBean.DataEntry data) {
        headerHolder.tvTourName.setText(data.getTourname());
        headerHolder.tvHtName.setText(data.getHtname());
        headerHolder.tvAtName.setText(data.getAtname());
        try {
            CalendarUtils matchCal = CalendarUtils.parseStringTZ(data.getMtime());
            // A match whose start is in the future shows its date and time. A match that has
            // started shows the score, for example "2 - 1", along with the state text from
            // GameStateUtils.
            if (matchCal.timeMillis > System.currentTimeMillis()) {
                headerHolder.tvMatchDate.setText(matchCal.toString(CalendarUtils.ToString.MM_dd));
                headerHolder.tvMatchTime.setText(matchCal.toString(CalendarUtils.ToString.HHmm));
            } else {
                headerHolder.tvMatchDate.setText(String.valueOf(data.getHtscore() + " - " + data.getAtscore()));
                try {
                    headerHolder.tvMatchTime.setText(GameStateUtils.getGameState(data.getMstatus(), data.getEtype()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The gray circle is set as the default image before both logo loads.
        ImageLoaderUtils.setDefImage(R.drawable.circle_gray);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getHtlogo()), headerHolder.ivHtLogo);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getAtlogo()), headerHolder.ivAtLogo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivZan:
                if (headerBean != null) {
                    toZan();
                }
                break;
            case R.id.btnPublish:
                if (headerBean != null) {
                    // Clearing focus returns the bar to browse mode before the comment is sent.
                    editText1.clearFocus();
                    sendNewComment();
                }
                break;

            case R.id.tvIWantGuess:
                // start guess activity
                if (headerBean != null) {
                    toGuess();
                }
                break;

            case R.id.vgOtherTips:
                if (headerBean != null) {
                    // Uploads a log record whose first value is 0 when etype is "0" and 1
                    // otherwise, then opens the match page.
                    BigDataUtil2.uploadLog(this, data.etype.equals("0") ? 0 : 1, "1:1:1",
                            1, "0", data.id, "0", "0", "0");
                    toMoreTips();
                }
                break;

            case R.id.tvBounty:
                if (headerBean != null) {
                    Intent toReward = new Intent(this, RewardActivity.class);
                    // RewardActivity receives the whole detail bean and the type "tip".
                    toReward.putExtra(BallQBean.class.getName(), headerBean);
                    toReward.putExtra("type", "tip");
                    startActivity(toReward);
                }
                break;

            // Share tag 0 is used for the friends target and 1 for the circles target; share
            // passes it on to WXUtils.
            case R.id.pwWeChatShareFriends:
                if (headerBean != null) {
                    share(0);
                }
                break;

            case R.id.pwWeChatShareFriendCircles:
                if (headerBean != null) {
                    share(1);
                }
                break;
        }
    }

    private void toZan() {
        if (headerBean != null) {
            // Sends "cancel" when the icon is currently selected and "add" otherwise. The icon
            // changes only after the server answers.
            ApiUtils.dianZan("tip", headerBean.data.id,  ivZan.isSelected() ? "cancel" : "add", new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.show(ResUtils.getString(TipDetailActivity.this.getResources(),
                            R.string.request_error));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Status 8400 selects the icon and reports +1, and 8401 deselects it and
                        // reports -1. Any other status leaves the icon unchanged. The server
                        // message is shown for every reply that parses.
                        switch (object.getInt("status")) {
                            case 8400:
                                ivZan.setSelected(true);
                                postRefreshEvent("user_like", 1);
                                break;
                            case 8401:
                                ivZan.setSelected(false);
                                postRefreshEvent("user_like", -1);
                                break;
                        }
                        ToastUtils.show(object.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void share(int tag) {
        if (headerBean != null) {
            // The title puts the author's nickname in front of a fixed phrase, and getShareTitle
            // supplies the description. Each share also notifies the task service.
            WXUtils.shareWebPage(headerBean.getData().getFname() + "在球商爆料", getShareTitle(),
                    headerBean.getData().getUrl(), tag, R.mipmap.ballq_logo);
            UserTaskService.notifyGetTaskCompleteMessage(this);
        }
    }

    private String getShareTitle() {
        if (headerBean == null) {
            return "";
        } else {
            BallQBean.DataEntry dataEntry = headerBean.getData();
            // Example: teams A and B with content "text" and no odds give "AVSB,text". With a pick
            // message "x @ 1.9", its spaces are removed, "@" is replaced by a fixed label, and a
            // comma follows it.
            StringBuilder sb = new StringBuilder();
            sb.append(dataEntry.getHtname());
            sb.append("VS");
            sb.append(dataEntry.getAtname());
            sb.append(",");
            // the odds text, when present, goes before the content
            if (!EmptyUtils.isStringEmpty(dataEntry.getOdata())) {
                try {
                    String otype = ChoiceUtils.bettingMsg(dataEntry.getChoice(), dataEntry.getOtype(), dataEntry.getOdata());
                    if (!EmptyUtils.isStringEmpty(otype)) {
                        sb.append(otype.replaceAll(" ", "").replaceAll("@", "赔率"));
                        sb.append(",");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sb.append(dataEntry.getCont());
            return sb.toString();
        }
    }

    private void toMoreTips() {
        // Opens the match page for this tip's event, passing eid and etype as strings.
        if (data != null) {

            Intent i = new Intent(this, MatchDetailActivity.class);
            i.putExtra("eid", String.valueOf(data.eid));
            i.putExtra("etype", String.valueOf(data.etype));
            startActivity(i);
        }
    }

    private void toGuess() {
        // Users who are not logged in are sent to the login screen instead.
        if (!SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            startActivity(LoginOrRegisterActivity.class);
        } else {
            try {
                // A match whose start time has passed cannot be bet on. A start time that cannot
                // be parsed falls into the catch, and nothing happens.
                if (CalendarUtils.parseStringTZ(data.getMtime()).timeMillis < System.currentTimeMillis()) {
                    ToastUtil2.show(this, R.string.match_progress_ended);
                } else {
                    // Copies only the match fields of the list entry into a new
                    // BallQBean.DataEntry, which is passed as the "match_data" extra.
                    BallQBean.DataEntry dataEntry = new BallQBean.DataEntry();
                    dataEntry.id = data.getId();
                    dataEntry.etype = data.getEtype();
                    dataEntry.eid = data.getEid();
                    dataEntry.tourname = data.tourname;
                    dataEntry.atid = data.atid;
                    dataEntry.atname = data.atname;
                    dataEntry.atlogo = data.atlogo;
                    dataEntry.atscore = data.atscore;
                    dataEntry.htid = data.htid;
                    dataEntry.htname = data.htname;
                    dataEntry.htlogo = data.htlogo;
                    dataEntry.htscore = data.htscore;
                    dataEntry.mtime = data.mtime;
                    Intent intent = new Intent(this, BallQMatchGuessBettingActivity.class);
                    intent.putExtra("match_data", dataEntry);
                    startActivityForResult(intent, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendNewComment() {
        if (!SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            startActivity(LoginOrRegisterActivity.class);
        } else {
            // Input that is only whitespace counts as empty and only shows a toast.
            String comment = editText1.getText().toString().trim();
            if (EmptyUtils.isStringEmpty(comment)) {
                ToastUtil2.show(this, R.string.comment_publish_null);
            } else {
                SoftInputUtils.hideSoftInput(this);
                if (data != null) {
                    // The URL carries the tip id as eid; etype is fixed in the query.
                    String url = ApiUtils.baseUrlV5() + "comment/add/?etype=38&eid=" + data.getId();
                    HashMap<String, String> params = new HashMap<>();
                    // This read passed at the top of the method, so user and token are added here.
                    // "0" and "null" are the defaults used when nothing is stored.
                    if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
                        params.put("user", SPUtil2.read(this, UserProfileUtils.USER_ID, "0"));
                        params.put("token", SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null"));
                    }
                    // When replying, the "@name:" prefix is added unless the text already contains
                    // it, so "nice" becomes "@x:nice". reply_id names the user being replied to.
                    if (!TextUtils.isEmpty(repliedId)) {
                        if (!comment.contains(replideName)) {
                            comment = replideName + comment;
                        }
                        params.put("reply_id", repliedId);
                    }
                    params.put("cont", comment);
                    OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // The reply target is cleared whether the send fails or succeeds, so
                            // the next comment is a plain one.
                            replideName = null;
                            repliedId = null;
                            ToastUtils.show(ResUtils.getString(R.string.request_error));
                        }

                        @Override
                        public void onResponse(String response) {
                            replideName = null;
                            repliedId = null;
                            BallQListBean bean;
                            try {
                                bean = BeanUtils.getBallQListBean(response);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                return;
                            }
                            // Only status "307" notifies the task service, reloads the list and
                            // reports +1 comment. The server message is shown for any status that
                            // parses.
                            if (bean.getStatus().equals("307")) {
                                UserTaskService.notifyGetTaskCompleteMessage(TipDetailActivity.this);
                                swipeRefresh.setRefreshing();
                                postRefreshEvent("user_comment", 1);
                            }
                            ToastUtils.show(bean.getMessage());
                        }
                    }, params);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is logged before the detail has loaded. onResume uploads the same record with 1
        // in the fourth argument, and this one uses 2.
        if (headerBean != null) {
            BigDataUtil2.uploadLog(this, headerBean.data.etype.equals("0") ? 0 : 1, "1:1:4", 2, "0", data.id,
                    "0", "0", "0");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (headerBean != null) {
            // The delayed share check below runs only once headerBean is set, so it can read the
            // tip id.
            BigDataUtil2.uploadLog(this, headerBean.data.etype.equals("0") ? 0 : 1, "1:1:4", 1, "0", data.id,
                    "0", "0", "0");
            // After 250 ms, if WXEntryActivity.isPermissionSuccess is set, it is cleared and the
            // share is reported for this tip. The reply is ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (WXEntryActivity.isPermissionSuccess) {
                        WXEntryActivity.isPermissionSuccess = false;
                        ApiUtils.notifyShareSuccessToServer(new OkHttpUtils.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {

                            }
                        }, "0", headerBean.getData().getId());
                    }
                }
            }, 250);
        }
        // The share popup is dismissed on every resume, even before the detail has loaded.
        PopupUtils.dismiss();
    }

    @Override
    public void onRefresh() {
        // Starts three independent requests: comments from page 1, rewards, and the detail. Only
        // an accepted detail reply makes the list visible again; an error or a rejected status
        // keeps it hidden.
        currentPage = 1;
        recyclerView1.setVisibility(View.GONE);
        refreshCommentList(false);
        refreshRewardList();
        ApiUtils.tipDetail(data.getEid(), data.getId(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                recyclerView1.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // The refresh indicator is stopped before parsing, so a reply that fails to parse
                // still ends the refresh.
                swipeRefresh.onRefreshComplete();
                BallQBean bean;
                try {
                    bean = BeanUtils.getBallQBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // A reply is accepted only when status is "0" and message is "ok", in any letter
                // case.
                if (bean.getStatus().equals("0") && bean.getMessage().equalsIgnoreCase("ok")) {
                    headerBean = bean;
                    if (isFirst) {
                        isFirst = false;
                        postRefreshEvent("user_read", 1);
                    }
                    BallQBean.DataEntry data = headerBean.data;
                    // The like icon follows the server's is_like, where 1 means selected.
                    ivZan.setSelected(headerBean.data.is_like == 1);
                    refreshTeamData(data);
                    refreshUserProfile(data);
                    try{
                        TextView tv = (TextView) headerHolder.webLayout.getChildAt(0);
                        // A leading newline in the content is replaced by two ideographic spaces
                        // (U+3000), so the text starts indented instead of with a blank line.
                        // Empty content makes substring throw; that is caught and the old text
                        // stays.
                        if("\n".equals(data.getCont().substring(0, 1))){
                            String text = data.getCont().replaceFirst("\n", "\u3000\u3000");
                            tv.setText(text);
                        } else {
                            tv.setText(data.getCont());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // mtcount includes this tip, so "3" shows 2 other tips. A zero value (per
                    // EmptyUtils) or "1" hides the entry.
                    if(!EmptyUtils.isStringZero(data.getMtcount()) && !data.getMtcount().equals("1")){
                        headerHolder.vgOtherTips.setVisibility(View.VISIBLE);
                        headerHolder.tvOtherTipNum.setText(String.valueOf(Integer.parseInt(data.getMtcount()) - 1));
                        headerHolder.vgOtherTips.setOnClickListener(TipDetailActivity.this);
                    } else {
                        headerHolder.vgOtherTips.setVisibility(View.GONE);
                    }

                    // 球探风向标
                    headerHolder.ivLike1.setSelected(false);
                    // These resets, together with ivLike1's just above, must come before the
                    // switch, which only ever selects marks.
                    headerHolder.ivLike2.setSelected(false);
                    headerHolder.ivLike3.setSelected(false);
                    headerHolder.ivLike4.setSelected(false);
                    headerHolder.ivLike5.setSelected(false);
                    // intentional fall-through: each level also selects all lower ones
                    switch (data.confidence) {
                        // Example: confidence 30 selects ivLike3, ivLike2 and ivLike1. A value
                        // that is not 10, 20, 30, 40 or 50 selects none.
                        case 50:
                            headerHolder.ivLike5.setSelected(true);
                        case 40:
                            headerHolder.ivLike4.setSelected(true);
                        case 30:
                            headerHolder.ivLike3.setSelected(true);
                        case 20:
                            headerHolder.ivLike2.setSelected(true);
                        case 10:
                            headerHolder.ivLike1.setSelected(true);
                    }

                    recyclerView1.setVisibility(View.VISIBLE);
                    // The confidence block is shown for any positive value, even one that selected
                    // no marks.
                    if (data.confidence > 0) {
                        headerHolder.layoutConfidenceData.setVisibility(View.VISIBLE);
                    } else {
                        headerHolder.layoutConfidenceData.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView1.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLongClickUserHead(View v, int position) {
        List<BallQListBean.DataEntry> list = adapter.getDataList();
        if (list != null) {
            // position is used directly as an index into the adapter's data list.
            BallQListBean.DataEntry info = list.get(position);
            if (info != null) {
                // Requesting focus switches the bar to typing mode and schedules initView's
                // delayed clear of the input.
                editText1.requestFocus();
                SoftInputUtils.showSoftInput(this, editText1);
                // Example: fname "x" gives the hint "@x:"; sendNewComment later puts this in front
                // of the text unless the text already contains it.
                replideName = "@" + info.fname + ":";
                repliedId = info.uid;
                editText1.setHint(replideName);
            }
        }
    }
}
