/*
 * Renders comment rows for a circle detail list: each row shows the commenter's portrait, name, a
 * 1-based floor label, an author badge, a time, and a content area built from the comment's
 * content parts. The base adapter calls onCreateViewHolder to inflate a row and onBindViewHolder
 * to fill it from one bean. Binding clears and refills the content layout, so views from an
 * earlier bind do not pile up. Only content parts of type 4 produce views, each a full-width text
 * view.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.l.d.adapter.CustomAdapter;
import com.library.l.d.adapter.CustomViewHolder;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleCommentBean;

import java.util.List;

public class CircleDetailActivityAdapter extends CustomAdapter<BallQCircleCommentBean, CircleDetailActivityAdapter.ViewHolder> {
    private int color_content_text;
    private LinearLayout.LayoutParams lp_content_text;

    private DisplayImageOptions dio_user_icon = ImageLoaderUtils.getImgOptions(R.drawable.circle_gray, 300);
    private DisplayImageOptions dio_content_img = ImageLoaderUtils.getImgOptions(R.mipmap.article_def_img, 0);

    public CircleDetailActivityAdapter(Activity activity, List<BallQCircleCommentBean> dataList) {
        super(activity, dataList);
        // The color and layout params are resolved once here and shared by every text view the
        // adapter creates, rather than looked up on each bind.
        color_content_text = activity.getResources().getColor(R.color.c_3a3a3a);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants.
        lp_content_text = new LinearLayout.LayoutParams(-1, -2);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout root's own layout attributes are
        // not applied from a parent.
        return new ViewHolder(inflater.inflate(R.layout.list_item_circle_detail_comment, null));
    }

    @Override
    protected void onBindViewHolder(ViewHolder vh, BallQCircleCommentBean bean, int position) {
        ImageLoaderUtils.displsyImg(ApiUtils.imgUrl(bean.creator.portrait),vh.iv_author_icon,dio_user_icon);
        vh.tv_author_name.setText(bean.creator.firstName);
        // position is 0-based, so the first comment reads "1楼" and the third reads "3楼".
        vh.tv_floor_num.setText((position+1)+"楼");
        // The badge shows only when isAuthor equals 1; any other value hides it with GONE, so it
        // takes no space.
        vh.tv_LZ.setVisibility(bean.creator.isAuthor==1?View.VISIBLE:View.GONE);
        vh.tv_time.setText(CalendarUtils.getTime_HH_MM(bean.createTime));

        initContentType(vh.layout_content,bean.content);
    }

    private void initContentType(LinearLayout layout_content, List<BallQCircleCommentBean.CommentContentBean> content) {
        // This runs on every bind, so without clearing first, text views from earlier binds would
        // stack up in the same layout.
        layout_content.removeAllViews();
        for (int i = 0; i < content.size(); i++) {
            BallQCircleCommentBean.CommentContentBean ccb = content.get(i);
            // Only type 4 is handled; parts of any other type are skipped and add no view.
            switch (ccb.type) {
                case 4:
                    initContentText(layout_content, ccb);
                    break;
            }
        }
    }

    private void initContentText(LinearLayout layout_content, BallQCircleCommentBean.CommentContentBean ccb) {
        // A new TextView is made for each text part, and the one shared lp_content_text instance
        // is set on each of them.
        TextView tv = new TextView(activity);
        tv.setTextColor(color_content_text);
        tv.setText(ccb.content);
        tv.setLayoutParams(lp_content_text);
        layout_content.addView(tv);
    }

    public class ViewHolder extends CustomViewHolder {
        // Field names must match the view ids; InitViewByIdUtils binds them by name.
        ImageView iv_author_icon;
        TextView tv_author_name;
        TextView tv_floor_num;
        TextView tv_LZ;
        TextView tv_time;
        LinearLayout layout_content;
        TextView tv_content;
        ImageView icon_1;
        ImageView icon_2;

        public ViewHolder(View itemView) {
            super(itemView);
            // If reflective binding throws, the exception is only printed and construction
            // continues.
            try {
                InitViewByIdUtils.init(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
