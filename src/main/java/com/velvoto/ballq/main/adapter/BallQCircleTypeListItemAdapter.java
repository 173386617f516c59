/*
 * Supplies circle list rows to a ListView through BaseAdapter, and its own comment marks it as
 * kept only for reference. getView inflates the row layout only when no recycled view is passed
 * in, stores a holder in the view's tag and takes it back from the tag when a view is reused.
 * getItem returns the bean at the position and getItemId returns the position itself.
 */
package com.velvoto.ballq.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQCircleBean;

import java.util.List;

/***
 * 用于适配 BallQ 球圈 界面的球圈条目列表
 * ** 注意：本适配器已经弃用，仅需要参考 **
 */
@Deprecated
public class BallQCircleTypeListItemAdapter extends BaseAdapter {
    private DisplayImageOptions options = null;
    private List<BallQCircleBean> ballQCircleBeans = null;

    public BallQCircleTypeListItemAdapter(List<BallQCircleBean> ballQCircleBeans) {
        this.ballQCircleBeans = ballQCircleBeans;
        // Image options use the gray circle drawable as placeholder.
        options = ImageLoaderUtils.getImgOptions(R.drawable.circle_gray, 360);
    }

    @Override
    public int getCount() {
        return ballQCircleBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return ballQCircleBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BallQCircleListItemViewHolder ballQCircleListItemViewHolder = null;
        // A null convertView means no row can be reused; the new holder is kept in the tag so
        // later calls for a reused row fetch it instead of building another.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ballq_circle_type_list_item, parent, false);
            ballQCircleListItemViewHolder = new BallQCircleListItemViewHolder(convertView);
            convertView.setTag(ballQCircleListItemViewHolder);
        } else {
            ballQCircleListItemViewHolder = (BallQCircleListItemViewHolder) convertView.getTag();
        }
        BallQCircleBean listItem = ballQCircleBeans.get(position);

        return convertView;
    }


    /***
     * View item holder for the circle type list item
     *
     */
    public static final class BallQCircleListItemViewHolder {
        ImageView circleIcon;
        TextView circleName;

        public BallQCircleListItemViewHolder(View itemView) {
        }
    }
}
