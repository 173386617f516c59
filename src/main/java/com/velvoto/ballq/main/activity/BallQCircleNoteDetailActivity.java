/*
 * Shows one circle topic with its comments and lets the viewer like the topic or comment on it.
 * onRefresh fetches the topic together with its first comments and rebuilds the header, and
 * onLoadMore fetches later pages by way of currentPage; both hand their comments to showComments,
 * which decides whether paging goes on. sortType and onlyAuthor go with every fetch, so toggling
 * either starts a reload. Liking and commenting first pass checkLogin, then update topic in place
 * or reload, and report counter changes to the topic list fragments through postRefreshEvent.
 * Every reply goes through parse into CircleResult, and a null result is handled like a failed
 * request.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.SoftInputUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleBean;
import com.velvoto.ballq.bean.BallQCircleUserCommentEntity;
import com.velvoto.ballq.main.adapter.BallQCircleCommentItemAdapter;
import com.velvoto.ballq.main.fragment.BallQCircleHotNoteListFragment;
import com.velvoto.ballq.main.fragment.BallQCircleNoteListFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子帖子详情: the topic ("id") with its body, pictures and comments; comments by floor or newest
 * first, all or only the author's; comment (long press on a head replies to that user) and like.
 * Counter changes are told to the topic lists.
 */
