/*
 * Renders achievement entries as rows, each made of a logo image and a content text.
 */
package com.velvoto.ballq.main.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;

class OtherUserAchievementAdapter extends WrapRecyclerAdapter<BallQBean.DataEntry, OtherUserAchievementHolder> {

    public OtherUserAchievementAdapter(EventActivity activity) {
        super(activity);
    }

    @Override
    protected OtherUserAchievementHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new OtherUserAchievementHolder(EventApp.inflateView(R.layout.item_fragment_achievement, parent));
    }

    @Override
    protected void onBindViewHolder2(OtherUserAchievementHolder holder, BallQBean.DataEntry dataEntry, int position) {
        // The logo path becomes a full URL through ApiUtils.imgUrl, with circle_dot passed as the
        // default image. The content falls back to an empty string through EmptyUtils.getString,
        // so a reused row never keeps the previous entry's text.
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(dataEntry.getLogo()), holder.ivAchievementLogo, R.mipmap.circle_dot);
        holder.tvAchievementContent.setText(EmptyUtils.getString(dataEntry.getContent(), ""));
    }
}
