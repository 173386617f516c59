/*
 * Binds the list of users someone follows into item_following rows and lets the signed-in user act
 * on their own list. A tap on a row opens the profile through a delayed NOTIFY_INIT message. When
 * FollowingFragment marks the list as the user's own, each row also shows a push toggle and a
 * follow icon. The push toggle posts the opposite of its state and updates the icon and the
 * entry's isa from the reply status. The follow icon sends followChange with "0"; on status 352 it
 * removes the row and posts NOTIFY_REFRESH to AttentionFragment.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BallQApp;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.UserProfileActivity;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;

import java.util.Locale;

class FollowingAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, FollowingHolder> {

    /**
     * True when the list belongs to the signed-in user. It is set before each page reaches the
     * adapter and read at bind time, where it decides whether the push and follow icons are
     * visible.
     */
    private boolean isSelf;

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public FollowingAdapter(EventActivity activity, RecyclerView recyclerView,
                            OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    @Override
    protected FollowingHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new FollowingHolder(EventApp.inflateView(R.layout.item_following, parent));
    }

    @Override
    protected void onBindViewHolder2(FollowingHolder holder, final BallQListBean.DataEntry dataEntry, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen gets the user id from a NOTIFY_INIT message addressed to its
                // class. The message is posted on the main thread with a 250 delay after the start
                // call.
                activity.startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", dataEntry.getUid());
                EventPost.postMainThread(em, 250);
            }
        });
        // setAttention and setPush below still attach their listeners, but a GONE icon cannot be
        // tapped, so those requests are only reachable on the user's own list.
        holder.ivPush.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        holder.ivAttention.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        setAttention(holder, dataEntry, position);
        setPush(holder, dataEntry);
        ImageUtil.loadImage(holder.ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(dataEntry.pt));
        // Avatar loading and the verified badge go through shared helpers here, with the default
        // user icon as placeholder.
        UserProfileUtils.setUserV(dataEntry.isv, holder.ivUserIcon, holder.ivV);
        holder.tvUserNickName.setText(dataEntry.getFname());
        holder.tvTipCount.setText(dataEntry.getTipcount());
        try {
            // "0.6532" shows as "65.32%" in the default locale. A null or unparsable wins value
            // falls back to "0.00%".
            float f = Float.parseFloat(dataEntry.wins);
            holder.tvWins.setText(String.format(Locale.getDefault(), "%.2f", f * 100) + "%");
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvWins.setText("0.00%");
        }
        holder.tvRor.setText(String.valueOf(EmptyUtils.getNumber(dataEntry.getRor(), "0") + "%"));
    }

    /**
     * The toggle's selected state mirrors the entry's isa: only "1" shows it selected. The request
     * parameters are read at click time. The attention value follows the icon's current state:
     * selected sends "0", unselected sends "1".
     */
    private void setPush(final FollowingHolder holder, final BallQListBean.DataEntry dataEntry) {
        holder.ivPush.setSelected(EmptyUtils.isStringValue(dataEntry.getIsa(), "1"));
        holder.ivPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sends the stored user id (default "0") and token (default "null"),
                // the row's uid as fid, and the JPush registration id as did.
                OkHttpUtils.postAsync(ApiUtils.receiveFollowingPush(), new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.show(ResUtils.getString(R.string.request_error));
                    }

                    @Override
                    public void onResponse(String response) {
                        BallQListBean bean;
                        try {
                            bean = BeanUtils.getBallQListBean(response);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The server message is toasted whatever the status is.
                        ToastUtils.show(bean.getMessage());
                        // Status 821 turns the toggle on and 820 turns it off. Each writes isa
                        // back into the entry, so a later rebind of the row keeps the state. Any
                        // other status changes nothing.
                        if (bean.getStatus().equals("821")) {
                            holder.ivPush.setSelected(true);
                            dataEntry.isa = "1";
                        } else if (bean.getStatus().equals("820")) {
                            holder.ivPush.setSelected(false);
                            dataEntry.isa = "0";
                        }
                    }
                }, new OkHttpUtils.Param("user", SPUtils.read(UserProfileUtils.USER_ID, "0")),
                        new OkHttpUtils.Param("token", SPUtils.read(UserProfileUtils.USER_TOKEN, "null")),
                        new OkHttpUtils.Param("fid", dataEntry.getUid()),
                        new OkHttpUtils.Param("did", BallQApp.getJPushRegistrationID()),
                        new OkHttpUtils.Param("attention", holder.ivPush.isSelected() ? "0" : "1"));
            }
        });
    }

    private void setAttention(FollowingHolder holder, final BallQListBean.DataEntry dataEntry, final int position) {
        // Every entry here is a followed user, so the follow icon always starts selected.
        holder.ivAttention.setSelected(true);
        holder.ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // followChange receives the row's uid and "0". Only a reply with status 352
                // changes the list.
                ApiUtils.followChange(new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.show(ResUtils.getString(R.string.request_error));
                    }

                    @Override
                    public void onResponse(String response) {
                        BallQListBean bean;
                        try {
                            bean = BeanUtils.getBallQListBean(response);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            return;
                        }
                        ToastUtils.show(bean.getMessage());
                        if (bean.getStatus().equals("352")) {
                            // The row is looked up by its entry at response time. notifyDataSetChanged
                            // rebinds the remaining rows so their listeners capture their shifted
                            // positions.
                            int index = dataList.indexOf(dataEntry);
                            if (index >= 0) {
                                dataList.remove(index);
                                notifyItemRemoved(index);
                                notifyDataSetChanged();
                            }
                            //刷新关注页面
                            EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                            // The refresh notice, with follow=change as its data, is posted on
                            // status 352 even when the entry was no longer in dataList.
                            em.putClass(AttentionFragment.class);
                            em.putData("follow", "change");
                            EventPost.postMainThread(em);
                        }
                    }
                }, dataEntry.getUid(), "0");
            }
        });
    }
}
