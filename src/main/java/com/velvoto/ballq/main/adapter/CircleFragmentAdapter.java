/*
 * Binds a list of circle posts to RecyclerView rows: author avatar, name, time, comment count, one
 * line of text, up to three image thumbnails, achievement badges, a pinned mark and a verified
 * badge. The caller's list is held by reference, and notifyDatas later edits an item in place and
 * rebinds only that row. Tapping a thumbnail opens BallQPicturePagerActivity on the post's full
 * image list. Tapping the avatar opens UserProfileActivity and passes the user id through an event
 * message. Row clicks and long clicks go to an optional OnItemClickLitener, which must be set
 * before rows are bound.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleBean;
import com.velvoto.ballq.bean.UserAchievementBean;
import com.velvoto.ballq.main.activity.BallQPicturePagerActivity;
import com.velvoto.ballq.main.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is used to start the picture pager. The list is the caller's own reference, not a
 * copy, so edits made by the caller and by notifyDatas act on the same items.
 */
@Deprecated
public class CircleFragmentAdapter extends RecyclerView.Adapter<CircleFragmentAdapter.ViewHolder> {

    private Activity activity;
    private List<BallQCircleBean> list;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_author_icon;
        ImageView icon_1;
        ImageView icon_2;

        TextView tv_author_name;
        TextView tv_time;
        TextView tv_comment_num;
        LinearLayout layout_img_list;
        ImageView iv_1;
        ImageView iv_2;
        ImageView iv_3;
        TextView tv_more_img;
        RelativeLayout layout_iv_3;
        TextView tv_content;

        TextView tv_top_mark;
        ImageView ivV;

        /**
         * Lets the image loop address the three thumbnails by index. The third ImageView sits
         * inside layout_iv_3, which controls whether it shows.
         */
        ImageView[] iv_arr = new ImageView[3];

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // The fields must be filled before iv_arr is built, or the array would hold nulls.
                // Any exception is printed and swallowed, so the holder may be left only partly
                // set up.
                InitViewByIdUtils.init(this, itemView);
                iv_arr[0] = iv_1;
                iv_arr[1] = iv_2;
                iv_arr[2] = iv_3;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There are two image option sets, built once per adapter. One is for avatars, with
     * circle_white as placeholder. The other is for post images, with the default bbs image as
     * placeholder.
     */
    private DisplayImageOptions dio_user_icon;
    private DisplayImageOptions dio_content_img;

