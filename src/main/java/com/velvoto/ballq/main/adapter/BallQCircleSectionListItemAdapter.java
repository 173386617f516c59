/*
 * Renders a list of circle posts as RecyclerView rows showing the author, a verified badge and
 * border, up to two achievement logos, up to three thumbnails, a title, comment and like counts,
 * and either a pinned mark or a formatted creation time. onBindViewHolder fills each row and hands
 * thumbnails and title to loadPictures and achievement logos to loadUserLevelIcon. It also wires
 * taps that open the post detail, the author profile or a picture pager. notifyDatas lets the host
 * change a post's comment or like count by id, finding the row with getItemById and rebinding only
 * that row. The context field is captured in onCreateViewHolder and later used by the picture tap
 * handler.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleBean;
import com.velvoto.ballq.bean.UserAchievementBean;
import com.velvoto.ballq.main.activity.BallQCircleNoteDetailActivity;
import com.velvoto.ballq.main.activity.BallQPicturePagerActivity;
import com.velvoto.ballq.main.activity.UserProfileActivity;
import com.velvoto.ballq.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 球圈板块列表适配项目 适配器
 */
public class BallQCircleSectionListItemAdapter extends RecyclerView.Adapter<BallQCircleSectionListItemAdapter.BallQCircleSectionListItemViewHolder> {

    /**
     * Held by reference, not copied: notifyDatas changes its beans in place and getItemCount reads
     * its size, so it must be non-null.
     */
    private List<BallQCircleBean> ballQCircleBeanList = null;
    /**
     * Overwritten with the parent's context every time a holder is created; the picture tap
     * listener starts the pager from it.
     */
    private Context context = null;
    /**
     * Built once in the constructor with the default forum image as placeholder and used for every
     * thumbnail.
     */
    private DisplayImageOptions options2;
    private DisplayImageOptions options1;

    public BallQCircleSectionListItemAdapter(List<BallQCircleBean> ballQCircleBeans) {
        this.ballQCircleBeanList = ballQCircleBeans;
        options2 = ImageLoaderUtils.getImgOptions(R.mipmap.icon_default_bbs_img, 0);
    }

