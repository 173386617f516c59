/*
 * Shows a summary screen of four ranking boards, each listing five entries with avatar, name,
 * badge and, on three boards, a value and a round count, and opens a detail screen when a board's
 * "more" area is tapped. onCreateView builds one RankingHolder per board, stacks their item views
 * into linScrollView, wires the click handlers and then starts a single GET request through
 * VolleyUtils. The response comes back through onResponseSuccess or onResponseError, which parses
 * it once and hands each board's list to its own refresh method. linScrollView is hidden while a
 * request is pending and is shown again only after a successful parse. The four holder fields are
 * shared by the layout code, the click handlers and the refresh methods, so they must exist before
 * any of those run.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BigDataUtils;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.bean.RankingSummaryBean;
import com.velvoto.ballq.main.activity.RankingDetailActivity;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.List;

@Deprecated
public class RankingFragment extends UMengFragment {

    @Override
    protected boolean onFirstVisibleToUser() {
        // Sends one analytics record tagged with this screen's identifier and the IN operation.
        // The false return value is handed back to UMengFragment, which decides what it means.
        BigDataUtils.uploadLog(BigDataUtils.St.OTHERS, "2:4", BigDataUtils.Opt.IN);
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
        // linScrollView has no assignment anywhere in this class, so it must be filled by the
        // InitViewByIdUtils.init call below. If that call throws, the exception is only printed
        // and the code that uses linScrollView still runs.
        View root = EventApp.inflateView(R.layout.fragment_rangking_summary, container);
        try {
            InitViewByIdUtils.init(this, root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each holder gets its own freshly inflated item view, because one View can have only one
        // parent and all four are added to the same container below. The title string is shown as
        // the board heading, and the color resource tints that board's divider lines and
        // rank-number text.
        tearnHolder = new RankingHolder(EventApp.inflateView(R.layout.fragment_item_ranking), "总盈利榜", R.color.line_eb3a3a);
        rorHolder = new RankingHolder(EventApp.inflateView(R.layout.fragment_item_ranking), "盈利率榜", R.color.line_ffc100);
        winsHolder = new RankingHolder(EventApp.inflateView(R.layout.fragment_item_ranking), "亚盘胜率榜", R.color.line_1bbc9b);
        followerHolder = new RankingHolder(EventApp.inflateView(R.layout.fragment_item_ranking), "人气榜", R.color.line_397ebf);

        // Clearing the container first means the four item views are its only children. The order
        // of the addView calls is the top-to-bottom order of the boards on screen.
        linScrollView.removeAllViews();
        linScrollView.addView(tearnHolder.itemView);
        linScrollView.addView(rorHolder.itemView);
        linScrollView.addView(winsHolder.itemView);
        linScrollView.addView(followerHolder.itemView);

        // Must run after the holders exist, since each listener is attached to a holder's vgMore.
        setListener();

        // Starts loading as soon as the view is built. The data arrives later in
        // onResponseSuccess, after root has been returned.
        onRefreshData();
        return root;
    }

    /**
     * Container that holds the four board views. It is left package-visible with no initializer
     * because InitViewByIdUtils.init fills it. It is hidden while loading or after a parse
     * failure.
     */
    LinearLayout linScrollView;

    /**
     * One holder per board, in display order. They are created in onCreateView and read by
     * setListener and by the matching refresh method.
     */
    private RankingHolder tearnHolder;
    private RankingHolder rorHolder;
    private RankingHolder winsHolder;
    private RankingHolder followerHolder;

    /**
     * Attaches the same click behavior to each board's vgMore, changing only the extra data. All
     * four handlers cast getActivity() to EventActivity, so the host activity has to be an
     * EventActivity or the tap throws ClassCastException.
     */
    private void setListener() {
        tearnHolder.vgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EventActivity) getActivity()).startActivity(RankingDetailActivity.class);
                // The NOTIFY_INIT message is addressed to RankingDetailActivity through putClass.
                // TYPE selects which board to load there and Title is its heading.
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(RankingDetailActivity.class);
                em.putData("TYPE", "tearn");
                em.putData("Title", "总盈利榜");
                // Posted on the main thread after a 250 ms delay instead of immediately, so
                // delivery comes some time after startActivity was called.
                EventPost.postMainThread(em, 250L);
            }
        });

        rorHolder.vgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EventActivity) getActivity()).startActivity(RankingDetailActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(RankingDetailActivity.class);
                em.putData("TYPE", "ror");
                em.putData("Title", "盈利率榜");
                EventPost.postMainThread(em, 250L);
            }
        });

        winsHolder.vgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EventActivity) getActivity()).startActivity(RankingDetailActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(RankingDetailActivity.class);
                em.putData("TYPE", "wins");
                em.putData("Title", "亚盘胜率榜");
                EventPost.postMainThread(em, 250L);
            }
        });

        followerHolder.vgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EventActivity) getActivity()).startActivity(RankingDetailActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(RankingDetailActivity.class);
                // Unlike the other three handlers, this one puts only Title and no TYPE entry, so
                // the receiver sees no board type for this board.
                em.putData("Title", "人气榜");
                EventPost.postMainThread(em, 250L);
            }
        });
    }

    public RankingFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void onRefreshData() {
        // Hides every board until a response has been parsed, so stale or placeholder rows stay
        // out of view during the request.
        linScrollView.setVisibility(View.GONE);
        // The request is tagged with RankingFragment.class, and the false argument is passed
        // through to VolleyUtils. The result comes back asynchronously through onResponseSuccess
        // or onResponseError.
        VolleyUtils.getInstance().get(ApiUtils.rankSummary(), false, RankingFragment.class);
        // Shows a "requesting" toast right away. No toast is shown on success, but onResponseError
        // shows an error toast.
        ToastUtils.show(ResUtils.getString(R.string.requesting));
    }

    /**
     * Left empty, so events addressed to this class are ignored.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    /**
     * Parses the body once, then fills the four boards independently.
     */
    @Override
    protected void onResponseSuccess(String response, boolean isRefresh) {
        RankingSummaryBean bean;
        try {
            bean = BeanUtils.getRankingSummaryBean(response);
        } catch (Exception e) {
            // A body that cannot be parsed keeps the whole container hidden. The boards are not
            // touched, so they still hold their placeholders or earlier values.
            e.printStackTrace();
            linScrollView.setVisibility(View.GONE);
            return;
        }
        // Each board is refreshed inside its own try, so a missing list, a null data object or a
        // list shorter than five entries in one board does not stop the remaining boards. For
        // example, if bean.getData() returns null, every getter call throws NullPointerException,
        // all four failures are printed, and the container is still made visible with its existing
        // contents.
        try {
            refreshTearn(bean.getData().getTearn());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            refreshRor(bean.getData().getRor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            refreshWins(bean.getData().getWins());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            refreshFollower(bean.getData().getFollower());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached whenever parsing succeeded, even if some or all of the board refreshes failed.
        linScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the board built by followerHolder. It reads exactly entries 0 to 4 of the list, so a
     * list of five or more works and only its first five are used. A shorter list throws
     * IndexOutOfBoundsException at the first missing index, leaving the earlier rows updated and
     * the later rows unchanged. A null list throws NullPointerException. Both are caught by
     * onResponseSuccess.
     */
    private void refreshFollower(List<RankingSummaryBean.DataEntry.FollowerEntry> list) {
        // This board shows only avatar, badge and name. Its rank-number and round-count groups are
        // hidden, and no tvRankNum or tvRounds field is written below.
        followerHolder.showRankNum(false);
        followerHolder.showRounds(false);

        // Sets the placeholder drawable on ImageLoaderUtils before any displayImage call. Each
        // refresh method does this again, so the setting does not depend on which board ran first.
        ImageLoaderUtils.setDefImage(R.drawable.circle_gray);

        RankingSummaryBean.DataEntry.FollowerEntry b1 = list.get(0);
        // The value from getPt() is turned into a full image address by ApiUtils.imgUrl before it
        // is loaded into the round avatar.
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b1.getPt()), followerHolder.imageView1);
        // The same isStringZero(getIsv()) test picks two things. When it is true, the avatar
        // border uses c_ffffff and the ivV1 badge is hidden. Otherwise the border uses c_ffc90c
        // and the badge is shown. Rows 2 to 5 repeat this pattern with their own views.
        followerHolder.imageView1.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b1.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        followerHolder.ivV1.setVisibility(EmptyUtils.isStringZero(b1.getIsv()) ? View.GONE : View.VISIBLE);
        followerHolder.textView1.setText(b1.getFname());

        RankingSummaryBean.DataEntry.FollowerEntry b2 = list.get(1);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b2.getPt()), followerHolder.imageView2);
        followerHolder.imageView2.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b2.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        followerHolder.ivV2.setVisibility(EmptyUtils.isStringZero(b2.getIsv()) ? View.GONE : View.VISIBLE);
        followerHolder.textView2.setText(b2.getFname());

        RankingSummaryBean.DataEntry.FollowerEntry b3 = list.get(2);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b3.getPt()), followerHolder.imageView3);
        followerHolder.imageView3.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b3.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        followerHolder.ivV3.setVisibility(EmptyUtils.isStringZero(b3.getIsv()) ? View.GONE : View.VISIBLE);
        followerHolder.textView3.setText(b3.getFname());

        RankingSummaryBean.DataEntry.FollowerEntry b4 = list.get(3);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b4.getPt()), followerHolder.imageView4);
        followerHolder.imageView4.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b4.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        followerHolder.ivV4.setVisibility(EmptyUtils.isStringZero(b4.getIsv()) ? View.GONE : View.VISIBLE);
        followerHolder.textView4.setText(b4.getFname());

        RankingSummaryBean.DataEntry.FollowerEntry b5 = list.get(4);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b5.getPt()), followerHolder.imageView5);
        followerHolder.imageView5.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b5.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        followerHolder.ivV5.setVisibility(EmptyUtils.isStringZero(b5.getIsv()) ? View.GONE : View.VISIBLE);
        followerHolder.textView5.setText(b5.getFname());
    }

    /**
     * Fills the board built by winsHolder, with the same five-entry requirement and failure
     * behavior as refreshFollower. In addition, each row writes a rank-number text and a
     * round-count text.
     */
    private void refreshWins(List<RankingSummaryBean.DataEntry.WinsEntry> list) {
        ImageLoaderUtils.setDefImage(R.drawable.circle_gray);

        RankingSummaryBean.DataEntry.WinsEntry b1 = list.get(0);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b1.getPt()), winsHolder.imageView1);
        winsHolder.imageView1.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b1.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        winsHolder.ivV1.setVisibility(EmptyUtils.isStringZero(b1.getIsv()) ? View.GONE : View.VISIBLE);
        winsHolder.textView1.setText(b1.getFname());
        // The displayed value is formatted from getTearn() by EmptyUtils.getTearn, even on this
        // board. Its color comes from the colorRes this holder was built with.
        winsHolder.tvRankNum1.setText(EmptyUtils.getTearn(b1.getTearn()));
        // The round-count text is the rounds string resource followed by getTipcount(), with "0"
        // passed to EmptyUtils.getString as the fallback. For example, with a tip count of "12" it
        // reads as the rounds label plus 12.
        winsHolder.tvRounds1.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b1.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.WinsEntry b2 = list.get(1);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b2.getPt()), winsHolder.imageView2);
        winsHolder.imageView2.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b2.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        winsHolder.ivV2.setVisibility(EmptyUtils.isStringZero(b2.getIsv()) ? View.GONE : View.VISIBLE);
        winsHolder.textView2.setText(b2.getFname());
        winsHolder.tvRankNum2.setText(EmptyUtils.getTearn(b2.getTearn()));
        winsHolder.tvRounds2.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b2.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.WinsEntry b3 = list.get(2);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b3.getPt()), winsHolder.imageView3);
        winsHolder.imageView3.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b3.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        winsHolder.ivV3.setVisibility(EmptyUtils.isStringZero(b3.getIsv()) ? View.GONE : View.VISIBLE);
        winsHolder.textView3.setText(b3.getFname());
        winsHolder.tvRankNum3.setText(EmptyUtils.getTearn(b3.getTearn()));
        winsHolder.tvRounds3.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b3.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.WinsEntry b4 = list.get(3);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b4.getPt()), winsHolder.imageView4);
        winsHolder.imageView4.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b4.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        winsHolder.ivV4.setVisibility(EmptyUtils.isStringZero(b4.getIsv()) ? View.GONE : View.VISIBLE);
        winsHolder.textView4.setText(b4.getFname());
        winsHolder.tvRankNum4.setText(EmptyUtils.getTearn(b4.getTearn()));
        winsHolder.tvRounds4.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b4.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.WinsEntry b5 = list.get(4);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b5.getPt()), winsHolder.imageView5);
        winsHolder.imageView5.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b5.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        winsHolder.ivV5.setVisibility(EmptyUtils.isStringZero(b5.getIsv()) ? View.GONE : View.VISIBLE);
        winsHolder.textView5.setText(b5.getFname());
        winsHolder.tvRankNum5.setText(EmptyUtils.getTearn(b5.getTearn()));
        winsHolder.tvRounds5.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b5.getTipcount(), "0"));
    }

    /**
     * Fills the board built by rorHolder, field for field the same as refreshWins. It also shows
     * the getTearn value and the tip count, and has the same five-entry requirement.
     */
    private void refreshRor(List<RankingSummaryBean.DataEntry.RorEntry> list) {
        ImageLoaderUtils.setDefImage(R.drawable.circle_gray);

        RankingSummaryBean.DataEntry.RorEntry b1 = list.get(0);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b1.getPt()), rorHolder.imageView1);
        rorHolder.imageView1.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b1.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        rorHolder.ivV1.setVisibility(EmptyUtils.isStringZero(b1.getIsv()) ? View.GONE : View.VISIBLE);
        rorHolder.textView1.setText(b1.getFname());
        // The value column again comes from getTearn, formatted by EmptyUtils.getTearn, and is
        // tinted with this board's color.
        rorHolder.tvRankNum1.setText(EmptyUtils.getTearn(b1.getTearn()));
        rorHolder.tvRounds1.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b1.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.RorEntry b2 = list.get(1);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b2.getPt()), rorHolder.imageView2);
        rorHolder.imageView2.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b2.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        rorHolder.ivV2.setVisibility(EmptyUtils.isStringZero(b2.getIsv()) ? View.GONE : View.VISIBLE);
        rorHolder.textView2.setText(b2.getFname());
        rorHolder.tvRankNum2.setText(EmptyUtils.getTearn(b2.getTearn()));
        rorHolder.tvRounds2.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b2.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.RorEntry b3 = list.get(2);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b3.getPt()), rorHolder.imageView3);
        rorHolder.imageView3.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b3.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        rorHolder.ivV3.setVisibility(EmptyUtils.isStringZero(b3.getIsv()) ? View.GONE : View.VISIBLE);
        rorHolder.textView3.setText(b3.getFname());
        rorHolder.tvRankNum3.setText(EmptyUtils.getTearn(b3.getTearn()));
        rorHolder.tvRounds3.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b3.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.RorEntry b4 = list.get(3);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b4.getPt()), rorHolder.imageView4);
        rorHolder.imageView4.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b4.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        rorHolder.ivV4.setVisibility(EmptyUtils.isStringZero(b4.getIsv()) ? View.GONE : View.VISIBLE);
        rorHolder.textView4.setText(b4.getFname());
        rorHolder.tvRankNum4.setText(EmptyUtils.getTearn(b4.getTearn()));
        rorHolder.tvRounds4.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b4.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.RorEntry b5 = list.get(4);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b5.getPt()), rorHolder.imageView5);
        rorHolder.imageView5.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b5.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        rorHolder.ivV5.setVisibility(EmptyUtils.isStringZero(b5.getIsv()) ? View.GONE : View.VISIBLE);
        rorHolder.textView5.setText(b5.getFname());
        rorHolder.tvRankNum5.setText(EmptyUtils.getTearn(b5.getTearn()));
        rorHolder.tvRounds5.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b5.getTipcount(), "0"));
    }

    /**
     * Fills the board built by tearnHolder, with the same per-row steps and the same five-entry
     * requirement as refreshWins.
     */
    private void refreshTearn(List<RankingSummaryBean.DataEntry.TearnEntry> list) {
        ImageLoaderUtils.setDefImage(R.drawable.circle_gray);

        RankingSummaryBean.DataEntry.TearnEntry b1 = list.get(0);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b1.getPt()), tearnHolder.imageView1);
        tearnHolder.imageView1.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b1.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        tearnHolder.ivV1.setVisibility(EmptyUtils.isStringZero(b1.getIsv()) ? View.GONE : View.VISIBLE);
        tearnHolder.textView1.setText(b1.getFname());
        tearnHolder.tvRankNum1.setText(EmptyUtils.getTearn(b1.getTearn()));
        tearnHolder.tvRounds1.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b1.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.TearnEntry b2 = list.get(1);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b2.getPt()), tearnHolder.imageView2);
        tearnHolder.imageView2.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b2.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        tearnHolder.ivV2.setVisibility(EmptyUtils.isStringZero(b2.getIsv()) ? View.GONE : View.VISIBLE);
        tearnHolder.textView2.setText(b2.getFname());
        tearnHolder.tvRankNum2.setText(EmptyUtils.getTearn(b2.getTearn()));
        tearnHolder.tvRounds2.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b2.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.TearnEntry b3 = list.get(2);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b3.getPt()), tearnHolder.imageView3);
        tearnHolder.imageView3.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b3.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        tearnHolder.ivV3.setVisibility(EmptyUtils.isStringZero(b3.getIsv()) ? View.GONE : View.VISIBLE);
        tearnHolder.textView3.setText(b3.getFname());
        tearnHolder.tvRankNum3.setText(EmptyUtils.getTearn(b3.getTearn()));
        tearnHolder.tvRounds3.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b3.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.TearnEntry b4 = list.get(3);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b4.getPt()), tearnHolder.imageView4);
        tearnHolder.imageView4.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b4.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        tearnHolder.ivV4.setVisibility(EmptyUtils.isStringZero(b4.getIsv()) ? View.GONE : View.VISIBLE);
        tearnHolder.textView4.setText(b4.getFname());
        tearnHolder.tvRankNum4.setText(EmptyUtils.getTearn(b4.getTearn()));
        tearnHolder.tvRounds4.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b4.getTipcount(), "0"));

        RankingSummaryBean.DataEntry.TearnEntry b5 = list.get(4);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(b5.getPt()), tearnHolder.imageView5);
        tearnHolder.imageView5.setBorderColor(ResUtils.getColor(EmptyUtils.isStringZero(b5.getIsv()) ? R.color.c_ffffff : R.color.c_ffc90c));
        tearnHolder.ivV5.setVisibility(EmptyUtils.isStringZero(b5.getIsv()) ? View.GONE : View.VISIBLE);
        tearnHolder.textView5.setText(b5.getFname());
        tearnHolder.tvRankNum5.setText(EmptyUtils.getTearn(b5.getTearn()));
        tearnHolder.tvRounds5.setText(ResUtils.getString(R.string.rounds) + EmptyUtils.getString(b5.getTipcount(), "0"));
    }

    /**
     * On a failed request only a toast is shown. linScrollView stays hidden from onRefreshData,
     * and nothing here retries.
     */
    @Override
    protected void onResponseError(VolleyError volleyError) {
        ToastUtils.show(ResUtils.getString(R.string.request_error));
    }

    /**
     * Holds the views of one board. It extends RecyclerView.ViewHolder only to keep itemView; no
     * adapter uses it here. Its fields have no explicit binding in this class and are filled by
     * InitViewByIdUtils.init in the constructor.
     */
    private class RankingHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView1;
        CircleImageView imageView2;
        CircleImageView imageView3;
        CircleImageView imageView4;
        CircleImageView imageView5;

        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;

        /**
         * vgRounds and vgRankNum wrap the round-count and rank-number columns, so showRounds and
         * showRankNum can hide a whole column at once. vgMore is the tap target that opens the
         * detail screen.
         */
        ViewGroup vgRounds;
        ViewGroup vgRankNum;
        ViewGroup vgMore;
        ImageView ivV1;
        ImageView ivV2;
        ImageView ivV3;
        ImageView ivV4;
        ImageView ivV5;

        /**
         * The explicit null initializers run before the constructor body, so they do not overwrite
         * what InitViewByIdUtils.init assigns there.
         */
        ImageView ivLine1 = null;
        ImageView ivLine2 = null;

        TextView tvRankNum1 = null;
        TextView tvRankNum2 = null;
        TextView tvRankNum3 = null;
        TextView tvRankNum4 = null;
        TextView tvRankNum5 = null;

        TextView tvRounds1;
        TextView tvRounds2;
        TextView tvRounds3;
        TextView tvRounds4;
        TextView tvRounds5;

        TextView rankType = null;


        /**
         * Binds the views, then sets this board's starting look: the divider lines and rank
         * numbers take colorRes, all five badges are hidden, the five names show the "none"
         * string, and the heading shows title. A board that never receives data keeps this state.
         * If init throws, the exception is only printed and the lines after it use whatever fields
         * were filled.
         */
        public RankingHolder(View itemView, String title, @ColorRes int colorRes) {
            super(itemView);
            try {
                InitViewByIdUtils.init(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivLine1.setBackgroundColor(ResUtils.getColor(colorRes));
            ivLine2.setBackgroundColor(ResUtils.getColor(colorRes));
            tvRankNum1.setTextColor(ResUtils.getColor(colorRes));
            tvRankNum2.setTextColor(ResUtils.getColor(colorRes));
            tvRankNum3.setTextColor(ResUtils.getColor(colorRes));
            tvRankNum4.setTextColor(ResUtils.getColor(colorRes));
            tvRankNum5.setTextColor(ResUtils.getColor(colorRes));
            ivV1.setVisibility(View.GONE);
            ivV2.setVisibility(View.GONE);
            ivV3.setVisibility(View.GONE);
            ivV4.setVisibility(View.GONE);
            ivV5.setVisibility(View.GONE);
            textView1.setText(ResUtils.getString(R.string.none));
            textView2.setText(ResUtils.getString(R.string.none));
            textView3.setText(ResUtils.getString(R.string.none));
            textView4.setText(ResUtils.getString(R.string.none));
            textView5.setText(ResUtils.getString(R.string.none));
            rankType.setText(title);
        }

        /**
         * Hides or shows the whole round-count column for all five rows. In this class it is only
         * called with false, for the follower board.
         */
        public void showRounds(boolean show) {
            vgRounds.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * Hides or shows the whole rank-number column for all five rows. In this class it is only
         * called with false, for the follower board.
         */
        public void showRankNum(boolean show) {
            vgRankNum.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
