/*
 * Shows one article chosen by id, with an author header, the article's web content, a reward grid
 * and a paged comment list, and lets the user like, collect, share and comment. onCreate binds the
 * views, makes the inflated header the list's first row and reads info_id. onRefresh requests the
 * article, its rewards and the first comment page, and load more asks for the following pages.
 * Like, collect and comment post the stored user id and token, update isLike, isCollection, fid
 * and the icons from the reply, and send EventBus messages so the article and collection lists can
 * refresh.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.SoftInputUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.utils.WXUtils;
import com.library.l.d.utils.WebViewUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.pgyersdk.crash.PgyCrashManager;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.bean.RequestResultBean;
import com.velvoto.ballq.main.adapter.BallQCircleCommentItemAdapter;
import com.velvoto.ballq.main.fragment.BallQInfoListFragment;
import com.velvoto.ballq.main.fragment.BallQUserCollectionFragment;
import com.velvoto.ballq.main.services.UserTaskService;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.PopupUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;
import com.velvoto.ballq.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情界面
 */
public class ArticleDetailActivity extends TitleWrapActivity
        implements CustomSwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BallQCircleCommentItemAdapter.OnLongClickUserHeadListener{

    /**
     * These fields are filled by the generated view binder when ButterKnife.bind runs in onCreate,
     * so they are null before that call.
     */
    @Bind(R.id.swipeRefresh)
    CustomSwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @Bind(R.id.editText1)
    EditText editText1;
    @Bind(R.id.ivLike)
    ImageView ivLike;
    @Bind(R.id.btnPublish)
    Button btnPublish;

    /**
     * Holds the comment page last requested: refreshCommentList sets it to 1 for a refresh and
     * adds 1 for each load more, so after two loads more it is 3.
     */
    private int currentPage;
    private ArticleDetailAdapter commentAdapter;
    private ArticleHeaderHolder headerHolder;
    private ArticleGridAdapter gridAdapter;
    /**
     * Holds the last parsed article response and stays null until the first detail load parses.
     * Like, collect and share do nothing while it is null.
     */
    private BallQBean headerBean;
    /**
     * Article id from the info_id extra, 0 when the extra is missing; it goes into every request
     * and every refresh event this screen sends.
     */
    private int infoId;
    private String replideName;//被回复者的名字
    private String repliedId;//被回复者的id
    /**
     * 1 when the article is liked by the user, else 0; it is set from is_like on each load and
     * flipped only by a like response that matches the request.
     */
    private int isLike = 0;
    /**
     * Same 0/1 rule for the favorite state, taken from isc on each load and changed by a
     * successful add or delete.
     */
    private int isCollection = 0;
    /**
     * Favorite record id needed to build the delete URL; it is refreshed from fid on each load and
     * from the data of a successful add.
     */
    private String fid = null;
    /**
     * Limits the user_read event to the first detail response of this activity instance, even when
     * that response later fails to parse.
     */
    private boolean isFirst = true;


    /**
     * ButterKnife.bind must run before initView and initListener, which use the bound views.
     * getDatas then reads the id once the adapters exist. The share icon opens the share popup,
     * whose WeChat buttons are handled in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        setTitleText(ResUtils.getString(R.string.title_article_detail));
        ButterKnife.bind(this);
        initView();
        getDatas();
        initListener();
        setIvTopRight(R.mipmap.share_gold, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.showShare(ArticleDetailActivity.this, ArticleDetailActivity.this, ArticleDetailActivity.this);
            }
        });
    }

    private void initListener() {
        ivLike.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Keeps the list and the send button hidden until data arrives and the input gains focus.
     * Wraps the inflated header as the adapter's header row so it scrolls with the comments.
     */
    private void initView() {
        recyclerView1.setVisibility(View.GONE);
        btnPublish.setVisibility(View.GONE);
        // Gaining focus swaps the like icon for the send button. Losing focus swaps them back,
        // resets the hint and hides the keyboard. On either change the text is cleared 250 ms
        // later, which leaves time for a send click to read the typed text first.
        editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivLike.setVisibility(View.GONE);
                    btnPublish.setVisibility(View.VISIBLE);
                } else {
                    ivLike.setVisibility(View.VISIBLE);
                    btnPublish.setVisibility(View.GONE);
                    editText1.setHint("请输入评论内容");
                    SoftInputUtils.hideSoftInput(ArticleDetailActivity.this);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText1.setText("");
                    }
                }, 250);
            }
        });
        // Load more calls refreshCommentList(true), which requests the next page after
        // currentPage.
        commentAdapter = new ArticleDetailAdapter(this, recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshCommentList(true);
            }
        });
        commentAdapter.setOnLongClickUserHeadListener(this);
        // The header is inflated without a parent. Tapping anywhere on it drops the reply target
        // and closes the input.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_detail_article_item_header, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replideName = null;
                repliedId = null;
                editText1.clearFocus();
                SoftInputUtils.hideSoftInput(ArticleDetailActivity.this);
            }
        });
        headerHolder = new ArticleHeaderHolder(view);
        commentAdapter.addView(headerHolder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        recyclerView1.setAdapter(commentAdapter);
        gridAdapter = new ArticleGridAdapter(this);
        // The reward grid sits inside the header and is filled by the reward-list response in
        // onRefresh.
        headerHolder.gridView.setAdapter(gridAdapter);
        // Both header buttons use this activity's onClick, which tells them apart by view id.
        headerHolder.btRewards.setOnClickListener(this);
        headerHolder.ivUserCollection.setOnClickListener(this);
    }

    private void getDatas() {
        infoId = getIntent().getIntExtra("info_id", 0);
        swipeRefresh.setRefreshing();
    }

    /**
     * Only logs and saves nothing; a recreated activity reads info_id again from its intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.e("Activity被系统回收。。。");
    }

    /**
     * Notifies BallQInfoListFragment of a change to this article. type names the counter, id is
     * infoId as a string and value is the signed change, e.g. user_like with -1 after a like is
     * cancelled.
     */
    private void postRefreshEvent(String type, int value){
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        KLog.e("发送消息:"+type);
        em.putClass(BallQInfoListFragment.class);
        em.putData("type", type);
        em.putData("id", String.valueOf(infoId));
        em.putData("value", value);
        EventBus.getDefault().post(em);
    }

    /**
     * NOTIFY_REFRESH with follow set to change makes the comment adapter update its follow state.
     * NOTIFY_END with Login set to ok reloads the page after a login. Any other data is ignored.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_REFRESH:
                String change = (String) bean.getData("follow");
                if(change!=null&&change.equals("change")){
                    commentAdapter.notifyChangeFollow();
                }
                break;
            case NOTIFY_END:
                String loginState = (String) bean.getData("Login");
                if(!TextUtils.isEmpty(loginState)&&loginState.equals("ok")){
                    swipeRefresh.setRefreshing();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any share popup still open when the activity comes back to the foreground.
        PopupUtils.dismiss();
        // Runs on every resume once the article has loaded. If WXEntryActivity.isPermissionSuccess
        // is set 250 ms later, it clears it and reports a share of this article with type "1" and
        // ignores the result.
        if (headerBean != null) {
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
                        }, "1", headerBean.getData().getId());
                    }
                }
            }, 250);
        }
    }

    /**
     * Resets paging, then sends three independent requests: article detail, reward list and
     * comment page 1. They may finish in any order, and each updates only its own part of the
     * screen.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        KLog.e("dataIntent:" + infoId);
        ApiUtils.articleDetail(String.valueOf(infoId), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                KLog.json(response);
                // The list becomes visible, and the refresh indicator stops, on any detail
                // response, even one that then fails to parse.
                recyclerView1.setVisibility(View.VISIBLE);
                if (isFirst) {
                    isFirst = false;
                    postRefreshEvent("user_read", 1);
                }
                swipeRefresh.onRefreshComplete();
                try {
                    // A body that does not parse as BallQBean is reported to the crash manager,
                    // and headerBean keeps its previous value.
                    headerBean = new Gson().fromJson(response, BallQBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    PgyCrashManager.reportCaughtException(ArticleDetailActivity.this, e);
                    return;
                }
                final BallQBean.DataEntry data = headerBean.getData();
                // Starts the author's profile screen, then posts the author's uid to
                // UserProfileActivity with a 250 ms delay.
                headerHolder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(UserProfileActivity.class);
                        EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                        em.putClass(UserProfileActivity.class);
                        em.putData("Uid",data.getUid());
                        EventPost.postMainThread(em,250);
                    }
                });
                Glide.with(ArticleDetailActivity.this).load(ApiUtils.imgUrl(data.getPt())).asBitmap().placeholder(R.mipmap.user_icon_default).into(headerHolder.ivUserIcon);
                UserProfileUtils.setUserV(data.getIsv(), headerHolder.ivUserIcon, headerHolder.isV);
                headerHolder.tvUserNickName.setText(data.getFname());
                try {
                    // If the time string cannot be parsed or formatted, the date is hidden.
                    headerHolder.tvCreateDate.setText(CalendarUtils.parseStringTZ(data.getCtime()).toString(CalendarUtils.ToString.MM_dd__HHmm));
                    headerHolder.tvCreateDate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    headerHolder.tvCreateDate.setVisibility(View.GONE);
                }
                headerHolder.tvTitle.setText(data.getTitle());
                headerHolder.tvArticleNum.setText(EmptyUtils.getString(data.getArtcount(), "0"));
                // The web view is added only while the container is empty, so later refreshes keep
                // the first content and do not stack further web views.
                if (headerHolder.webLayout.getChildCount() == 0) {
                    try {
                        headerHolder.webLayout.addView(WebViewUtils.getHtmlWebView(ArticleDetailActivity.this, data.getCont()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The comments header is hidden when the comment count is zero.
                headerHolder.vgComments.setVisibility(EmptyUtils.isStringZero(data.getComcount()) ? View.GONE : View.VISIBLE);
                // Each achievement badge is shown only when its image path is non-empty, and is
                // loaded with a dot placeholder.
                if (data.getTitle1() != null && !data.getTitle1().equals("")) {
                    headerHolder.ivAchievement1.setVisibility(View.VISIBLE);
                    Glide.with(ArticleDetailActivity.this).load(ApiUtils.imgUrl(data.getTitle1())).asBitmap().placeholder(R.mipmap.circle_dot).into(headerHolder.ivAchievement1);
                } else {
                    headerHolder.ivAchievement1.setVisibility(View.GONE);
                }
                if (data.getTitle2() != null && !data.getTitle2().equals("")) {
                    headerHolder.ivAchievement2.setVisibility(View.VISIBLE);
                    Glide.with(ArticleDetailActivity.this).load(ApiUtils.imgUrl(data.getTitle2())).asBitmap().placeholder(R.mipmap.circle_dot).into(headerHolder.ivAchievement2);
                } else {
                    headerHolder.ivAchievement2.setVisibility(View.GONE);
                }
                // The server state replaces the local flags on every load, so both icons follow
                // the latest response.
                isCollection = data.isc;
                if (isCollection == 1) {
                    headerHolder.ivUserCollection.setImageResource(R.mipmap.icon_user_collect_checked);
                } else {
                    headerHolder.ivUserCollection.setImageResource(R.mipmap.icon_user_collect_uncheck);
                }

                isLike = data.is_like;
                if (isLike == 1) {
                    ivLike.setImageResource(R.mipmap.icon_like_count);
                } else {
                    ivLike.setImageResource(R.mipmap.icon_like_normal);
                }
                // fid is kept for the favorite delete URL built in userCollect.
                fid = data.fid;
            }
        });
        // Reward errors and parse failures leave the grid unchanged. A parsed list replaces the
        // grid's contents.
        ApiUtils.rewardList(ApiUtils.EType.BALL_ARTICLE_DETAIL, String.valueOf(infoId), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                KLog.json(response);
                BallQListBean bean;
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                gridAdapter.resetDataList(bean.getData());
            }
        });
        // Passing false requests page 1 and hands the result to the adapter as a fresh list.
        refreshCommentList(false);
    }

    /**
     * currentPage moves before the request is sent. loadMore true asks for the next page, so page
     * 2 becomes 3, and false asks for page 1. The flag is passed on to the adapter with the
     * result.
     */
    private void refreshCommentList(final boolean loadMore) {
        currentPage = loadMore ? currentPage + 1 : 1;
        ApiUtils.commentsList(ApiUtils.EType.BALL_ARTICLE_DETAIL, String.valueOf(infoId), currentPage, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                KLog.json(response);
                BallQListBean bean;
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                commentAdapter.refreshDataList(bean.getData(), loadMore);
            }
        });

    }

    /**
     * Users who are not logged in are sent to login. Otherwise this posts to likes/ with action
     * add when isLike is 0 and cancel when it is 1, and it does nothing before the article has
     * loaded.
     */
    private void userLike() {
        boolean isLogin = SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false);
        if (isLogin) {
            if (headerBean != null && headerBean.data != null) {
                String url = ApiUtils.baseUrlV5() + "likes/";
                HashMap<String, String> params = new HashMap<>();
                params.put("user", SPUtil2.read(this, UserProfileUtils.USER_ID, "0"));
                params.put("token", SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null"));
                params.put("object_type", "article");
                params.put("object_id", headerBean.data.getId());
                if (this.isLike == 0) {
                    params.put("action", "add");
                } else {
                    params.put("action", "cancel");
                }
                OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil2.show(ArticleDetailActivity.this, "请求失败");
                    }

                    @Override
                    public void onResponse(String response) throws JSONException {
                        KLog.e(response);
                        // The server message is toasted for every parsed body. State changes only
                        // when the status fits the current flag: 8400 while not liked marks the
                        // article liked and posts +1, and 8401 while liked marks it unliked and
                        // posts -1. Any other pair leaves isLike and the icon as they were.
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject object = new JSONObject(response);
                            if (object != null) {
                                ToastUtil2.show(ArticleDetailActivity.this, object.getString("message"));
                                int status = object.getInt("status");
                                if (status == 8400 && isLike == 0) {
                                    postRefreshEvent("user_like", 1);
                                    isLike = 1;
                                    ivLike.setImageResource(R.mipmap.icon_like_count);
                                } else if (status == 8401 && isLike == 1) {
                                    postRefreshEvent("user_like", -1);
                                    isLike = 0;
                                    ivLike.setImageResource(R.mipmap.icon_like_normal);
                                }
                            }
                        }
                    }
                }, params);
            }
        } else {
            startActivity(LoginOrRegisterActivity.class);
        }
    }

    /**
     * Users who are not logged in are sent to login, and nothing happens before the article loads.
     * The add URL carries the article id, and the delete URL carries fid.
     */
    private void userCollect() {
        boolean isLogin = SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false);
        if (isLogin) {
            if (headerBean == null || headerBean.getData() == null) {
                return;
            }
            String url = ApiUtils.baseUrlV5() + "user/favorites/add/?etype=1&eid=" + headerBean.getData().getId();
            String delUrl = ApiUtils.baseUrlV5() + "user/favorites/del/?etype=1&fid=" + fid;
            HashMap<String, String> params = new HashMap<>();
            // Credentials are attached only when SPUtils also reports a login, which is a separate
            // check from the SPUtil2 read above.
            if (SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
                params.put("user", SPUtil2.read(this, UserProfileUtils.USER_ID, "null"));
                params.put("token", SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null"));
            }
            // The delete URL is used only when the article is collected and fid is known;
            // otherwise the add URL is posted.
            if (isCollection == 1 && !TextUtils.isEmpty(fid)) {
                url = delUrl;
            }
            OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.show("请求失败");
                }

                @Override
                public void onResponse(String response) throws JSONException {
                    KLog.json(response);
                    if (!TextUtils.isEmpty(response)) {
                        // A delete succeeds when the body contains "OK". An add succeeds when the
                        // body parses with status "0", and its data becomes the new fid (data 123
                        // gives fid "123").
                        if (isCollection == 1) {
                            if (response.contains("OK")) {
                                isCollection = 0;
                                ToastUtil2.show(ArticleDetailActivity.this, "取消收藏成功");
                                headerHolder.ivUserCollection.setImageResource(R.mipmap.icon_user_collect_uncheck);
                                refreshCollectionList();
                                return;
                            }
                        } else {
                            RequestResultBean info = new Gson().fromJson(response, RequestResultBean.class);
                            if (info != null && "0".equals(info.status)) {
                                ArticleDetailActivity.this.fid = info.data + "";
                                isCollection = 1;
                                ToastUtil2.show(ArticleDetailActivity.this, "收藏成功");
                                headerHolder.ivUserCollection.setImageResource(R.mipmap.icon_user_collect_checked);
                                refreshCollectionList();
                                return;
                            }
                        }
                    }
                    // Reached for an empty body and for any reply that fails the success rule
                    // described above.
                    ToastUtils.show("收藏失败");
                }
            }, params);

        } else {
            startActivity(LoginOrRegisterActivity.class);
        }
    }

    /**
     * Tells BallQUserCollectionFragment to reload its list after a favorite is added or removed.
     */
    private void refreshCollectionList() {
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        em.putClass(BallQUserCollectionFragment.class);
        em.putData("refresh_collection_list", "ok");
        EventPost.postMainThread(em);
    }

    /**
     * Dispatches by view id for the like and send buttons, the two header buttons and the share
     * popup buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLike:
                userLike();
                break;
            case R.id.btnPublish:
                // Clearing focus first hides the keyboard. The focus listener clears the text only
                // after 250 ms, so sendNewComment still reads what was typed.
                editText1.clearFocus();
                sendNewComment();
                break;
            case R.id.tvIWantGuess:
                ToastUtils.show(ResUtils.getString(R.string.i_want_guess));
                break;
            case R.id.bt_rewards:
                Intent toReward = new Intent(this, RewardActivity.class);
                toReward.putExtra(BallQBean.class.getName(), headerBean);
                toReward.putExtra("type", "article");
                startActivity(toReward);
                break;
            case R.id.iv_user_collection:
                userCollect();
                break;
            case R.id.pwWeChatShareFriends:
                // share(0) and share(1) differ only in the tag passed to WXUtils. Each also
                // uploads a log entry carrying the article id.
                share(0);
                BigDataUtil2.uploadLog(ArticleDetailActivity.this, 99,"1:2:4",1,"0","0",String.valueOf(infoId),"0","0");
                break;
            case R.id.pwWeChatShareFriendCircles:
                share(1);
                BigDataUtil2.uploadLog(ArticleDetailActivity.this, 99,"1:2:3",1,"0","0",String.valueOf(infoId),"0","0");
                break;
        }
    }

    /**
     * Does nothing before the article loads. Otherwise it shares the title, excerpt and url with
     * the given tag and sends the task-complete message.
     */
    private void share(int tag) {
        if (headerBean != null) {
            WXUtils.shareWebPage(headerBean.data.getTitle(), headerBean.data.getExcerpt(), headerBean.getData().getUrl(), tag, R.mipmap.ballq_logo);
            UserTaskService.notifyGetTaskCompleteMessage(this);
        }
    }
    private void sendNewComment() {
        boolean isLogin = SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false);
        if (!isLogin) {
            startActivity(LoginOrRegisterActivity.class);
        } else {
            String comment = editText1.getText().toString().trim();
            if (EmptyUtils.isStringEmpty(comment)) {
                ToastUtils.show(ResUtils.getString(R.string.comment_publish_null));
            } else {
                ToastUtils.show(ResUtils.getString(R.string.requesting));
                SoftInputUtils.hideSoftInput(this);
                String url = ApiUtils.baseUrlV5() + "comment/add/?etype=49&eid=" + infoId;
                HashMap<String, String> params = new HashMap<>();
                if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
                    params.put("user", SPUtil2.read(this, UserProfileUtils.USER_ID, "0"));
                    params.put("token", SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null"));
                }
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
                        ToastUtils.show(ResUtils.getString(R.string.comment_publish_failed));
                        // A failed send also drops the reply target, so the next comment is a
                        // plain one.
                        replideName = null;
                        repliedId = null;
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
                        // Only status 307 reloads the page, posts a +1 user_comment event and
                        // sends the task message. For any parsed reply the server message is shown
                        // and the reply target is cleared.
                        if (bean.getStatus().equals("307")) {
                            swipeRefresh.setRefreshing();
                            postRefreshEvent("user_comment",1);
                            UserTaskService.notifyGetTaskCompleteMessage(ArticleDetailActivity.this);
                        }
                        ToastUtils.show(bean.getMessage());
                        replideName = null;
                        repliedId = null;
                    }
                }, params);
            }
        }
    }

    @Override
    public void onLongClickUserHead(View v, int position) {
        List<BallQListBean.DataEntry> list = commentAdapter.getDataList();
        if (list != null) {
            BallQListBean.DataEntry data = list.get(position);
            if (data != null) {
                editText1.requestFocus();
                SoftInputUtils.showSoftInput(this, editText1);
                replideName = "@" + data.fname + ":";
                repliedId = data.uid;
                editText1.setHint(replideName);
            }
        }
    }
}