public class BallQCircleNoteDetailActivity extends TitleWrapActivity implements CustomSwipeRefreshLayout.OnRefreshListener,
        AutoLoadMoreRecyclerView.OnLoadMoreListener, View.OnClickListener, BallQCircleCommentItemAdapter.OnLongClickUserHeadListener {

    private CustomSwipeRefreshLayout swipeRefresh;
    private AutoLoadMoreRecyclerView recyclerView;
    private EditText etComment;
    private ImageView ivLike;
    private Button btnPublish;
    private CircleImageView ivUserIcon;
    private ImageView ivV;
    private TextView tvUserName;
    private TextView tvCreateTime;
    private TextView tvTitle;
    private LinearLayout layoutContent;
    private TextView tvCommentCount;
    private TextView tvLikeCount;
    private TextView tvSort;

    /**
     * From the string extra "id", which is null when the extra is absent. It is used in every URL
     * and in each refresh event.
     */
    private String topicId;
    /** 0 = by floor, 1 = newest first */
    private int sortType = 0;
    /** 1 = only the author's comments */
    private int onlyAuthor = 0;
    /**
     * The last comment page shown. onRefresh resets it to 1, and onLoadMore asks for the next page
     * but only advances after a parsed reply, so a failed load asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Null until the first successful refresh. userLike returns early while it is null, and
     * showCounts reads it without a check.
     */
    private BallQCircleBean topic;
    /**
     * Final and handed to the adapter when it is created; refreshes change its contents through
     * CommonUtils rather than replacing the list.
     */
    private final List<BallQCircleUserCommentEntity> comments = new ArrayList<>();
    private BallQCircleCommentItemAdapter adapter;
    /** "@name:" of the user a comment replies to, null for a plain comment */
    private String repliedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballq_circle_note_detail);
        setTitleText(ResUtils.getString(R.string.title_circle_note_detail));
        // The first load only runs after this, so every URL is built with this id.
        topicId = getIntent().getStringExtra("id");
        swipeRefresh = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        recyclerView = (AutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        etComment = (EditText) findViewById(R.id.et_comment);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        btnPublish = (Button) findViewById(R.id.btnPublish);
        // RecyclerView makes the header's layout params through its layout manager, so it comes first.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with recyclerView as parent but not attached (false), so the root's layout
        // params are built for it; addHeaderView attaches it later.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_ballq_circle_note_detail_header, recyclerView, false);
        ivUserIcon = (CircleImageView) header.findViewById(R.id.ivUserIcon);
        ivV = (ImageView) header.findViewById(R.id.ivV);
        tvUserName = (TextView) header.findViewById(R.id.tv_user_name);
        tvCreateTime = (TextView) header.findViewById(R.id.tv_create_time);
        tvTitle = (TextView) header.findViewById(R.id.tv_title);
        layoutContent = (LinearLayout) header.findViewById(R.id.layout_content);
        tvCommentCount = (TextView) header.findViewById(R.id.tv_user_comment);
        tvLikeCount = (TextView) header.findViewById(R.id.tv_user_upvote);
        tvSort = (TextView) header.findViewById(R.id.tv_sort);
        tvSort.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
        // this becomes the listener, so a tap on the right button reaches the R.id.btnRight case
        // of onClick, which toggles the author filter.
        setBtnRight(ResUtils.getString(R.string.circle_only_author), this);

        recyclerView.addHeaderView(header);
        adapter = new BallQCircleCommentItemAdapter(this, comments);
        adapter.setOnLongClickUserHeadListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
        // No fetch is made directly here. The first load, like the reloads after sorting,
        // filtering, commenting or logging in, comes from putting the swipe layout into its
        // refreshing state.
        swipeRefresh.setRefreshing();
    }

    /** The session fields for a GET, so that the per-user flags (isLike) are the viewer's. */
    private String sessionQuery() {
        // The result begins with "&", so the detail URL must already carry a query string. A
        // logged-out viewer gets ""; a logged-in one with missing values sends the literal
        // defaults user=0 and token=null.
        if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            return "&user=" + SPUtil2.read(this, UserProfileUtils.USER_ID, "0")
                    + "&token=" + SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null");
        }
        return "";
    }

    @Override
    public void onRefresh() {
        // Reset before the request because a refresh replaces the list, and the comments that come
        // with the topic are page 1.
        currentPage = 1;
        OkHttpUtils.getAsync(ApiUtils.getMainCifcleDetailUrl(topicId, sortType, onlyAuthor) + sessionQuery(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The indicator stops first, on both error and success, so a bad reply never
                // leaves it spinning.
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                KLog.json(response);
                swipeRefresh.onRefreshComplete();
                CircleResult result = parse(response);
                // A reply without a topic counts as failure: the server's message is shown if
                // there is one, otherwise a generic error, and the header and list keep their old
                // content.
                if (result == null || result.dataMap == null || result.dataMap.topic == null) {
                    ToastUtils.show(result != null && result.message != null ? result.message : ResUtils.getString(R.string.request_error));
                    return;
                }
                showTopic(result.dataMap.topic);
                // false makes the topic's comments replace the list rather than extend it.
                showComments(result.dataMap.comments, false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page size of 10 must match the 10 that showComments uses to find the last page.
        // Unlike onRefresh, this URL gets no session fields.
        OkHttpUtils.getAsync(ApiUtils.getMainCircleCommentsUrl(topicId, sortType, onlyAuthor, currentPage + 1, 10), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                recyclerView.setLoadMoreDataFailed();
            }

            @Override
            public void onResponse(String response) {
                CircleResult result = parse(response);
                if (result == null || result.dataMap == null) {
                    recyclerView.setLoadMoreDataFailed();
                    return;
                }
                // Advanced only once a reply has parsed, so the page is not skipped after an
                // error.
                currentPage++;
                showComments(result.dataMap.comments, true);
            }
        });
    }

    /** A page of 10 comments; a shorter one is the last. */
    private void showComments(List<BallQCircleUserCommentEntity> page, boolean isLoadMore) {
        // A missing comments list counts as an empty page, which ends paging below.
        if (page == null) {
            page = new ArrayList<>();
        }
        if (isLoadMore) {
            CommonUtils.addListDatas(comments, page);
        } else {
            CommonUtils.getListDatas(comments, page);
        }
        adapter.notifyDataSetChanged();
        // A full page of 10 keeps load-more on; 7 or 0 marks the list complete. With exactly 20
        // comments, the third request returns an empty page and only then ends paging.
        if (page.size() < 10) {
            recyclerView.setLoadMoreDataComplete();
        } else {
            recyclerView.setStartLoadMore();
        }
    }

    /**
     * Replaces the kept topic, so later likes work on the state just loaded.
     */
    private void showTopic(BallQCircleBean topic) {
        this.topic = topic;
        // With a null creater, name, avatar and V mark keep what they showed before.
        if (topic.creater != null) {
            tvUserName.setText(topic.creater.firstName);
            Glide.with(this).load(ApiUtils.imgUrl(topic.creater.portrait)).asBitmap().placeholder(R.mipmap.user_icon_default).into(ivUserIcon);
            // Only isV 1 shows the mark; any other value hides it.
            ivV.setVisibility(topic.creater.isV == 1 ? View.VISIBLE : View.GONE);
        }
        tvCreateTime.setText(CommonUtils.getDateAndTimeFormatString(topic.createTime));
        tvTitle.setText(topic.title);
        tvTitle.setVisibility(TextUtils.isEmpty(topic.title) ? View.GONE : View.VISIBLE);
        // The body: texts (type 4) and pictures (type 0) in their order; a picture opens the pager
        // at its place among the topic's pictures.
        layoutContent.removeAllViews();
        // Final, because each picture's click listener reads it after the loop ends. By then it
        // holds every picture's original URL, while the list itself loads the content URL.
        final ArrayList<String> pictures = new ArrayList<>();
        if (topic.contents != null) {
            for (BallQCircleBean content : topic.contents) {
                // Pieces of any type other than 4 or 0 are skipped.
                if (content.type == 4) {
                    TextView tv = new TextView(this);
                    tv.setTextColor(getResources().getColor(R.color.c_3a3a3a));
                    tv.setText(content.content);
                    layoutContent.addView(tv);
                } else if (content.type == 0) {
                    // The position among pictures only. For text, picture, text, picture, the two
                    // pictures get indexes 0 and 1, which is where the pager opens.
                    final int index = pictures.size();
                    pictures.add(content.original);
                    ImageView iv = new ImageView(this);
                    iv.setAdjustViewBounds(true);
                    Glide.with(this).load(ApiUtils.imgUrl(content.content)).placeholder(R.mipmap.icon_default_bbs_img).into(iv);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BallQCircleNoteDetailActivity.this, BallQPicturePagerActivity.class);
                            intent.putExtra("index", index);
                            intent.putStringArrayListExtra("pictures", pictures);
                            startActivity(intent);
                        }
                    });
                    layoutContent.addView(iv);
                }
            }
        }
        showCounts();
    }

    private void showCounts() {
        // The counts come from the topic as loaded and change only through a reload or a like
        // reply.
        tvCommentCount.setText(String.valueOf(topic.commentCount));
        tvLikeCount.setText(String.valueOf(topic.clickCount));
        // Only isLike 1 shows the liked icon; any other value shows the normal one.
        ivLike.setImageResource(topic.isLike == 1 ? R.mipmap.icon_like_count : R.mipmap.icon_like_normal);
    }

    /**
     * Returns null for malformed JSON, and every caller treats null like a failed request.
     */
    private static CircleResult parse(String response) {
        try {
            return new Gson().fromJson(response, CircleResult.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean checkLogin() {
        if (SPUtil2.read(this, UserProfileUtils.LOGIN_IN, false)) {
            return true;
        }
        // Opens the login screen and drops the action; it is not repeated by itself after login.
        startActivity(LoginOrRegisterActivity.class);
        return false;
    }

    /** Likes the topic, or takes the like back when the viewer likes it already. */
    private void userLike() {
        if (!checkLogin() || topic == null) {
            return;
        }
        // The action is chosen from the state when the request is sent: isLike 1 sends "unlike",
        // any other value sends "like".
        OkHttpUtils.postAsync(ApiUtils.getMainCircleLikeUnlikeUrl(topicId), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                CircleResult result = parse(response);
                if (result == null || result.dataMap == null) {
                    ToastUtils.show(result != null && result.message != null ? result.message : ResUtils.getString(R.string.request_error));
                    return;
                }
                // The server's state minus the local one: 0 to 1 gives +1, 1 to 0 gives -1, and an
                // unchanged state gives 0 and no event. The count is taken from the server, not
                // added up here.
                int change = result.dataMap.isLike - topic.isLike;
                topic.isLike = result.dataMap.isLike;
                topic.clickCount = result.dataMap.clickCount;
                showCounts();
                if (change != 0) {
                    postRefreshEvent("user_like", change);
                }
            }
        }, ApiUtils.post("action", topic.isLike == 1 ? "unlike" : "like"));
    }

    /** An empty comment is refused here; a sent one shows up once the topic reloads. */
    private void sendComment() {
        if (!checkLogin()) {
            return;
        }
        String comment = etComment.getText().toString().trim();
        // Because of the trim above, text of only spaces counts as empty.
        if (EmptyUtils.isStringEmpty(comment)) {
            ToastUtils.show(ResUtils.getString(R.string.comment_publish_null));
            return;
        }
        // The prefix is added only when the text doesn't already contain it. With repliedName
        // "@abc:" and text "hi", the sent content is "@abc:hi".
        if (repliedName != null && !comment.contains(repliedName)) {
            comment = repliedName + comment;
        }
        SoftInputUtils.hideSoftInput(this);
        ToastUtils.show(ResUtils.getString(R.string.requesting));
        OkHttpUtils.postAsync(ApiUtils.getMainCircleSendCommentUrl(topicId), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.comment_publish_failed));
            }

            @Override
            public void onResponse(String response) {
                CircleResult result = parse(response);
                // Only status exactly "success" counts. Unlike the other replies, dataMap is not
                // checked here.
                if (result == null || !"success".equals(result.status)) {
                    ToastUtils.show(result != null && result.message != null ? result.message : ResUtils.getString(R.string.comment_publish_failed));
                    return;
                }
                ToastUtils.show(ResUtils.getString(R.string.circle_comment_success));
                // Text, hint and reply target are cleared only on success, so a failed comment
                // stays in the box to be sent again.
                etComment.setText("");
                etComment.setHint(R.string.circle_comment_hint);
                repliedName = null;
                // The lists get +1 comment, while this screen reloads to show the real comments
                // and counts.
                postRefreshEvent("user_comment", 1);
                swipeRefresh.setRefreshing();
            }
        }, ApiUtils.post("content", comment));
    }

    /** Tells the topic lists that a counter of this topic changed by value. */
    private void postRefreshEvent(String type, int value) {
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        // Only these two fragments get the message. It carries the topic id, the counter name
        // ("user_like" or "user_comment") and the signed change.
        em.putClass(BallQCircleNoteListFragment.class, BallQCircleHotNoteListFragment.class);
        em.putData("type", type);
        em.putData("id", topicId);
        em.putData("value", value);
        EventPost.postMainThread(em);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLike:
                userLike();
                break;
            case R.id.btnPublish:
                sendComment();
                break;
            case R.id.tv_sort:
                // Flips between 0 and 1. The label names the new order, and the reload that
                // follows sends it.
                sortType = sortType == 0 ? 1 : 0;
                tvSort.setText(sortType == 0 ? R.string.circle_sort_floor : R.string.circle_sort_newest);
                swipeRefresh.setRefreshing();
                break;
            case R.id.btnRight:
                // Flips between 0 and 1. The button then names the other choice: "all comments"
                // while filtered, "only author" otherwise.
                onlyAuthor = onlyAuthor == 0 ? 1 : 0;
                setBtnRight(ResUtils.getString(onlyAuthor == 0 ? R.string.circle_only_author : R.string.circle_all_comments), null);
                swipeRefresh.setRefreshing();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongClickUserHead(View view, int position) {
        // Reads the comment at the position the adapter reports. A comment with a null creator
        // leaves the reply target unchanged.
        BallQCircleUserCommentEntity comment = comments.get(position);
        if (comment.getCreator() != null) {
            // Kept with "@" and ":" so that sendComment can look for this exact prefix and add it.
            repliedName = "@" + comment.getCreator().getFirstName() + ":";
            etComment.setHint(repliedName);
            etComment.requestFocus();
            SoftInputUtils.showSoftInput(this, etComment);
        }
    }

    @Override
    protected void onNotifyThisClass(EventMessage theMessage) {
        // A login reloads the topic, so that the viewer's own flags show.
        if (theMessage.type == EventType.NOTIFY_END && "ok".equals(theMessage.getData("Login"))) {
            swipeRefresh.setRefreshing();
        }
    }

    /**
     * The circle reply: dataMap holds the topic with its first comments (view), a page of comments,
     * or the like state and count (like).
     */
    static final class CircleResult {
        /**
         * Compared with "success" only after sending a comment; the other replies are judged by
         * dataMap alone.
         */
        String status;
        String message;
        DataMap dataMap;

        static final class DataMap {
            /**
             * Filled by the detail reply, which carries the topic and its comments; the page reply
             * uses only comments.
             */
            BallQCircleBean topic;
            List<BallQCircleUserCommentEntity> comments;
            /**
             * Filled only by the like reply; in the other replies they stay 0 and are not read.
             */
            int isLike;
            int clickCount;
        }
    }
}
