/*
 * Fills the rows of a match list from a list of match entities, with the team names and logos,
 * date and time, a state icon, the score or bet count, and a follow bell. Each row gets click
 * handlers on every bind: the logos open a team's tip history through a posted event, the row
 * opens the match detail, and the bell sends a follow request. When that request succeeds,
 * matchListType decides what happens. In a list of type 0 the row's flag is flipped and the row
 * redrawn in place. In any other list, a status of 812 removes the row from the list. Holder
 * fields are bound again on attach and on each bind, and cleared on detach.
 */
package com.velvoto.ballq.main.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BallQApp;
import com.velvoto.ballq.bean.BallQMatchEntity;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.main.activity.MatchDetailActivity;
import com.velvoto.ballq.main.activity.TipsHistoryActivity;
import com.velvoto.ballq.main.fragment.BallQMatchListFragment;
import com.velvoto.ballq.main.fragment.BallQUserAttentionMatchListFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.GameStateUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BallQMatchAdapter extends RecyclerView.Adapter<BallQMatchAdapter.BallQMatchViewHolder> {
    /**
     * Either 0, where a follow response updates the row in place, or any other value, where only a
     * status of 812 takes the row out of the list.
     */
    private int matchListType = 0;
    /**
     * Holds the caller's list by reference, so rows removed at the follow response are also
     * removed from the caller's list.
     */
    private List<BallQMatchEntity> matchEntityList;

    public BallQMatchAdapter(List<BallQMatchEntity> matchEntityList){
        this.matchEntityList = matchEntityList;
    }

    /**
     * Sets only the list type. Nothing is redrawn, and the type is read only when a follow
     * response arrives.
     */
    public void setMatchEntityList(int matchListType){
        this.matchListType = matchListType;
    }

    @Override
    public BallQMatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ballq_match_item, parent, false);
        return new BallQMatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BallQMatchViewHolder holder, int position) {
        // Binds the holder's fields again, since onViewDetachedFromWindow sets them to null and a
        // recycled holder can be bound before it is attached.
        ButterKnife.bind(holder, holder.itemView);
        final BallQMatchEntity data = matchEntityList.get(position);
        // The RecyclerView's context must be an EventActivity, or this cast throws.
        final EventActivity activity = ((EventActivity)holder.itemView.getContext());
        holder.tvMatchEvent.setText(data.getTourname());
        // If the time fails to parse, the failure is reported and both fields are blanked, so a
        // recycled row does not keep the previous match's date.
        try {
            CalendarUtils matchCal = CalendarUtils.parseStringTZ(data.getMtime());
            holder.tvMatchDate.setText(matchCal.toString(CalendarUtils.ToString.YueRi));
            holder.tvMatchTime.setText(matchCal.toString(CalendarUtils.ToString.HHmm));
        }catch (Exception e){
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity, e);
            holder.tvMatchDate.setText("");
            holder.tvMatchTime.setText("");
        }
        setByMatchState(holder, data);
        // Shows a gray circle placeholder until the logo has loaded.
        Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(data.getHtlogo())).asBitmap()
                .placeholder(R.drawable.circle_gray).into(holder.ivHtLogo);
        Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(data.getAtlogo())).asBitmap()
                .placeholder(R.drawable.circle_gray).into(holder.ivAtLogo);
        holder.tvHtName.setText(data.getHtname());
        holder.tvAtName.setText(data.getAtname());
        // On failure the state text is cleared for the same recycling reason as the date.
        try {
            holder.tvMatchState.setText(GameStateUtils.getGameState(data.getStatus(), data.getEtype()));
        }catch (Exception e){
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity,e);
            holder.tvMatchState.setText("");
        }
        holder.tvTipNum.setText(String.valueOf(data.getTipcount()));
        // The row is hidden when the string form of champion_id is "-1" (for example, -1 gives
        // "-1" and GONE, while 5 gives VISIBLE).
        holder.vgIsChampionship.setVisibility(EmptyUtils.getString(String.valueOf(data.getChampion_id()),"-1").
                equals("-1") ? View.GONE : View.VISIBLE);
        // The position is fixed at bind time, and the follow response later uses it for
        // notifyItemChanged.
        setOnClick(holder, data, position);
    }

    /**
     * Sets new listeners on every bind, replacing the old ones, so each listener captures the
     * entity now shown in this row.
     */
    private void setOnClick(final BallQMatchViewHolder holder, final BallQMatchEntity data, final int position) {
        final EventActivity activity = ((EventActivity)holder.itemView.getContext());
        holder.ivHtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tip history screen, then sends the home team's id, logo, name and
                // etype in a NOTIFY_INIT event addressed to that screen, not in an intent.
                activity.startActivity(new Class[]{TipsHistoryActivity.class});
                EventMessage eventMessage = new EventMessage(EventType.NOTIFY_INIT);
                eventMessage.putClass(TipsHistoryActivity.class);
                eventMessage.putData("TeamId", String.valueOf(data.getHtid()));
                eventMessage.putData("TeamLogo", data.getHtlogo());
                eventMessage.putData("TeamName", data.getHtname());
                eventMessage.putData("Etype", String.valueOf(data.getEtype()));
                EventPost.postMainThread(eventMessage,250);
            }
        });
        // Same as the home logo, but with the away team's id, logo and name.
        holder.ivAtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Class[]{TipsHistoryActivity.class});
                EventMessage eventMessage = new EventMessage(EventType.NOTIFY_INIT);
                eventMessage.putClass(TipsHistoryActivity.class);
                eventMessage.putData("TeamId", String.valueOf(data.getAtid()));
                eventMessage.putData("TeamLogo", data.getAtlogo());
                eventMessage.putData("TeamName", data.getAtname());
                eventMessage.putData("Etype", String.valueOf(data.getEtype()));
                EventPost.postMainThread(eventMessage, 250);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // eid and etype are passed as string extras.
                Intent intent = new Intent(activity, MatchDetailActivity.class);
                intent.putExtra("eid", String.valueOf(data.getEid()));
                intent.putExtra("etype", String.valueOf(data.getEtype()));
                activity.startActivity(intent);
            }
        });
        // The bell's selected state mirrors isf == 1, and the bell click reads it back as the
        // current follow state. It runs after setByMatchState, so it decides the final selection.
        holder.ivBell.setSelected(data.getIsf() == 1);
        holder.ivBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen, and no request is made.
                if(!SPUtil2.read(holder.itemView.getContext(), UserProfileUtils.LOGIN_IN, false))
                    activity.startActivity(new Class[]{LoginOrRegisterActivity.class});
                else{
                    //关注 -- 取消关注赛事
                    toAttentionMatch(data, holder.ivBell.isSelected(), position, holder);
                }
            }
        });
    }

    /**
     * action is "1" when isAttention is true, which is when the bell was selected, and "0"
     * otherwise. isAttention also decides the new isf value at the response: true gives 0, false
     * gives 1.
     */
    private void toAttentionMatch(final BallQMatchEntity data, final boolean isAttention, final int position, final BallQMatchViewHolder holder){
        HashMap<String, String> params = new HashMap<>();
        params.put("etype", String.valueOf(data.getEtype()));
        params.put("eid", String.valueOf(data.getEid()));
        params.put("did", BallQApp.getJPushRegistrationID());
        params.put("action", isAttention ? "1" : "0");
        // user and token are sent only when logged in, and default to the string "null" if they
        // are missing from storage.
        if(SPUtil2.read(holder.itemView.getContext(), UserProfileUtils.LOGIN_IN, false)){
            params.put("user", SPUtil2.read(holder.itemView.getContext(), UserProfileUtils.USER_ID, "null"));
            params.put("token", SPUtil2.read(holder.itemView.getContext(), UserProfileUtils.USER_TOKEN, "null"));
        }
        OkHttpUtils.postAsync(ApiUtils.attentionMatch(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show("关注失败");
            }

            @Override
            public void onResponse(String response) {
                KLog.json(response);
                // An empty response is ignored, with no toast and no change to the row.
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject obj = new JSONObject(response);
                        if(obj != null){
                            // The server's message is shown whatever the status. A missing message
                            // or status key throws JSONException, which is caught below, so the
                            // row does not change.
                            String message = obj.getString("message");
                            ToastUtils.show(message);
                            int status = obj.getInt("status");
                            // Only status 810 or 812 changes local state.
                            if((status == 810) || (status == 812)){
                                if(matchListType == 0){
                                    // Flips the follow flag, tells the followed-matches fragment
                                    // to refresh, and redraws the row, which sets the bell
                                    // selection again from the new isf.
                                    data.setIsf(isAttention ? 0 : 1);
                                    EventMessage message1 = new EventMessage(EventType.NOTIFY_REFRESH);
                                    message1.putClass(BallQUserAttentionMatchListFragment.class);
                                    message1.putData("attention", "refresh");
                                    EventPost.postMainThread(message1);
                                    notifyItemChanged(position);
                                }else{
                                    // In a list of any other type, status 810 changes nothing
                                    // here, and isf is not updated.
                                    if(status == 812){
                                        // The row is looked up by its entity when the response
                                        // arrives, because rows may have moved or been recycled.
                                        int index = matchEntityList.indexOf(data);
                                        // indexOf returns -1 when the entity is no longer in the
                                        // list, and then only the refresh event is sent.
                                        if(index >= 0){
                                            matchEntityList.remove(index);
                                            notifyItemRemoved(index);
                                        }
                                        // The match list fragment is told to refresh, with this
                                        // match's etype passed along.
                                        EventMessage message1 = new EventMessage(EventType.NOTIFY_REFRESH);
                                        message1.putClass(BallQMatchListFragment.class);
                                        message1.putData("etype", String.valueOf(data.getEtype()));
                                        message1.putData("attention", "refresh");
                                        EventPost.postMainThread(message1);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, params);
    }

    /**
     * The state comes from BeanUtils.getMatchState on the string form of group_id. NOT_START and
     * ENDED have their own icons, and any other state, STARTING included, gets the in-progress
     * icon.
     */
    private void setByMatchState(BallQMatchViewHolder holder, BallQMatchEntity data) {
        switch (BeanUtils.getMatchState(String.valueOf(data.getGroup_id()))) {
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
        // Before and during a match the bet count is shown in place of the score. Otherwise the
        // score is shown (for example, htscore 2 and atscore 1 give "2 - 1").
        if((BeanUtils.getMatchState(String.valueOf(data.getGroup_id())) == BeanUtils.MatchState.NOT_START) ||
                BeanUtils.getMatchState(String.valueOf(data.getGroup_id())) == BeanUtils.MatchState.STARTING){
            holder.vgBet.setVisibility(View.VISIBLE);
            holder.tvScore.setVisibility(View.GONE);
            // Shows "0" as the fallback bet count.
            holder.tvBetNum.setText(EmptyUtils.getString(String.valueOf(data.getBetcount()), "0"));
        }else{
            holder.vgBet.setVisibility(View.GONE);
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(String.valueOf(data.getHtscore() + " - " + data.getAtscore()));
        }
        // For an ended match the bell is shown only when it is followed. An ended, unfollowed
        // match hides and disables the bell. Every branch sets the image, enabled and visibility,
        // so a recycled row does not keep another match's bell.
        if(BeanUtils.getMatchState(String.valueOf(data.getGroup_id())) == BeanUtils.MatchState.ENDED){
            if(data.getIsf() == 1){
                holder.ivBell.setImageResource(R.drawable.bell_select);
                holder.ivBell.setSelected(true);
                holder.ivBell.setEnabled(true);
                holder.ivBell.setVisibility(View.VISIBLE);
            }else{
                holder.ivBell.setImageResource(R.mipmap.bell_not_allow);
                holder.ivBell.setEnabled(false);
                holder.ivBell.setVisibility(View.GONE);
            }
        }else{
            holder.ivBell.setImageResource(R.drawable.bell_select);
            holder.ivBell.setEnabled(true);
            holder.ivBell.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list's size each time, so it stays in step with the removal and
        // notifyItemRemoved in the follow response.
        return matchEntityList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The fields are package-private so that the binder can assign and clear them. The constructor
     * binds them once when the holder is created.
     */
    public static final class BallQMatchViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvMatchEvent)
        TextView tvMatchEvent;
        @Bind(R.id.tvMatchTime)
        TextView tvMatchTime;
        @Bind(R.id.tvMatchDate)
        TextView tvMatchDate;
        @Bind(R.id.ivHtLogo)
        ImageView ivHtLogo;
        @Bind(R.id.ivAtLogo)
        ImageView ivAtLogo;
        @Bind(R.id.ivGameState)
        ImageView ivGameState;
        @Bind(R.id.tvScore)
        TextView tvScore;
        @Bind(R.id.tvHtName)
        TextView tvHtName;
        @Bind(R.id.tvAtName)
        TextView tvAtName;
        @Bind(R.id.tvMatchState)
        TextView tvMatchState;
        @Bind(R.id.tvTipNum)
        TextView tvTipNum;
        @Bind(R.id.vgBet)
        ViewGroup vgBet;
        @Bind(R.id.tvBetNum)
        TextView tvBetNum;
        @Bind(R.id.vgIsChampionship)
        ViewGroup vgIsChampionship;
        @Bind(R.id.ivBell)
        ImageView ivBell;

        public BallQMatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onViewAttachedToWindow(BallQMatchViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Binds again here because detaching cleared the fields.
        ButterKnife.bind(holder, holder.itemView);
    }

    @Override
    public void onViewDetachedFromWindow(BallQMatchViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Sets all the holder's view fields to null through the binder's unbind.
        ButterKnife.unbind(holder);
    }
}