    public CircleFragmentAdapter(Activity activity, List<BallQCircleBean> list) {
        this.activity = activity;
        this.list = list;
        dio_user_icon = ImageLoaderUtils.getImgOptions(R.drawable.circle_white, 300);
        dio_content_img = ImageLoaderUtils.getImgOptions(R.mipmap.icon_default_bbs_img, 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout_ attributes on the layout's root are not
        // resolved against the RecyclerView.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.list_item_fragment_circle, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rows are recycled, so every view whose state depends on the post must be set on each
        // bind, or it keeps the previous post's state.
        final BallQCircleBean circleBean = list.get(position);

        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(circleBean.creater.portrait), holder.iv_author_icon);
        holder.tv_author_name.setText(circleBean.creater.firstName);
        holder.tv_time.setText(CalendarUtils.getTime_MM_DD_HH_MM(circleBean.createTime));
        holder.tv_comment_num.setText(circleBean.commentCount + "");

        // The title takes priority. Without one, each type-4 entry with non-empty content
        // overwrites the text, so the last such entry wins. For example, entries "a" then "b" show
        // "b".
        boolean isInitTitle = false;
        holder.tv_content.setText("");
        if (!TextUtils.isEmpty(circleBean.title)) {
            isInitTitle = true;
            holder.tv_content.setText(circleBean.title);
        }
        int iv_count = 0;
        int img_count = 0;
        ArrayList<String> imgUrls = null;
        // Type-0 entries are treated as images. Their original URL goes into the pager list, and
        // their content URL is loaded into a thumbnail. iv_count and img_count rise together, so
        // only the first three images get thumbnails. With 5 images, three thumbnails show,
        // tv_more_img shows the count 5, and the pager receives all 5 URLs.
        for (int i = 0; i < circleBean.contents.size(); i++) {
            BallQCircleBean content = circleBean.contents.get(i);
            if (content.type == 4 && !isInitTitle) {
                if (!TextUtils.isEmpty(content.content)) {
                    holder.tv_content.setText(content.content);
                }
            }
            if (content.type == 0) {
                if (holder.layout_img_list.getVisibility() == View.GONE) {
                    holder.layout_img_list.setVisibility(View.VISIBLE);
                }
                if (imgUrls == null) {
                    imgUrls = new ArrayList<>(9);
                }
                imgUrls.add(content.original);
                img_count++;
                if (img_count <= 3) {
                    if (iv_count <= 2) {
                        ImageLoaderUtils.displsyImg(ApiUtils.imgUrl(content.content), holder.iv_arr[iv_count], dio_content_img);
                        holder.iv_arr[iv_count].setVisibility(View.VISIBLE);
                        if (iv_count == 2) {
                            holder.layout_iv_3.setVisibility(View.VISIBLE);
                        }
                        iv_count++;
                    }
                }
            }
        }
        // This pass also resets views that an earlier post on a recycled holder may have made
        // visible.
        if (img_count == 0) {
            holder.layout_img_list.setVisibility(View.GONE);
        } else if (img_count > 3) {
            holder.tv_more_img.setText(img_count + "图");
            holder.tv_more_img.setVisibility(View.VISIBLE);
        } else {
            //图片不超过3张时，显示对应的图片
            holder.tv_more_img.setVisibility(View.GONE);
            if (img_count == 1) {
                holder.iv_arr[0].setVisibility(View.VISIBLE);
                holder.iv_arr[1].setVisibility(View.GONE);
                holder.layout_iv_3.setVisibility(View.GONE);
            } else if (img_count == 2) {
                holder.iv_arr[0].setVisibility(View.VISIBLE);
                holder.iv_arr[1].setVisibility(View.VISIBLE);
                holder.layout_iv_3.setVisibility(View.GONE);
            } else if (img_count == 3) {
                holder.iv_arr[0].setVisibility(View.VISIBLE);
                holder.iv_arr[1].setVisibility(View.VISIBLE);
                holder.layout_iv_3.setVisibility(View.VISIBLE);
            }
        }

        // Stays null when the post has no images, and is then passed as the pager's extra
        // unchanged.
        final ArrayList<String> urls = imgUrls;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's id picks the starting page in the pager: iv_1 gives 0, iv_2
                // gives 1, layout_iv_3 gives 2.
                int index = 0;
                switch (v.getId()) {
                    case R.id.iv_1:
                        index = 0;
                        break;
                    case R.id.iv_2:
                        index = 1;
                        break;
                    case R.id.layout_iv_3:
                        index = 2;
                        break;
                }
                Intent intent = new Intent(activity, BallQPicturePagerActivity.class);
                intent.putExtra("index", index);
                intent.putStringArrayListExtra("pictures", urls);
                activity.startActivity(intent);
            }
        };
        holder.iv_1.setOnClickListener(click);
        holder.iv_2.setOnClickListener(click);
        holder.layout_iv_3.setOnClickListener(click);

        // The first one or two achievement logos fill icon_1 and icon_2. INVISIBLE rather than
        // GONE keeps their space in the layout.
        List<UserAchievementBean> achievements = circleBean.creater.achievements;
        if (achievements != null && achievements.size() > 0) {
            int size = achievements.size();
            if(size == 0){
                holder.icon_1.setVisibility(View.INVISIBLE);
                holder.icon_2.setVisibility(View.INVISIBLE);
            }else if(size == 1){
                holder.icon_1.setVisibility(View.VISIBLE);
                holder.icon_2.setVisibility(View.INVISIBLE);
                ImageLoaderUtils.displayImage(ApiUtils.imgUrl(achievements.get(0).logo), holder.icon_1);
            }else if(size == 2){
                holder.icon_1.setVisibility(View.VISIBLE);
                holder.icon_2.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayImage(ApiUtils.imgUrl(achievements.get(0).logo), holder.icon_1);
                ImageLoaderUtils.displayImage(ApiUtils.imgUrl(achievements.get(1).logo), holder.icon_2);
            }
        } else {
            holder.icon_1.setVisibility(View.INVISIBLE);
            holder.icon_2.setVisibility(View.INVISIBLE);
        }

        if (circleBean.goodTop == 1) {
            holder.tv_top_mark.setVisibility(View.VISIBLE);
        }else{
            holder.tv_top_mark.setVisibility(View.GONE);
        }

        // Item click listeners are attached only if a listener was set before this bind.
        setOnitemClick(holder);

        holder.iv_author_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's context comes from the RecyclerView, so it must be an EventActivity or
                // this cast throws. The user id travels in a NOTIFY_INIT message aimed at
                // UserProfileActivity, which is posted with a 250 delay after the activity is
                // started.
                EventActivity eventActivity = (EventActivity) holder.itemView.getContext();
                eventActivity.startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", circleBean.creater.userId + "");
                EventPost.postMainThread(em, 250);
            }
        });
        
        // An isV value of 1 gives the avatar the c_ffc90c border and shows the ivV badge. Any
        // other value gives a c_ffffff border and hides the badge.
        if(circleBean.creater.isV == 1){
            holder.iv_author_icon.setBorderColor(ResUtils.getColor(R.color.c_ffc90c));
            holder.ivV.setVisibility(View.VISIBLE);
        } else{
            holder.iv_author_icon.setBorderColor(ResUtils.getColor(R.color.c_ffffff));
            holder.ivV.setVisibility(View.GONE);
        }
    }

    /**
     * Only type "user_comment" has an effect. It adds value, which may be negative, to the post's
     * comment count and rebinds that one row. For example, a count of 4 with value -1 becomes 3.
     * An unknown id does nothing. A null type throws.
     */
    public void notifyDatas(String type, String id, int value) {
        int index = getItemById(id);
        if (index >= 0) {
            BallQCircleBean info = list.get(index);
            if (type.equals("user_comment")) {
                info.commentCount += value;
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Linear search that returns the first post whose id equals the given one, or -1 when there is
     * no match or the list is null or empty. A null id throws once the list has items.
     */
    private int getItemById(String id) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (id.equals(list.get(i).id)) {
                    return i;
                }
            }
        }
        return -1;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    protected void setOnitemClick(final RecyclerView.ViewHolder holder) {
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects moves made after the
                    // bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    /**
     * Callback for row taps and long presses. It receives the row view and its layout position.
     */
    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Rows bound before this call keep no item listeners until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Formats the time as month-day, two spaces, then hour and minute. It returns an empty string
     * if parsing fails.
     */
    private String getCircleCreateTime(long time) {
        String s = "";
        try {
            CalendarUtils articleCal = CalendarUtils.parseStringTZ(time + "");
            s = String.valueOf(articleCal.toString(CalendarUtils.ToString.MM_dd) + "  " + articleCal.toString(CalendarUtils.ToString.HHmm));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
