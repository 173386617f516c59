/*
 * Binds each followed match to a list row and handles the row's clicks. Binding fills the date,
 * time, state icon, team logos and names. It shows either a bet count or the score, depending on
 * whether the match has started. Tapping the row opens the match detail, tapping a logo opens that
 * team's tip history, and tapping the bell toggles following. The toggle is sent to the server.
 * Only a reply with status "812" removes the row locally and sends a refresh event to the football
 * or basketball list, chosen by the entry's etype.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.volley.VolleyUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BallQApp;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.main.activity.MatchDetailActivity;
import com.velvoto.ballq.main.activity.TipsHistoryActivity;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.GameStateUtils;

class MatchAttentionAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, MatchAttentionHolder> {

    public MatchAttentionAdapter(EventActivity activity, RecyclerView recyclerView1, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView1, onLoadMoreListener);
    }

    @Override
    protected MatchAttentionHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        // Every view type gets the same row layout.
        return new MatchAttentionHolder(EventApp.inflateView(R.layout.fragment_item_matches, parent));
    }

    @Override
    protected void onBindViewHolder2(final MatchAttentionHolder holder, final BallQListBean.DataEntry data, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // eid and etype are put in as strings, so they must be read back as string extras.
                Intent intent = new Intent(activity, MatchDetailActivity.class);
                intent.putExtra("eid", String.valueOf(data.eid));
                intent.putExtra("etype", String.valueOf(data.etype));
                activity.startActivity(intent);
            }
        });

        setLogoClick(holder, data);

        holder.tvMatchEvent.setText(data.getTourname());
        // Date and time come from one parsed calendar. On any failure the error is reported to the
        // crash manager and both fields are blanked, so a recycled row does not keep another
        // match's values.
        try {
            CalendarUtils matchCal = CalendarUtils.parseStringTZ(data.getMtime());
            holder.tvMatchDate.setText(matchCal.toString(CalendarUtils.ToString.YueRi));
            holder.tvMatchTime.setText(matchCal.toString(CalendarUtils.ToString.HHmm));
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity, e);
            holder.tvMatchDate.setText("");
            holder.tvMatchTime.setText("");
        }

        // Any state other than NOT_START and ENDED gets the in-progress icon.
        switch (BeanUtils.getMatchState(data.getGroup_id())) {
            case NOT_START:
                holder.ivGameState.setImageResource(R.drawable.circle_match_tip_un_start);
                break;
            case ENDED:
                holder.ivGameState.setImageResource(R.drawable.circle_match_tip_end);
                break;
            default:
                holder.ivGameState.setImageResource(R.drawable.circle_match_tip_start_in);
                break;
        }

        // The default image is set through a static call before each pair of logo loads, not per
        // view.
        ImageLoaderUtils.setDefImage(R.drawable.circle_gray);
        ImageLoaderUtils.displayRadianImage(ApiUtils.imgUrl(data.getHtlogo()), holder.ivHtLogo);
        ImageLoaderUtils.displayRadianImage(ApiUtils.imgUrl(data.getAtlogo()), holder.ivAtLogo);
        holder.tvHtName.setText(data.getHtname());
        holder.tvAtName.setText(data.getAtname());
        // Before the match starts, the row shows the bet count, with "0" when the count is empty.
        // After that it shows the score as "home - away", so 2 and 1 give "2 - 1".
        if (BeanUtils.getMatchState(data.getGroup_id()) == BeanUtils.MatchState.NOT_START) {
            holder.vgBet.setVisibility(View.VISIBLE);
            holder.tvScore.setVisibility(View.GONE);
            holder.tvBetNum.setText(EmptyUtils.getString(data.getBoncount(), "0"));
        } else {
            holder.vgBet.setVisibility(View.GONE);
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(String.valueOf(data.getHtscore() + " - " + data.getAtscore()));
        }
        try {
            holder.tvMatchState.setText(GameStateUtils.getGameState(data.getStatus(), data.getEtype()));
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity, e);
            // Blanked for the same reason as the date: a recycled row must not show a stale state.
            holder.tvMatchState.setText("");
        }
        holder.tvTipNum.setText(data.getTipcount());

        // The championship group is shown only when the champion id is something other than "-1".
        // EmptyUtils substitutes "-1" for an empty value, so an empty id also hides the group.
        holder.vgIsChampionship.setVisibility(EmptyUtils.getString(data.getChampion_id(), "-1").equals("-1") ? View.GONE : View.VISIBLE);

        // The bell is selected when isf is 1. Its current selection tells toAttentionMatch which
        // action to send.
        holder.ivBell.setSelected(data.getIsf() == 1);
        holder.ivBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user whose login flag is not set (it defaults to false) is sent to login, and
                // nothing is posted.
                if (!SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
                    activity.startActivity(LoginOrRegisterActivity.class);
                } else {
                    toAttentionMatch(data, holder.ivBell.isSelected(), position);
                }
            }
        });
    }

    /**
     * Both logos open TipsHistoryActivity, then post a NOTIFY_INIT addressed to that class with
     * the team's id, logo and name and the entry's etype. The event goes out 250 ms after the
     * launch call. The two listeners differ only in using home or away fields.
     */
    private void setLogoClick(final MatchAttentionHolder holder, final BallQListBean.DataEntry data) {
        holder.ivHtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(TipsHistoryActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(TipsHistoryActivity.class);
                em.putData("TeamId", data.getHtid());
                em.putData("TeamLogo", data.getHtlogo());
                em.putData("TeamName", data.getHtname());
                em.putData("Etype", data.getEtype());
                EventPost.postMainThread(em, 250);
            }
        });
        holder.ivAtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(TipsHistoryActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(TipsHistoryActivity.class);
                em.putData("TeamId", data.getAtid());
                em.putData("TeamLogo", data.getAtlogo());
                em.putData("TeamName", data.getAtname());
                em.putData("Etype", data.getEtype());
                EventPost.postMainThread(em, 250);
            }
        });
    }

    /**
     * Posts the follow change for one entry. It sends the push registration ID as the device id,
     * and action "1" when the bell was selected or "0" otherwise. A reply that cannot be parsed is
     * dropped without a message; any parsed reply has its server message shown as a toast.
     */
    private void toAttentionMatch(final BallQListBean.DataEntry data, boolean isAttention, final int position) {
        VolleyUtils.getInstance().post(
                ApiUtils.attentionMatch(),
                ApiUtils.post("etype", data.getEtype(), "eid", data.getEid(), "did", BallQApp.getJPushRegistrationID(),
                        "action", isAttention ? "1" : "0"), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BallQListBean bean;
                        try {
                            bean = BeanUtils.getBallQListBean(response);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        ToastUtils.show(bean.getMessage());
                        // Only status "812" changes the list. It removes the entry's row, looked up
                        // when the reply comes.
                        if (bean.getStatus().equals("812")) {
                            // 移除该项，并通知FootBallFragment或BasketBallFragment刷新数据
                            int index = dataList.indexOf(data);
                            if (index >= 0) {
                                removeData(index);
                            }
                            // The whole list is redrawn even when the entry was no longer found.
                            notifyDataSetChanged();
                            EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                            // Only etype "0" or "1" has a list to notify. For any other value the
                            // method returns after the row is already removed, so no event is
                            // posted.
                            switch (data.getEtype()) {
                                case "0":
                                    em.putClass(FootBallFragment.class);
                                    break;
                                case "1":
                                    em.putClass(BasketBallFragment.class);
                                    break;
                                default:
                                    return;
                            }
                            em.putData("attention", "refresh");
                            EventPost.postMainThread(em);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only shows a toast; the bell and the list stay
                        // unchanged.
                        ToastUtils.show(ResUtils.getString(R.string.request_error));
                    }
                });
    }
}
