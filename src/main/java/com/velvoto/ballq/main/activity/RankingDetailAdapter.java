/*
 * Binds ranking rows and handles the two row actions, opening a user's profile and toggling
 * follow. The activity sets rankType and the search flag, which decide whether the rank column
 * shows and how the value column is formatted. Opening a profile remembers the row position, so
 * notifyChangeFollow can flip that row when the activity learns the follow state changed
 * elsewhere. The follow button disables itself and calls changeFollow, whose reply can update
 * every row with that uid and always rebinds the list.
 */
package com.velvoto.ballq.main.activity;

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
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;

import java.util.Locale;

class RankingDetailAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, RankingDetailHolder> {

    /**
     * Same TYPE string as the activity; null or empty leaves the value column unset in
     * checkRankType.
     */
    private String rankType;
    private boolean isSearch;
    /**
     * Position of the row last opened, read by notifyChangeFollow; it is 0 before any row is
     * clicked.
     */
    private int toUserProfileActivityPosition;

    public RankingDetailAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override protected RankingDetailHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new RankingDetailHolder(EventApp.inflateView(R.layout.item_ranking_detail, parent));
    }

    @Override protected void onBindViewHolder2(final RankingDetailHolder holder, final BallQListBean.DataEntry data, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The profile screen is started first and told the uid by a NOTIFY_INIT message
                // posted 250 ms later on the main thread.
                activity.startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", data.getUid());
                EventPost.postMainThread(em, 250L);
                toUserProfileActivityPosition = position;
            }
        });
        try {
            if (isSearch) {
                holder.tvRanking.setVisibility(View.GONE);
            } else {
                holder.tvRanking.setVisibility(View.VISIBLE);
                // A positive server rank is shown as it is; a zero, negative, missing or
                // non-numeric rank falls back to position + 1, so rank "0" at position 4 shows
                // "5". Integer.parseInt throws NumberFormatException for null as well.
                if (Integer.parseInt(data.getRank()) > 0) {
                    holder.tvRanking.setText(data.getRank());
                } else {
                    holder.tvRanking.setText(String.valueOf(position + 1));
                }
            }
        } catch (NumberFormatException e1) {
            holder.tvRanking.setText(String.valueOf(position + 1));
        }
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getPt()), holder.ivUserIcon, R.mipmap.user_icon_default);
        // isv == 1 gives a gold avatar border and shows the badge; any other value gives a white
        // border and hides it.
        holder.ivUserIcon.setBorderColor(ResUtils.getColor(data.getIsv() == 1 ? R.color.c_ffc90c : R.color.c_ffffff));
        holder.ivV.setVisibility(data.getIsv() == 1 ? View.VISIBLE : View.GONE);
        holder.tvUserNickName.setText(data.getFname());
        // A missing tip count is shown as "0".
        holder.tvRecommendRounds.setText(EmptyUtils.getString(data.getTipcount(), "0"));
        checkRankType(holder, data);

        holder.ivAttention.setSelected(data.getIsf() == 1);
        // A click disables the button until the row is bound again, and the notifyDataSetChanged
        // after any response or error does that rebind.
        holder.ivAttention.setEnabled(true);
        holder.ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                holder.ivAttention.setEnabled(false);
                changeFollow(data);
            }
        });
    }

    private void checkRankType(RankingDetailHolder holder, BallQListBean.DataEntry data) {
        // With no rank type, the value column keeps whatever text the recycled view already had.
        if (rankType != null && !rankType.equals("")) {
            holder.tvRecommendRounds.setVisibility(View.VISIBLE);
            switch (rankType) {
                case "tearn":
                    double d = 0;
                    try {
                        d = Double.parseDouble(data.tearn);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The raw total is divided by 100 and shown with two decimals in the default
                    // locale, so "12345" shows 123.45; unparseable text shows 0.00.
                    holder.tvProfitably.setText(String.format(Locale.getDefault(), "%.2f", d / 100.0));
                    break;
                case "ror":
                    holder.tvProfitably.setText(EmptyUtils.getPercent(data.getRor(), "0%"));
                    break;
                case "wins":
                    holder.tvProfitably.setText(EmptyUtils.getPercent(data.getWins(), "0%"));
                    break;
                case "follow":
                    holder.tvProfitably.setText(data.getFrc());
                    holder.tvRecommendRounds.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void notifyChangeFollow() {
        // Uses the position recorded by the last row click, so it flips whichever entry now sits
        // at that index.
        BallQListBean.DataEntry entry = dataList.get(toUserProfileActivityPosition);
        entry.setIsf(entry.getIsf() == 1 ? 0 : 1);
        notifyDataSetChanged();
    }

    /**
     * It sends "0" when the user is already followed and "1" otherwise. Status 350 sets isf to 1
     * and 352 sets it to 0 on every row with that uid, and any other status shows the message
     * and rebinds the rows.
     */
    private void changeFollow(final BallQListBean.DataEntry data) {
        ApiUtils.followChange(new OkHttpUtils.ResultCallback<String>() {
            @Override public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
                notifyDataSetChanged();
            }

            @Override public void onResponse(String response) {
                BallQListBean bean = null;
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e2) {
                    e2.printStackTrace();
                    // A reply that is not valid JSON shows no message but still rebinds, which
                    // re-enables the button.
                    notifyDataSetChanged();
                    return;
                }
                // The server message is shown for every parsed reply, whatever its status.
                ToastUtils.show(bean.getMessage());
                if (bean.getStatus().equals("350")) {
                    for (BallQListBean.DataEntry d : dataList) {
                        if (d.getUid().equals(data.getUid())) {
                            d.setIsf(1);
                        }
                    }
                    notifyDataSetChanged();
                } else if (bean.getStatus().equals("352")) {
                    for (BallQListBean.DataEntry d : dataList) {
                        if (d.getUid().equals(data.getUid())) {
                            d.setIsf(0);
                        }
                    }
                    notifyDataSetChanged();

                } else {
                    notifyDataSetChanged();
                }
            }
        }, data.getUid(), data.getIsf() == 1 ? "0" : "1");
    }

}
