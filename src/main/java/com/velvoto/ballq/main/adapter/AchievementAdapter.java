/*
 * Lists achievement entries, each showing a logo and a text. Tapping a row posts the entry id
 * under "Id" to AchievementFragment as a NOTIFY_REFRESH event, but only while isAttained is true.
 * refreshData sets that flag and then reloads the list. The plain refreshDataList overloads are
 * marked deprecated so callers go through refreshData instead.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.main.fragment.AchievementFragment;

import java.util.List;

public class AchievementAdapter extends WrapRecyclerAdapter<BallQBean.DataEntry, AchievementHolder> {
    /**
     * The click listeners read this flag when a tap happens, not when the row is bound. Changing
     * it therefore affects every row at once.
     */
    private boolean isAttained;

    public AchievementAdapter(EventActivity activity) {
        super(activity);
    }

    @Override
    @Deprecated
    public void refreshDataList(List<BallQBean.DataEntry> dataList) {
        super.refreshDataList(dataList);
    }

    @Override
    @Deprecated
    public void refreshDataList(List<BallQBean.DataEntry> dataList, boolean append) {
        super.refreshDataList(dataList, append);
    }

    public void refreshData(List<BallQBean.DataEntry> dataList, boolean attained) {
        isAttained = attained;
        // The flag is set before the refresh so that rows bound by the refresh already see the new
        // mode.
        refreshDataList(dataList);
    }

    @Override
    protected AchievementHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new AchievementHolder(EventApp.inflateView(R.layout.item_fragment_achievement, parent));
    }

    @Override
    protected void onBindViewHolder2(AchievementHolder holder, final BallQBean.DataEntry dataEntry, int position) {
        // circle_dot is passed as the fallback image for the logo.
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(dataEntry.getLogo()), holder.ivAchievementLogo, R.mipmap.circle_dot);
        holder.tvAchievementContent.setText(EmptyUtils.getString(dataEntry.getContent(), ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAttained) {
                    EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                    em.putData("Id", dataEntry.getId());
                    em.putClass(AchievementFragment.class);
                    EventPost.postMainThread(em);
                }
            }
        });
    }
}
