/*
 * Binds championship ranking entries to rows showing avatar, nickname, rank, bet count, win
 * percentage and a follow toggle. The toggle is hidden on the row whose uid matches the locally
 * stored user id. On other rows, a tap opens the login screen when not logged in, or otherwise
 * sends a follow change request. The status in that request's response decides the entry's new isf
 * value, and then only that row is redrawn.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.user.UserProfileUtils;

class ChampionshipRankingAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, ChampionshipRankingHolder> {
    public ChampionshipRankingAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    @Override
    protected ChampionshipRankingHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new ChampionshipRankingHolder(EventApp.inflateView(R.layout.item_championship_ranking,parent));
    }

    @Override
    protected void onBindViewHolder2(ChampionshipRankingHolder holder, BallQListBean.DataEntry data, int position) {
        setAttention(holder, data, position);
        // The tab view appears only on the first data row.
        holder.vgTab.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvUserNickName.setText(data.getFname());
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getPt()),holder.ivUserIcon,R.drawable.circle_gray);
        UserProfileUtils.setUserV(data.getIsv(),holder.ivUserIcon,holder.ivV);
        try {
            // A rank above zero is shown as received; zero, negative or non-numeric ranks fall
            // back to the one-based position, so the third row shows 3.
            holder.tvRanking.setText(Integer.parseInt(data.getRank()) > 0 ? data.getRank() : String.valueOf(position + 1));
        } catch (NumberFormatException e) {
            holder.tvRanking.setText(String.valueOf(position + 1));
        }
        holder.tvRecommendRounds.setText(data.getBet_count());
        holder.tvDisc.setText(String.valueOf(data.getWins() + "%"));
    }

    private void setAttention(ChampionshipRankingHolder holder, final BallQListBean.DataEntry data,final int position) {
        // The stored user id defaults to "0" when absent, and the toggle is hidden when it equals
        // the entry's uid.
        if (EmptyUtils.isStringValue(data.getUid(), SPUtils.read(UserProfileUtils.USER_ID, "0"))) {
            holder.ivAttention.setVisibility(View.GONE);
        } else {
            holder.ivAttention.setVisibility(View.VISIBLE);
            // An isf of 1 shows the toggle selected and makes the request send "0"; any other
            // value sends "1".
            holder.ivAttention.setSelected(data.getIsf() == 1);
            // A new listener is set on each bind, replacing the one left by the recycled row's
            // earlier entry, so the captured data and position match the row shown.
            holder.ivAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SPUtils.read(UserProfileUtils.LOGIN_IN,false)) {
                        activity.startActivity(LoginOrRegisterActivity.class);
                    } else {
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
                                // Status 350 sets isf to 1 and 352 sets it to 0; any other status
                                // only shows the message and leaves the row unchanged.
                                if (bean.getStatus().equals("350")) {
                                    data.setIsf(1);
                                    // Header views come before data rows in the adapter, so the
                                    // header count is added to the data position to redraw the
                                    // right row.
                                    notifyItemChanged(getHeaderViewCount() + position);
                                } else if (bean.getStatus().equals("352")) {
                                    data.setIsf(0);
                                    notifyItemChanged(getHeaderViewCount() + position);
                                }
                            }
                        },data.getUid(),data.getIsf() == 1 ? "0" : "1");
                    }
                }
            });
        }
    }
}
