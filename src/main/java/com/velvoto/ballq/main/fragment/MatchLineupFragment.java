/*
 * Shows the home and away lineups of one match. Match data arrives in a NOTIFY_INIT EventMessage
 * and is stored in data. When the fragment first becomes visible it sets up recyclerView1 with a
 * MatchLineupAdapter and calls refreshData, which requests the lineup by the match's eid. A
 * successful response is parsed with Gson, and refreshView builds one header view per team,
 * holding a formation pitch plus starter and substitute rows, and adds it to the adapter.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.bean.MatchLineupBean;
import com.velvoto.ballq.wrap.UMengFragment;

public class MatchLineupFragment extends UMengFragment {
    /**
     * Filled by MatchLineupFragment$$ViewBinder, which looks up id recyclerView1 in the fragment's
     * layout.
     */
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;

    /**
     * Created in onFirstVisibleToUser. refreshView adds its header views here, so the adapter must
     * exist before any lineup response is handled.
     */
    private MatchLineupAdapter adapter1;

    /**
     * Set only by a NOTIFY_INIT event. It supplies eid for the request and the home and away team
     * names shown in labels. While it is null, refreshData sends nothing.
     */
    private BallQBean.DataEntry data;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the lineup layout that holds recyclerView1.
        View contentView = EventApp.inflateView(R.layout.fragment_match_lineup, container);
        return contentView;
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        adapter1 = new MatchLineupAdapter((EventActivity) getActivity());

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        recyclerView1.setAdapter(adapter1);

        refreshData();
        return false;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                // Stores the match first so that a later refreshData call can use it even if the
                // fragment is hidden now.
                data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                // Reloads right away only while the fragment is visible, waiting 250 ms on a
                // Handler tied to the current thread's Looper. A hidden fragment keeps data for a
                // later refreshData call, such as the one in onFirstVisibleToUser.
                if (isVisibleToUser()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    }, 250);
                }
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // Without match data there is no eid, so no request is sent and the list stays as it is.
        if (data != null) {
            ApiUtils.matchLineup(data.eid, new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure shows the generic request_error text and leaves the list
                    // unchanged.
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The lineup shape is tried first. If Gson throws JsonSyntaxException, the
                        // body is read again as a generic status reply.
                        MatchLineupBean bean = new Gson().fromJson(response, MatchLineupBean.class);
                        refreshView(bean);
                    } catch (JsonSyntaxException er) {
                        try {
                            BallQListBean bean1 = BeanUtils.getBallQListBean(response);
                            // Shows the server's message for any status other than "0". For
                            // example, status "1" with a message toasts that message. If the
                            // fallback parse also fails, the response is ignored.
                            if (!bean1.getStatus().equals("0")) {
                                ToastUtils.show(bean1.getMessage());
                            }
                        } catch (JsonSyntaxException er1) {
                        }
                    }
                }
            });
        }
    }

    private void refreshView(MatchLineupBean bean) {
        // data is non-null here, since refreshData only sends a request after data is set, and its
        // team names label both blocks.
        MatchLineupBean.DataEntry.HomeTeamPlayersEntry homeData = bean.getData().getHome_team_players();
        MatchLineupBean.DataEntry.AwayTeamPlayersEntry awayData = bean.getData().getAway_team_players();
        // 主队，客队
        for (int i = 0; i < 2; i++) {
            // The loop runs twice: i = 0 builds the home block, i = 1 the away block, and isFirst
            // selects which team's data each call reads.
            MatchLineupHeaderHolder holder = new MatchLineupHeaderHolder();
            boolean isFirst = i == 0;
            //阵型
            String lineup = (isFirst ? data.getHtname() : data.getAtname()) + "阵型：" + (isFirst ? homeData.getFormation() : awayData.getFormation());
            // The text is the team name, the label 阵型： and the formation string. For a home
            // formation of "4-4-2" it reads the home name followed by 阵型：4-4-2.
            holder.textView1.setText(lineup);

            // Clears whatever the court container already holds, so it contains only the formation
            // view added next.
            holder.vgTeamCourt.removeAllViews();
            holder.vgTeamCourt.addView(getFormation(homeData, awayData, isFirst));

            // Labels the starting lineup (首发阵容) and the substitutes (替补阵容) with the chosen team's
            // name.
            holder.textView2.setText(String.valueOf(isFirst ? data.getHtname() + "首发阵容" : data.getAtname() + "首发阵容"));
            holder.textView3.setText(String.valueOf(isFirst ? data.getHtname() + "替补阵容" : data.getAtname() + "替补阵容"));

            // vgItem1 receives the starter rows and vgItem2 the substitute rows of the same team.
            getTeamDetailItem(holder.vgItem1, homeData, awayData, isFirst, true);
            getTeamDetailItem(holder.vgItem2, homeData, awayData, isFirst, false);

            // Each call adds two header views, home then away, and headers are the only content
            // the adapter shows.
            adapter1.addView(holder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        }
    }

    /**
     * Inflates one item_match_lineup_2 row for each starter (isStarters) or substitute of the
     * chosen side and appends it to parent.
     */
    private void getTeamDetailItem(ViewGroup parent, MatchLineupBean.DataEntry.HomeTeamPlayersEntry homeData, MatchLineupBean.DataEntry.AwayTeamPlayersEntry awayData, boolean isFirst, boolean isStarters) {
        // isFirst chooses home or away and isStarters chooses lineup players or substitutes. For
        // example, isFirst = false with isStarters = true takes the third branch, the away
        // starters. Rows are added in list order.
        if (isFirst && isStarters) {
            for (MatchLineupBean.DataEntry.HomeTeamPlayersEntry.LineupEntry.PlayersEntry p : homeData.getLineup().getPlayers()) {
                MatchLineupBean.DataEntry.HomeTeamPlayersEntry.LineupEntry.PlayersEntry.StatusEntry status = p.getStatus();
                addPlayerItem(parent, p.getShirt_number(), p.getName(), p.getPos_GMDF(), status.getMatches_played_in_tournament(), status.getStart_xi(), status.getGoals_in_tournamet());
            }
        } else if (isFirst) {
            for (MatchLineupBean.DataEntry.HomeTeamPlayersEntry.SubstituteEntry sub : homeData.getSubstitute()) {
                MatchLineupBean.DataEntry.HomeTeamPlayersEntry.SubstituteEntry.StatusEntry status = sub.getStatus();
                addPlayerItem(parent, sub.getShirt_number(), sub.getName(), sub.getPos_GMDF(), status.getMatches_played_in_tournament(), status.getStart_xi(), status.getGoals_in_tournamet());
            }
        } else if (isStarters) {
            for (MatchLineupBean.DataEntry.AwayTeamPlayersEntry.LineupEntry.PlayersEntry p : awayData.getLineup().getPlayers()) {
                MatchLineupBean.DataEntry.AwayTeamPlayersEntry.LineupEntry.PlayersEntry.StatusEntry status = p.getStatus();
                addPlayerItem(parent, p.getShirt_number(), p.getName(), p.getPos_GMDF(), status.getMatches_played_in_tournament(), status.getStart_xi(), status.getGoals_in_tournamet());
            }
        } else {
            for (MatchLineupBean.DataEntry.AwayTeamPlayersEntry.SubstituteEntry sub : awayData.getSubstitute()) {
                MatchLineupBean.DataEntry.AwayTeamPlayersEntry.SubstituteEntry.StatusEntry status = sub.getStatus();
                addPlayerItem(parent, sub.getShirt_number(), sub.getName(), sub.getPos_GMDF(), status.getMatches_played_in_tournament(), status.getStart_xi(), status.getGoals_in_tournamet());
            }
        }
    }

    /**
     * A missing shirt number, appearance count, start count or goal count shows "0". A missing
     * name or position shows as empty.
     */
    private void addPlayerItem(ViewGroup parent, String num, String name, String pos, String appear, String first, String score) {
        // Each player gets a freshly inflated row. Its six texts are filled in the order number,
        // name, position, appearances, starts and goals.
        View view = EventApp.inflateView(R.layout.item_match_lineup_2);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_position = (TextView) view.findViewById(R.id.tv_position);
        TextView tv_appear = (TextView) view.findViewById(R.id.tv_appear);
        TextView tv_first = (TextView) view.findViewById(R.id.tv_first);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_num.setText(EmptyUtils.getString(num, "0"));
        tv_name.setText(EmptyUtils.getString(name, ""));
        // The one-letter position code is turned into a label before display.
        tv_position.setText(EmptyUtils.getString(getPos_GMDF(pos), ""));
        tv_appear.setText(EmptyUtils.getString(appear, "0"));
        tv_first.setText(EmptyUtils.getString(first, "0"));
        tv_score.setText(EmptyUtils.getString(score, "0"));
        parent.addView(view);
    }

    /**
     * Maps position codes to labels: G is 门将 (goalkeeper), D is 后卫 (defender), M is 中场
     * (midfielder) and F is 前锋 (forward). Any other code, including null, gives "", because the
     * constant is the receiver of equals.
     */
    private String getPos_GMDF(String pos_GMDF) {
        return ("G".equals(pos_GMDF)) ? "门将"
                : ("D".equals(pos_GMDF)) ? "后卫"
                : ("M".equals(pos_GMDF)) ? "中场"
                : ("F".equals(pos_GMDF)) ? "前锋"
                : "";
    }

    /**
     * Inflates the pitch layout that matches the chosen team's formation and fills its numbered
     * jersey slots. Each formation layout is expected to define tv_1 to tv_11 and iv_1 to iv_11.
     */
    private View getFormation(MatchLineupBean.DataEntry.HomeTeamPlayersEntry homeData, MatchLineupBean.DataEntry.AwayTeamPlayersEntry awayData, boolean isFirst) {
        View v = EventApp.inflateView(getFormationLayout(isFirst ? homeData.getFormation() : awayData.getFormation()));
        TextView[] tv_arr = {
                (TextView) v.findViewById(R.id.tv_1),
                (TextView) v.findViewById(R.id.tv_2),
                (TextView) v.findViewById(R.id.tv_3),
                (TextView) v.findViewById(R.id.tv_4),
                (TextView) v.findViewById(R.id.tv_5),
                (TextView) v.findViewById(R.id.tv_6),
                (TextView) v.findViewById(R.id.tv_7),
                (TextView) v.findViewById(R.id.tv_8),
                (TextView) v.findViewById(R.id.tv_9),
                (TextView) v.findViewById(R.id.tv_10),
                (TextView) v.findViewById(R.id.tv_11),
        };
        ImageView[] iv_arr = {
                (ImageView) v.findViewById(R.id.iv_1),
                (ImageView) v.findViewById(R.id.iv_2),
                (ImageView) v.findViewById(R.id.iv_3),
                (ImageView) v.findViewById(R.id.iv_4),
                (ImageView) v.findViewById(R.id.iv_5),
                (ImageView) v.findViewById(R.id.iv_6),
                (ImageView) v.findViewById(R.id.iv_7),
                (ImageView) v.findViewById(R.id.iv_8),
                (ImageView) v.findViewById(R.id.iv_9),
                (ImageView) v.findViewById(R.id.iv_10),
                (ImageView) v.findViewById(R.id.iv_11),
        };
        // size is the number of entries in the team's lineup map, and it decides how many of the
        // eleven slots are filled.
        int size;
        //获取首发阵容人数，最多11个
        if (isFirst) {
            size = homeData.getLineup().getMap().size();
        } else {
            size = awayData.getLineup().getMap().size();
        }
        // Fills the first size slots in order. Slot 0 gets the tag_jersey_1 icon with c_ffffff
        // text, and every later slot gets tag_jersey_2 with c_3a3a3a text. Slots from size onward
        // keep whatever the layout defines.
        for (int i = 0; i < size; i++) {
            iv_arr[i].setImageResource(i == 0 ? R.mipmap.tag_jersey_1 : R.mipmap.tag_jersey_2);
            tv_arr[i].setTextColor(ResUtils.getColor(i == 0 ? R.color.c_ffffff : R.color.c_3a3a3a));
            // Slot i shows the map's value for key i from the chosen team's lineup, turned into
            // text with String.valueOf.
            tv_arr[i].setText(isFirst ? String.valueOf(homeData.getLineup().getMap().get(i)) : String.valueOf(awayData.getLineup().getMap().get(i)));
        }
        return v;
    }

    /**
     * Picks the pitch layout by exact string match on the formation, for example "4-4-2" gives
     * item_lineup_formation_442.
     */
    private int getFormationLayout(String formation) {
        // Any formation not listed, including null or text with extra spaces such as "4-4-2 ",
        // keeps this 2-3-1-4 layout.
        int layout = R.layout.item_lineup_formation_2314;
        if ("2-3-1-4".equals(formation))
            layout = R.layout.item_lineup_formation_2314;
        else if ("3-3-1-3".equals(formation))
            layout = R.layout.item_lineup_formation_3313;
        else if ("3-3-3-1".equals(formation))
            layout = R.layout.item_lineup_formation_3331;
        else if ("3-4-1-2".equals(formation))
            layout = R.layout.item_lineup_formation_3412;
        else if ("4-1-4-1".equals(formation))
            layout = R.layout.item_lineup_formation_4141;
        else if ("4-2-1-3".equals(formation))
            layout = R.layout.item_lineup_formation_4213;
        else if ("4-2-3-1".equals(formation))
            layout = R.layout.item_lineup_formation_4231;
        else if ("4-3-1-2".equals(formation))
            layout = R.layout.item_lineup_formation_4312;
        else if ("4-3-2-1".equals(formation))
            layout = R.layout.item_lineup_formation_4321;
        else if ("4-4-1-1".equals(formation))
            layout = R.layout.item_lineup_formation_4411;
        else if ("3-3-4".equals(formation))
            layout = R.layout.item_lineup_formation_334;
        else if ("3-4-3".equals(formation))
            layout = R.layout.item_lineup_formation_343;
        else if ("3-5-2".equals(formation))
            layout = R.layout.item_lineup_formation_352;
        else if ("4-2-4".equals(formation))
            layout = R.layout.item_lineup_formation_424;
        else if ("4-3-3".equals(formation))
            layout = R.layout.item_lineup_formation_433;
        else if ("4-4-2".equals(formation))
            layout = R.layout.item_lineup_formation_442;
        else if ("4-5-1".equals(formation))
            layout = R.layout.item_lineup_formation_451;
        else if ("5-3-2".equals(formation))
            layout = R.layout.item_lineup_formation_532;
        else if ("5-4-1".equals(formation))
            layout = R.layout.item_lineup_formation_541;
        return layout;
    }
}
