/*
 * Binds the fans list of a user into item_following rows. Each row shows avatar, verified badge,
 * nickname, tip count, win rate and ror, and hides the follow and push icons. A tap opens the
 * user's profile: UserProfileActivity is started first, then a delayed NOTIFY_INIT message carries
 * the user id. Paging comes from the WrapRecyclerLoadMoreAdapter base, which gets its load-more
 * listener from FansFragment.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.activity.UserProfileActivity;

import java.util.Locale;

class FansAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, FollowingHolder> {


    public FansAdapter(EventActivity activity, RecyclerView recyclerView,
                       OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    @Override
    protected FollowingHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new FollowingHolder(EventApp.inflateView(R.layout.item_following, parent));
    }

    @Override
    protected void onBindViewHolder2(FollowingHolder holder, final BallQListBean.DataEntry dataEntry, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is not passed with the start call. The profile screen gets it from a
                // NOTIFY_INIT message addressed to its class, posted on the main thread with a 250
                // delay after the start.
                activity.startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", dataEntry.getUid());
                EventPost.postMainThread(em, 250);
            }
        });
        // Fans rows always hide the follow and push controls, whatever list owner is shown.
        holder.ivAttention.setVisibility(View.GONE);
        holder.ivPush.setVisibility(View.GONE);
        Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(dataEntry.getPt())).asBitmap()
                .placeholder(R.drawable.circle_gray).into(holder.ivUserIcon);
        // An isv of exactly 1 marks the entry as verified, which gives a c_ffc90c border and a
        // visible ivV. Any other value gives a white border and hides the badge.
        holder.ivUserIcon.setBorderColor(ResUtils.getColor(dataEntry.getIsv() == 1 ? R.color.c_ffc90c : R.color.c_ffffff));
        holder.ivV.setVisibility(dataEntry.getIsv() == 1 ? View.VISIBLE : View.GONE);
        holder.tvUserNickName.setText(dataEntry.getFname());
        holder.tvTipCount.setText(dataEntry.getTipcount());
        try {
            // wins is a fraction string: "0.6532" becomes 65.32 and shows as "65.32%", with the
            // default locale's decimal separator. A null or non-numeric value throws, and the row
            // falls back to "0.00%".
            float f = Float.parseFloat(dataEntry.wins);
            holder.tvWins.setText(String.format(Locale.getDefault(), "%.2f", f * 100) + "%");
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvWins.setText("0.00%");
        }
        holder.tvRor.setText(String.valueOf(EmptyUtils.getNumber(dataEntry.getRor(), "0") + "%"));
    }
}