    @Override
    public BallQCircleSectionListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_ballq_circle_section_list_item, parent, false);

        return new BallQCircleSectionListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BallQCircleSectionListItemViewHolder holder, int position) {
        // Each bean's creater must be non-null, because its name, portrait, isV, userId and
        // achievements are all read without checks.
        final BallQCircleBean ballQInfo = ballQCircleBeanList.get(position);

        holder.tvUserName.setText(ballQInfo.creater.firstName);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(ballQInfo.creater.portrait), holder.ivUserheader);

        loadPictures(ballQInfo, holder);//加载图片
        loadUserLevelIcon(holder, ballQInfo);//加载等级图标

        // Counts are joined with "" to make text; passing a bare int to setText would be read as a
        // string resource id.
        holder.tvComments.setText(ballQInfo.commentCount + "");
        holder.tvUpVotes.setText(ballQInfo.clickCount + "");
        // Holders are recycled, so both branches set both views. For a pinned post the time goes
        // INVISIBLE, which keeps its space, while the pin mark is hidden with GONE otherwise.
        if (ballQInfo.top == 1) {
            holder.tvTopMark.setVisibility(View.VISIBLE);
            holder.tvCreatedTime.setVisibility(View.INVISIBLE);
        } else {
            holder.tvCreatedTime.setVisibility(View.VISIBLE);
            String createtime = CommonUtils.getDateAndTimeFormatString(ballQInfo.createTime);
            holder.tvCreatedTime.setText(createtime);
            holder.tvTopMark.setVisibility(View.GONE);
        }
        // isV equal to 1 shows the V badge and the c_ffc90c avatar border; any other value
        // restores the c_ffffff border, since the avatar view may be reused.
        if (ballQInfo.creater.isV == 1) {
            holder.isVMark.setVisibility(View.VISIBLE);
            holder.ivUserheader.setBorderColor(ResUtils.getColor(R.color.c_ffc90c));
        } else {
            holder.isVMark.setVisibility(View.GONE);
            holder.ivUserheader.setBorderColor(ResUtils.getColor(R.color.c_ffffff));
        }

        /*设置点击事件*/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) holder.itemView.getContext();
                Intent intent = new Intent(activity, BallQCircleNoteDetailActivity.class);
                intent.putExtra("id", ballQInfo.id);
                activity.startActivityForResult(intent, 2);
            }
        });
        /*点击进入用户资料界面*/
        holder.ivUserheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventActivity eventActivity = (EventActivity) holder.itemView.getContext();
                eventActivity.startActivity(new Class[]{UserProfileActivity.class});
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", ballQInfo.creater.userId + "");
                EventPost.postMainThread(em, 250);
            }
        });
    }

    /***
     * 用户等级加载
     *
     * @param holder
     * @param ballQInfo
     */
    private void loadUserLevelIcon(BallQCircleSectionListItemViewHolder holder, BallQCircleBean ballQInfo) {
        // One achievement fills the first slot and hides the second, two fill both, and a null or
        // empty list hides both slots with INVISIBLE so the row keeps its spacing.
        List<UserAchievementBean> achievements = ballQInfo.creater.achievements;
        if (achievements != null && achievements.size() > 0) {
            int count = achievements.size();
            if (count == 0) {
                holder.icon_1.setVisibility(View.INVISIBLE);
                holder.icon_2.setVisibility(View.INVISIBLE);
            } else if (count == 1) {
                holder.icon_1.setVisibility(View.VISIBLE);
                holder.icon_2.setVisibility(View.INVISIBLE);
                ImageLoaderUtils.displayImage(ApiUtils.imgUrl(achievements.get(0).logo), holder.icon_1);
            } else if (count == 2) {
                holder.icon_1.setVisibility(View.VISIBLE);
                holder.icon_2.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayImage(ApiUtils.imgUrl(achievements.get(0).logo), holder.icon_1);
                ImageLoaderUtils.displayImage(ApiUtils.imgUrl(achievements.get(1).logo), holder.icon_2);
            }
        } else {
            holder.icon_1.setVisibility(View.INVISIBLE);
            holder.icon_2.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * 加载用户发布的内容
     *
     * @param ballQInfo
     * @param holder
     */
    private void loadPictures(BallQCircleBean ballQInfo, BallQCircleSectionListItemViewHolder holder) {
        // An explicit title wins; otherwise the first non-empty text item (type 4) in contents
        // becomes the title.
        boolean isInitTitle = false;//该变量标记是否初始化标题
        if (!TextUtils.isEmpty(ballQInfo.title)) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(ballQInfo.title);
            isInitTitle = true;
        }
        final List<BallQCircleBean> contents = ballQInfo.contents;
        if (contents != null && contents.size() > 0) {
            int size = contents.size();
            // The holder may be recycled from a post with more pictures, so all three slots are
            // reset before the loop shows only those that get an image.
            holder.layoutPcitures.setVisibility(View.VISIBLE);//设置父控件显示状态为可见
            holder.ivPicture01.setVisibility(View.INVISIBLE);
            holder.ivPicture02.setVisibility(View.INVISIBLE);
            holder.layoutPicture03.setVisibility(View.INVISIBLE);

            // counts includes every image, even past the third. With 5 images, slots one to three
            // are filled, the counter reads "5张" and the pager gets all 5 URLs.
            int counts = 0;//用于记录图片个数
            ArrayList<String> imgUrls = null;
            for (int i = 0; i < size; i++) {
                BallQCircleBean circle = contents.get(i);
                if (circle.type == 0) {//表示是图片
                    if (counts == 0) {
                        holder.ivPicture01.setVisibility(View.VISIBLE);
                        // Thumbnails load from content, while the pager list collects original.
                        ImageLoaderUtils.displsyImg(ApiUtils.imgUrl(circle.content), holder.ivPicture01, options2);
                    } else if (counts == 1) {
                        holder.ivPicture02.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.displsyImg(ApiUtils.imgUrl(circle.content), holder.ivPicture02, options2);
                    } else if (counts == 2) {
                        holder.layoutPicture03.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.displsyImg(ApiUtils.imgUrl(circle.content), holder.ivPicture03, options2);
                    }
                    counts++;
                    if (imgUrls == null) {
                        imgUrls = new ArrayList<>();
                    }
                    imgUrls.add(circle.original);
                } else if (circle.type == 4) {//表示是文本
                    // Once a title is set, later text items are ignored; an empty text item only
                    // hides the title while none is set.
                    if (!isInitTitle && !TextUtils.isEmpty(circle.content)) {
                        holder.tvTitle.setVisibility(View.VISIBLE);
                        holder.tvTitle.setText(circle.content);
                        isInitTitle = true;
                    } else if (!isInitTitle) {
                        holder.tvTitle.setVisibility(View.GONE);//不显示标题
                    }
                }
            }
            // The container is shown before the loop, so a post whose contents hold only text
            // would otherwise leave an empty picture area.
            if (counts == 0) {//图片个数为0时，表示未上传图片
                holder.layoutPcitures.setVisibility(View.GONE);
            } else {
                if (counts > 3) {
                    holder.tvPictureCounts.setVisibility(View.VISIBLE);
                    holder.tvPictureCounts.setText(counts + "张");
                } else {
                    holder.tvPictureCounts.setVisibility(View.GONE);
                }
                // An effectively final copy lets the anonymous listener capture the list.
                final ArrayList<String> finalImgUrls = imgUrls;
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int flag;
                        // The tapped view picks the pager's start index: the second image gives 1,
                        // the third slot's layout gives 2 and anything else gives 0. The third
                        // listener sits on layoutPicture03, so its id is the layout's id, not
                        // ivPicture03's.
                        switch (v.getId()) {
                            case R.id.iv_circle_picture_02:
                                flag = 1;
                                break;
                            case R.id.layout_circle_picture_03:
                                flag = 2;
                                break;
                            case R.id.iv_circle_picture_01:
                            default:
                                flag = 0;
                                break;
                        }
                        Intent intent = new Intent(context, BallQPicturePagerActivity.class);
                        intent.putExtra("index", flag);
                        intent.putStringArrayListExtra("pictures", finalImgUrls);
                        context.startActivity(intent);
                    }
                };
                holder.ivPicture01.setOnClickListener(clickListener);
                holder.ivPicture02.setOnClickListener(clickListener);
                holder.layoutPicture03.setOnClickListener(clickListener);
            }
        } else {
            holder.layoutPcitures.setVisibility(View.GONE);
        }
        // Title visibility is settled once after the loop, so a post with neither a title nor any
        // text item still ends with the title GONE.
        if (isInitTitle) {
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
    }

    /***
     * 此方法用来局部刷新视图
     *
     * @param status 用来表示是哪一个控件要刷新
     * @param id     用来标记刷新视图的项目条目
     * @param count  用来标记此次刷新后的操作量
     */
    public void notifyDatas(String status, String id, int count) {
        // An unknown id or status changes nothing. count is added, so a negative count lowers the
        // total: commentCount 3 with count -1 becomes 2 before that one row is rebound.
        int position = getItemById(id);
        if (position >= 0) {
            BallQCircleBean circle = ballQCircleBeanList.get(position);
            // status must be non-null because equals is called on it.
            if (status.equals("user_comment")) {
                circle.commentCount += count;
                notifyItemChanged(position);
            } else if (status.equals("user_like")) {
                circle.clickCount += count;
                notifyItemChanged(position);
            }
        }
    }

    /***
     * 通过帖子id找到当前id的索引值
     *
     * @param id 帖子id
     * @return 返回帖子的在列表中位置
     */
    private int getItemById(String id) {
        // Linear scan where the first match wins. It returns -1 for a null or empty list or no
        // match, and id must be non-null because equals is called on it.
        if (ballQCircleBeanList != null && ballQCircleBeanList.size() > 0) {
            int size = ballQCircleBeanList.size();
            for (int i = 0; i < size; i++) {
                if (id.equals(ballQCircleBeanList.get(i).id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return ballQCircleBeanList.size();
    }

    /***
     * 视图持有者
     */
    public static final class BallQCircleSectionListItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivUserheader;//用户头像
        TextView tvUserName;//用户姓名
        TextView tvCreatedTime;//用户内容创建时间
        TextView tvTitle;//用户帖子描述

        LinearLayout layoutPcitures;//图片列表管理布局
        ImageView ivPicture01;//图片一
        ImageView ivPicture02;//图片二
        ImageView ivPicture03;//图片三
        /**
         * Tap target for the third picture; it also hosts ivPicture03.
         */
        ViewGroup layoutPicture03;//图片三所在的布局
        /**
         * Shown only when there are more than three images, with the total count.
         */
        TextView tvPictureCounts;//图片个数

        TextView tvComments;//用户评论数量
        TextView tvUpVotes;//用户点赞数量
        TextView tvTopMark;//置顶标记
        ImageView isVMark;//V标记
        /**
         * Two achievement logo slots filled by loadUserLevelIcon.
         */
        ImageView icon_1;
        ImageView icon_2;

        public BallQCircleSectionListItemViewHolder(View itemView) {
            super(itemView);
            ivUserheader = (CircleImageView) itemView.findViewById(R.id.ivUserIcon);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvCreatedTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            layoutPcitures = (LinearLayout) itemView.findViewById(R.id.layout_circle_picture);
            ivPicture01 = (ImageView) itemView.findViewById(R.id.iv_circle_picture_01);
            ivPicture02 = (ImageView) itemView.findViewById(R.id.iv_circle_picture_02);
            ivPicture03 = (ImageView) itemView.findViewById(R.id.iv_circle_picture_03);
            // Cast to RelativeLayout but stored as a ViewGroup; the layout resource must use a
            // RelativeLayout here or the cast fails.
            layoutPicture03 = (RelativeLayout) itemView.findViewById(R.id.layout_circle_picture_03);
            tvPictureCounts = (TextView) itemView.findViewById(R.id.tv_picture_counts);
            tvComments = (TextView) itemView.findViewById(R.id.tv_user_comment);
            tvUpVotes = (TextView) itemView.findViewById(R.id.tv_user_upvote);
            tvTopMark = (TextView) itemView.findViewById(R.id.tv_top_mark);
            isVMark = (ImageView) itemView.findViewById(R.id.ivV);
            icon_1 = (ImageView) itemView.findViewById(R.id.iv_user_mark01);
            icon_2 = (ImageView) itemView.findViewById(R.id.iv_user_mark02);
        }
    }
}
