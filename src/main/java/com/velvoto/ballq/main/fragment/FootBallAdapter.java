/*
 * Binds football match entries to list rows and handles taps on each row. Every row shows the
 * tournament, the parsed kickoff date and time, team logos and names, a state icon, and either a
 * bet count or the score. Tapping a row opens match detail, and tapping a logo opens that team's
 * tips history. The bell toggles following a match by posting to the server. On a success status
 * it flips the entry's follow flag, notifies MatchAttentionFragment and redraws the row. Match
 * state comes from the entry's group id through BeanUtils.getMatchState, and it decides the icon,
 * the score or bet area and whether the bell is enabled.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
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
import com.velvoto.ballq.utils.ImageUtil;

/**
 * Rows are FootBallHolder instances over fragment_item_matches, and the data type is one match
 * entry from BallQListBean.
 */
class FootBallAdapter extends WrapRecyclerAdapter<BallQListBean.DataEntry, FootBallHolder> {

    public FootBallAdapter(EventActivity activity) {
        super(activity);
    }

    @Override
    protected FootBallHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        // Inflating against parent lets the row take the RecyclerView's layout params.
        return new FootBallHolder(EventApp.inflateView(R.layout.fragment_item_matches, parent));
    }

    @Override
    protected void onBindViewHolder2(final FootBallHolder holder, final BallQListBean.DataEntry data, final int position) {

        // Listeners are set again on every bind because holders are reused, so each one captures
        // the entry now shown. The ids travel as strings in the extras "eid" and "etype".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, MatchDetailActivity.class);
                i.putExtra("eid", String.valueOf(data.eid));
                i.putExtra("etype", String.valueOf(data.etype));
                activity.startActivity(i);
            }
        });

        setLogoClick(holder, data);

        holder.tvMatchEvent.setText(data.getTourname());
        // A time that fails to parse is reported to the crash manager and both fields are blanked,
        // so a reused row never keeps the previous match's date.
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

        // This runs before the bell selection below. For an ended, followed match it sets the bell
        // selected, but the setSelected call that follows then decides selection for every state.
        setByMatchState(holder, data);

        // The gray circle shows until the logo loads or if it fails.
        ImageUtil.loadImage(holder.ivHtLogo, R.drawable.circle_gray, ApiUtils.imgUrl(data.htlogo));
        ImageUtil.loadImage(holder.ivAtLogo, R.drawable.circle_gray, ApiUtils.imgUrl(data.atlogo));

        holder.tvHtName.setText(data.getHtname());
        holder.tvAtName.setText(data.getAtname());

        // Same handling as the date: any exception is reported, and the label is cleared rather
        // than left stale.
        try {
            holder.tvMatchState.setText(GameStateUtils.getGameState(data.getStatus(), data.getEtype()));
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity, e);
            holder.tvMatchState.setText("");
        }
        holder.tvTipNum.setText(data.getTipcount());
        // The championship marker is hidden when the champion id, passed through
        // EmptyUtils.getString with default "-1", equals "-1", and shown for any other id.
        holder.vgIsChampionship.setVisibility(EmptyUtils.getString(data.getChampion_id(), "-1").equals("-1") ? View.GONE : View.VISIBLE);

        // The bell's selected state mirrors isf == 1, and the click handler reads it back to
        // choose the request's action.
        holder.ivBell.setSelected(data.getIsf() == 1);
        holder.ivBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login, and no request is made.
                if (!SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
                    activity.startActivity(LoginOrRegisterActivity.class);
                    return;
                }
                // A selected bell sends action "1", an unselected one sends "0". On success the
                // entry's isf becomes the opposite, 0 or 1 respectively.
                toAttentionMatch(data, holder.ivBell.isSelected(), position);
            }
        });
    }


    /**
     * Both logos open TipsHistoryActivity and then post a NOTIFY_INIT message to that class after
     * 250 ms. The team id, logo, name and event type reach it only through this message, not
     * through intent extras. The two listeners differ only in using home (ht) or away (at) fields.
     */
    private void setLogoClick(FootBallHolder holder, final BallQListBean.DataEntry data) {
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
     * The state is looked up once for each of the three decisions below. NOT_START and ENDED get
     * their own icons, and any other state, such as STARTING, gets the in-progress icon.
     */
    private void setByMatchState(FootBallHolder holder, BallQListBean.DataEntry data) {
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

        // Before kickoff the bet group shows boncount, which falls back to "0" through
        // EmptyUtils.getString. Otherwise the score shows as home then away, for example htscore 2
        // and atscore 1 give "2 - 1".
        if (BeanUtils.getMatchState(data.getGroup_id()) == BeanUtils.MatchState.NOT_START) {
            holder.vgBet.setVisibility(View.VISIBLE);
            holder.tvScore.setVisibility(View.GONE);
            holder.tvBetNum.setText(EmptyUtils.getString(data.getBoncount(), "0"));
        } else {
            holder.vgBet.setVisibility(View.GONE);
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(String.valueOf(data.getHtscore() + " - " + data.getAtscore()));
        }

        // For an ended match that is not followed, the bell gets the not-allowed image and is
        // disabled, so it cannot be followed. A followed, ended match stays enabled so it can be
        // toggled off. Every branch sets enabled because holders are reused.
        if (BeanUtils.getMatchState(data.getGroup_id()) == BeanUtils.MatchState.ENDED) {
            if (data.getIsf() == 1) {
                holder.ivBell.setImageResource(R.drawable.bell_select);
                holder.ivBell.setSelected(true);
                holder.ivBell.setEnabled(true);
            } else {
                holder.ivBell.setImageResource(R.mipmap.bell_not_allow);
                holder.ivBell.setEnabled(false);
            }
        } else {
            holder.ivBell.setImageResource(R.drawable.bell_select);
            holder.ivBell.setEnabled(true);
        }
    }

    /**
     * Posts etype, eid, the device's JPush registration id and the action to the attention
     * endpoint through Volley. A response that is not valid JSON is dropped silently. Any parsed
     * response has its message toasted, but only status "810" or "812" updates state.
     */
    private void toAttentionMatch(final BallQListBean.DataEntry data, final boolean isAttention, final int position) {
        VolleyUtils.getInstance().post(ApiUtils.attentionMatch(), ApiUtils.post(
                "etype", data.getEtype(),
                "eid", data.getEid(),
                "did", BallQApp.getJPushRegistrationID(),
                "action", isAttention ? "1" : "0"
        ), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BallQListBean bean;
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    return;
                }
                ToastUtils.show(bean.getMessage());
                if (bean.getStatus().equals("810") || bean.getStatus().equals("812")) {
                    // The entry is mutated in place, and notifyItemChanged(position) rebinds the
                    // row so the bell and its listener pick up the new isf. The broadcast tells
                    // MatchAttentionFragment with attention "remove".
                    data.setIsf(isAttention ? 0 : 1);
                    EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                    em.putClass(MatchAttentionFragment.class);
                    em.putData("attention", "remove");
                    EventPost.postMainThread(em);
                    notifyItemChanged(position);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast, and the entry and bell stay unchanged.
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }
        });
    }

}
