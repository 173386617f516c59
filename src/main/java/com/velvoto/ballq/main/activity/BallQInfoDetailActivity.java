/*
 * Shows one article, picked by the "info_id" intent extra, as a pull-to-refresh RecyclerView: a
 * header (author info, title, HTML body, reward grid) above a paged list of comments. onCreate
 * builds the views and the header, then getDatas starts three independent async requests for the
 * detail, the bounties and comment page 1. Each reply is parsed by Gson into one of the nested
 * wrapper classes and fills either views inside headerView or the comment list shared with the
 * adapter. currentPages is the shared paging cursor: a refresh resets it to 1, and each reply with
 * 10 or more comments advances it for the next load-more. userLike and userCollect post toggle
 * requests when logged in and flip isLike or isCollection from the server reply; otherwise they
 * open the login screen.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.SoftInputUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.utils.WebViewUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQInfoEntity;
import com.velvoto.ballq.bean.BallQInfoUserCommentEntity;
import com.velvoto.ballq.bean.BallQUserRewardHeaderEntity;
import com.velvoto.ballq.bean.RequestResultBean;
import com.velvoto.ballq.main.adapter.BallQInfoUserCommentAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.utils.PopupUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BallQInfoDetailActivity extends TitleWrapActivity implements SwipeRefreshLayout.OnRefreshListener, View
        .OnClickListener, AutoLoadMoreRecyclerView.OnLoadMoreListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private AutoLoadMoreRecyclerView recyclerView;
    private EditText etComments;
    private ImageView ivLike;
    private Button btPublish;
    private View headerView;
    /**
     * Last article parsed from the detail reply; it is replaced on each refresh and stays null
     * until the first reply carries data.
     */
    private BallQInfoEntity infoEntity = null;

    /**
     * Read from the intent in getDatas and reused in every request URL and in the like and
     * favorite calls.
     */
    private int infoId;
    /**
     * 1-based page number for the next comment request, advanced only by a reply holding 10 or
     * more comments.
     */
    private int currentPages = 1;
    private BallQInfoUserCommentAdapter adapter = null;
    /**
     * The adapter keeps this exact instance, so replies must change its contents in place rather
     * than assign a new list.
     */
    private List<BallQInfoUserCommentEntity> commentEntityList = null;
    private ArticleGridAdapter userRewardHeaderAdapter = null;
    /**
     * Created lazily by the first bounties reply that has data, together with the grid adapter.
     */
    private List<BallQUserRewardHeaderEntity> userRewardHeaderEntityList = null;

    /**
     * 0 or 1; it chooses the like action sent and changes only when the like reply confirms it.
     */
    private int isLike = 0;
    private int isCollection = 0;
    /**
     * Favorite id taken from the add reply; it stays null until then and is needed to build the
     * delete URL.
     */
    private String fid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballq_info_detail);
        initViews();
    }

    private void initViews() {
        setTitleText(getResources().getString(R.string.title_article_detail));
        setIvTopRight(R.mipmap.share_gold, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.showShare(BallQInfoDetailActivity.this, BallQInfoDetailActivity.this,
                        BallQInfoDetailActivity.this);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (AutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnLoadMoreListener(this);

        etComments = (EditText) findViewById(R.id.et_comment_infos);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        ivLike.setOnClickListener(this);
        btPublish = (Button) findViewById(R.id.btnPublish);
        btPublish.setOnClickListener(this);

        // While the input has focus the publish button replaces the like icon; losing focus swaps
        // them back and hides the keyboard.
        etComments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivLike.setVisibility(View.GONE);
                    btPublish.setVisibility(View.VISIBLE);
                } else {
                    ivLike.setVisibility(View.VISIBLE);
                    btPublish.setVisibility(View.GONE);
                    SoftInputUtils.hideSoftInput(BallQInfoDetailActivity.this);
                }

                // This runs on both gaining and losing focus, so the field is emptied 250 ms after
                // each focus change, including any unsent text.
                etComments.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etComments.setText("");
                    }
                }, 250);
            }
        });

        // The header and adapter must exist before the requests start, because every reply handler
        // looks up views in headerView or writes to the adapter's list.
        addHeader();
        getDatas();
    }

    private void getDatas() {
        Intent intent = getIntent();
        // A missing extra gives -1, which then goes into the URLs as it is, for example
        // "article/-1/".
        infoId = intent.getIntExtra("info_id", -1);

        setRefreshing();
        getBallQInfoDetail(infoId);
        getBallQInfoBounties(infoId);
        getBallQInfoComments(infoId, currentPages, false);
    }

    private void addHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_ballq_info_detail_header, null);

        ImageView ivCollection = (ImageView) headerView.findViewById(R.id.iv_user_collection);
        ivCollection.setOnClickListener(this);

        recyclerView.addHeaderView(headerView);

        // The adapter receives this instance and later replies fill it, so notifyDataSetChanged is
        // enough to show new items.
        commentEntityList = new ArrayList<>(10);
        adapter = new BallQInfoUserCommentAdapter(commentEntityList);
        recyclerView.setAdapter(adapter);
    }

    private void setRefreshing() {
        // Posting defers the call to the view's message queue, so it runs after the layout has
        // been attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void onRefreshCompelete() {
        // The spinner stops 1 second after this call, so it stays visible at least that long after
        // a reply.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    /**
     * 获取球Q资讯详情
     *
     * @param id
     */
    private void getBallQInfoDetail(int id) {
        // For id 42 the URL ends in "article/42/".
        String url = ApiUtils.baseUrlV5() + "article/" + id + "/";
        KLog.e("url:" + url);
        HashMap<String, String> params = new HashMap<>(2);
        // The user id and token are sent only when logged in; otherwise the POST goes out with
        // empty params.
        if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            params.put("user", SPUtil2.read(this, UserProfileUtils.USER_ID, "null"));
            params.put("token", SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null"));
        }

        OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show("请求失败");
            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                onSuccessGetBallQInfoResponse(response);
            }
        }, params);
    }

    /**
     * The whole body is mapped onto BallQInfoDetailInfos; status and message are not checked, and
     * a null data field makes initBallQInfoDetails do nothing.
     */
    public void onSuccessGetBallQInfoResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            BallQInfoDetailInfos infos = new Gson().fromJson(response, BallQInfoDetailInfos.class);
            if (infos != null) {
                infoEntity = infos.data;
                initBallQInfoDetails(headerView, infos.data);
            }
        }
    }

    /**
     * Each call fills the header views from info, so a refresh rewrites them in place; a null info
     * leaves the header unchanged.
     */
    private void initBallQInfoDetails(View view, BallQInfoEntity info) {
        if (info != null) {
            RelativeLayout layoutUserHeader = (RelativeLayout) view.findViewById(R.id.layout_user_info);
            // The background comes from CommonUtils.getRandomImageBackgournd on every call,
            // including each refresh.
            layoutUserHeader.setBackgroundResource(CommonUtils.getRandomImageBackgournd());

            ImageView ivUserHeader = (ImageView) view.findViewById(R.id.ivUserIcon);
            ImageView isV = (ImageView) view.findViewById(R.id.isV);
            Glide.with(this)
                    .load(ApiUtils.imgUrl(info.getPt()))
                    .asBitmap()
                    .placeholder(R.mipmap.user_icon_default)
                    .into(ivUserHeader);

            // The isV view is shown only when getIsv() returns 1; any other value hides it.
            if (info.getIsv() == 1) {
                isV.setVisibility(View.VISIBLE);
            } else {
                isV.setVisibility(View.GONE);
            }

            TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvUserName.setText(info.getFname());

            ImageView ivUserAchievement01 = (ImageView) view.findViewById(R.id.iv_user_achievement01);
            ImageView ivUserAchievement02 = (ImageView) view.findViewById(R.id.iv_user_achievement02);
            // Each achievement image is loaded only when its path is non-empty; otherwise it is
            // set to GONE and takes no space.
            if (!TextUtils.isEmpty(info.getTitle1())) {
                ivUserAchievement01.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(ApiUtils.imgUrl(info.getTitle1()))
                        .asBitmap()
                        .into(ivUserAchievement01);
            } else {
                ivUserAchievement01.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.getTitle2())) {
                ivUserAchievement02.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(ApiUtils.imgUrl(info.getTitle2()))
                        .asBitmap()
                        .into(ivUserAchievement02);
            } else {
                ivUserAchievement02.setVisibility(View.GONE);
            }

            TextView tvArticles = (TextView) view.findViewById(R.id.tv_user_write_article_counts);
            // valueOf is needed because setText(int) would read the number as a string resource
            // id.
            tvArticles.setText(String.valueOf(info.getArtcount()));

            TextView tvCreateDate = (TextView) view.findViewById(R.id.tv_create_date);

            TextView tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);

            ImageView ivUserCollection = (ImageView) view.findViewById(R.id.iv_user_collection);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText(info.getTitle());

            ViewGroup layoutWebView = (ViewGroup) view.findViewById(R.id.webLayout);
            // The WebView is added only while the container is empty, so a refresh never stacks a
            // second one and the body loaded first stays in place.
            if (layoutWebView.getChildCount() == 0) {
                // If building the WebView throws, the trace is printed and the header stays
                // without a body.
                try {
                    layoutWebView.addView(WebViewUtils.getHtmlWebView(this, info.getCont()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取球Q资讯评论
     *
     * @param id
     * @param pages
     * @param isLoadMore
     */
    private void getBallQInfoComments(int id, int pages, final boolean isLoadMore) {
        // For id 42 and page 2 the URL ends in "comments/?etype=49&eid=42&p=2".
        String url = ApiUtils.baseUrlV5() + "comments/?etype=49&eid=" + id + "&p=" + pages;

        OkHttpUtils.getAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A first-page failure stops the spinner; a load-more failure is reported to the
                // RecyclerView instead.
                if (!isLoadMore) {
                    onRefreshCompelete();
                } else {
                    recyclerView.setLoadMoreDataFailed();
                }
            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                // The spinner stop is scheduled before parsing, so an exception thrown while
                // parsing still lets it end.
                if (!isLoadMore) {
                    onRefreshCompelete();
                }
                onGetBallQInfoCommentsResponse(response, isLoadMore);
            }
        });
    }

    private void onGetBallQInfoCommentsResponse(String response, boolean isLoadMore) {
        if (!TextUtils.isEmpty(response)) {
            BallQInfoUserCommentListInfos infos = new Gson().fromJson(response, BallQInfoUserCommentListInfos.class);
            if (infos != null && infos.data != null) {
                // A refresh or first load goes through CommonUtils.getListDatas and a load-more
                // through addListDatas; both write into the adapter's list.
                if (!isLoadMore) {
                    CommonUtils.getListDatas(commentEntityList, infos.data);
                } else {
                    CommonUtils.addListDatas(commentEntityList, infos.data);
                }
                adapter.notifyDataSetChanged();

                // Pages hold 10 items: page 1 with 10 moves currentPages to 2, and if page 2 then
                // returns 4 paging ends with currentPages still 2.
                if (infos.data.size() < 10) {
                    recyclerView.setLoadMoreDataComplete();
                } else {
                    recyclerView.setStartLoadMore();
                    currentPages++;
                }
            }
        }
    }

    /**
     * 获取球Q赏金列表
     *
     * @param id
     */
    private void getBallQInfoBounties(int id) {
        // Bounties are fetched once per screen without paging, and a failed request is ignored.
        String url = ApiUtils.baseUrlV5() + "bounties/?etype=49&eid=" + id;

        OkHttpUtils.getAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                initUserRewardHeaders(response);
            }
        });
    }

    private void initUserRewardHeaders(String response) {
        if (!TextUtils.isEmpty(response)) {
            BallQInfoUserRewardHeaderListInfo info = new Gson().fromJson(response,
                    BallQInfoUserRewardHeaderListInfo.class);
            if (info != null && info.data != null) {
                // Later replies append to the same list, and the grid is bound to an adapter only
                // on the first reply.
                if (userRewardHeaderEntityList == null) {
                    userRewardHeaderEntityList = new ArrayList<BallQUserRewardHeaderEntity>(10);
                }
                userRewardHeaderEntityList.addAll(info.data);

                if (userRewardHeaderAdapter == null) {
                    userRewardHeaderAdapter = new ArticleGridAdapter(this, userRewardHeaderEntityList);
                    // The grid lives in the header, so headerView must already be inflated.
                    GridView gridView = (GridView) headerView.findViewById(R.id.gridView);
                    gridView.setAdapter(userRewardHeaderAdapter);
                }
            }
        }
    }

    /**
     * Each wrapper mirrors the JSON envelope {message, status, data}; Gson fills these
     * package-private fields by matching the field names.
     */
    public static final class BallQInfoDetailInfos {
        String message;
        int status;
        BallQInfoEntity data;
    }

    public static final class BallQInfoUserCommentListInfos {
        String message;
        int status;
        List<BallQInfoUserCommentEntity> data;
    }

    public static final class BallQInfoUserRewardHeaderListInfo {
        String message;
        int status;
        List<BallQUserRewardHeaderEntity> data;
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the article detail and the comments. The bounties are not requested
        // again, since their list is only appended to.
        currentPages = 1;
        getBallQInfoDetail(infoId);
        getBallQInfoComments(infoId, currentPages, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLike: //点赞
            case R.id.iv_user_collection: //收藏
            case R.id.btnPublish://发布评论
        }
    }

    @Override
    public void onLoadMore() {
        // The request starts 1 second later and uses currentPages, which the previous full page
        // has already advanced.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBallQInfoComments(infoId, currentPages, true);
            }
        }, 1000);
    }

    /**
     * 用户点赞接口
     * 传参方式：post
     * 传参内容：{user: 用户id, token: 登录token, object_type: 点赞对象类型（topic、comment、article、bounty）,
     * object_id: 点赞对象id, action: 动作（add、cancel）
     */
    private void userLike() {
        // When not logged in, no request is sent and the login screen opens instead.
        if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            String url = ApiUtils.baseUrlV5() + "likes/";

            HashMap<String, String> params = new HashMap<>();
            params.put("user", SPUtil2.read(this, UserProfileUtils.USER_ID, "0"));
            params.put("token", SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null"));
            params.put("object_type", "article");
            params.put("object_id", String.valueOf(infoId));
            // The action follows the current flag: 0 sends "add", any other value sends "cancel".
            if (isLike == 0) {
                params.put("action", "add");
            } else {
                params.put("action", "cancel");
            }

            OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtil2.show(BallQInfoDetailActivity.this, "请求失败");
                }

                @Override
                public void onResponse(String response) throws JSONException {
                    KLog.e(response);
                    if (!TextUtils.isEmpty(response)) {
                        // new JSONObject throws JSONException on a malformed body, and getString
                        // or getInt throw when the key is missing.
                        JSONObject object = new JSONObject(response);
                        if (object != null) {
                            ToastUtil2.show(BallQInfoDetailActivity.this, object.getString("message"));
                            int status = object.getInt("status");
                            // The flag flips only when the status matches the direction sent: 8400
                            // while isLike is 0 gives 1, and 8401 while isLike is 1 gives 0; any
                            // other pair leaves the flag and the icon unchanged.
                            if (status == 8400 && isLike == 0) {
                                isLike = 1;
                                ivLike.setImageResource(R.mipmap.icon_like_count);
                            } else if (status == 8401 && isLike == 1) {
                                isLike = 0;
                                ivLike.setImageResource(R.mipmap.icon_like_normal);
                            }
                        }
                    }
                }
            }, params);
        } else {
            startActivity(LoginOrRegisterActivity.class);
        }
    }

    /**
     * 收藏或取消收藏
     */
    private void userCollect() {
        if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            String url = ApiUtils.baseUrlV5() + "user/favorites/add/?etype=1&eid=" + infoId;
            // The delete URL is built on every call and contains "fid=null" until an add reply has
            // set fid.
            String delUrl = ApiUtils.baseUrlV5() + "user/favorites/del/?etype=1&fid=" + fid;

            HashMap<String, String> params = new HashMap<>();
            if (SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
                params.put("user", SPUtil2.read(this, UserProfileUtils.USER_ID, "null"));
                params.put("token", SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null"));
            }
            // Removal is sent only when the item is marked favorite and fid is known; otherwise
            // the add URL is posted, even while isCollection is 1.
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
                        ImageView ivUserCollection = (ImageView) headerView.findViewById(R.id.iv_user_collection);
                        // The branch follows isCollection at reply time, which matches the request
                        // only if no other toggle changed it in between.
                        if (isCollection == 1) {
                            // A removal counts as successful when the raw body contains "OK"
                            // anywhere.
                            if (response.contains("OK")) {
                                isCollection = 0;
                                ToastUtils.show("取消收藏成功");
                                ivUserCollection.setImageResource(R.mipmap.icon_user_collect_uncheck);
                                return;
                            }

                        } else {
                            // A response with status "0" counts as added. Its data becomes fid for
                            // a later removal. For example, data 17 gives fid "17" and a delete URL
                            // ending in fid=17.
                            RequestResultBean info = new Gson().fromJson(response, RequestResultBean.class);
                            if (info != null && "0".equals(info.status)) {
                                fid = "" + info.data;
                                isCollection = 1;
                                ToastUtils.show("收藏成功");
                                ivUserCollection.setImageResource(R.mipmap.icon_user_collect_checked);
                                return;
                            }
                        }
                    }

                    // This is reached on an empty response, on a removal reply without "OK", or
                    // when the add reply parses to null or carries another status.
                    ToastUtils.show("收藏失败");
                }
            }, params);

        } else {
            startActivity(LoginOrRegisterActivity.class);
        }
    }
}
