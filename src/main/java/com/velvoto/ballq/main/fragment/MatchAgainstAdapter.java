/*
 * Flattens three match lists into one list, each list led by a title row: head-to-head meetings,
 * then the home team's recent matches, then the away team's. getItemViewType maps a position to a
 * section index (the type field) and a title/content flag (isContent), and returns the view type.
 * onBindViewHolder calls it again to reset those fields for its own position before binding.
 * setData must run before rows can be shown, and it caches the first two list sizes used for the
 * position arithmetic.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.utils.CalendarUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.MatchAgainstBean;

class MatchAgainstAdapter extends RecyclerView.Adapter<MatchAgainstHolder> {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private MatchAgainstBean bean;
    private BallQBean.DataEntry data;

    /**
     * type is the section index, from 0 to 2, and isContent tells a data row from a title row.
     * Both are overwritten on every getItemViewType call, so they hold only for the last position
     * checked.
     */
    private int type;
    private boolean isContent;
    /**
     * size1 is the meeting count and size2 the home team's match count, cached by setData for
     * position maths.
     */
    private int size1, size2;

    public void setData(BallQBean.DataEntry data, MatchAgainstBean bean) {
        this.data = data;
        this.bean = bean;
        size1 = bean.getData().getAll_meetings().size();
        size2 = bean.getData().getLast_matches().getHome_team().size();
        // Redraws the whole list, so all positions are mapped again with the new sizes.
        notifyDataSetChanged();
    }

    @Override
    public MatchAgainstHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_TITLE or TYPE_CONTENT, so one of the two cases always
        // builds the holder.
        MatchAgainstHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new MatchAgainstHolder(EventApp.inflateView(R.layout.item_fragment_against_title, parent));
                break;
            case TYPE_CONTENT:
                holder = new MatchAgainstHolder(EventApp.inflateView(R.layout.item_fragment_against_content, parent));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MatchAgainstHolder holder, int position) {
        // Sets the section and row kind fields for this position, then reads them.
        getItemViewType(position);
        if (isContent) {
            switch (type) {
                case 0://两队交锋
                    // Position 0 is the section title, so meeting rows start at 1: with size1 = 3,
                    // positions 1 to 3 read indices 0 to 2.
                    MatchAgainstBean.DataBean.AllMeetingsBean meeting = bean.getData().getAll_meetings().get(position - 1);
                    try {
                        // Dates are parsed and shown as month and day. If parsing fails the cell
                        // is left blank rather than showing stale text from a reused holder.
                        holder.textView1.setText(CalendarUtils.parseStringTZ(meeting.getMatch_time()).toString(CalendarUtils.ToString.MMdd));
                    } catch (Exception e) {
                        holder.textView1.setText("");
                        e.printStackTrace();
                    }
                    holder.textView2.setText(meeting.getHome_team());
                    holder.textView3.setText(String.valueOf(meeting.getHome_team_score() + ":" + meeting.getAway_team_score()));
                    holder.textView4.setText(meeting.getAway_team());
                    // Meeting rows show no result icon, and clearing it stops a recycled home or
                    // away row from leaving one behind.
                    holder.imageView1.setImageBitmap(null);
                    break;
                case 1://主队近期战绩
                    // Skips the first title, the meetings and the second title: with size1 = 3,
                    // the home title is at 4, and position 5 gives 5 - 2 - 3 = 0.
                    MatchAgainstBean.DataBean.LastMatchesBean.HomeTeamBean homeTeamMatch = bean.getData().getLast_matches().getHome_team().get(position - 2 - size1);
                    try {
                        holder.textView1.setText(CalendarUtils.parseStringTZ(homeTeamMatch.getMatch_time()).toString(CalendarUtils.ToString.MMdd));
                    } catch (Exception e) {
                        holder.textView1.setText("");
                        e.printStackTrace();
                    }
                    holder.textView2.setText(homeTeamMatch.getHome_team());
                    holder.textView3.setText(String.valueOf(homeTeamMatch.getHome_team_score() + ":" + homeTeamMatch.getAway_team_score()));
                    holder.textView4.setText(homeTeamMatch.getAway_team());
                    setImage(holder, homeTeamMatch.getTeam_result());
                    break;
                case 2://客队近期战绩
                    // With size1 = 3 and size2 = 5, the away title is at 10, and position 11 gives
                    // 11 - 3 - 3 - 5 = 0.
                    MatchAgainstBean.DataBean.LastMatchesBean.AwayTeamBean awayTeamMatch = bean.getData().getLast_matches().getAway_team().get(position - 3 - size1 - size2);
                    try {
                        holder.textView1.setText(CalendarUtils.parseStringTZ(awayTeamMatch.getMatch_time()).toString(CalendarUtils.ToString.MMdd));
                    } catch (Exception e) {
                        holder.textView1.setText("");
                        e.printStackTrace();
                    }
                    holder.textView2.setText(awayTeamMatch.getHome_team());
                    holder.textView3.setText(String.valueOf(awayTeamMatch.getHome_team_score() + ":" + awayTeamMatch.getAway_team_score()));
                    holder.textView4.setText(awayTeamMatch.getAway_team());
                    setImage(holder, awayTeamMatch.getTeam_result());
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    // Title rows use only textView1: a fixed heading for the first section, and
                    // the team name with a fixed suffix for the other two.
                    holder.textView1.setText("两队交锋");
                    break;
                case 1:
                    holder.textView1.setText(String.valueOf(data.getHtname() + "近期比赛"));
                    break;
                case 2:
                    holder.textView1.setText(String.valueOf(data.getAtname() + "近期比赛"));
                    break;
            }
        }
    }

    private void setImage(MatchAgainstHolder holder, int team_result) {
        // Results 1, 2 and 3 pick the against_win, against_lose and against_draw images. Any other
        // value shows the circle_white drawable, so recycled rows never keep an old result.
        switch (team_result) {
            case 1:
                holder.imageView1.setImageResource(R.mipmap.against_win);
                break;
            case 2:
                holder.imageView1.setImageResource(R.mipmap.against_lose);
                break;
            case 3:
                holder.imageView1.setImageResource(R.mipmap.against_draw);
                break;
            default:
                holder.imageView1.setImageResource(R.drawable.circle_white);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Three titles plus all rows: with 3 meetings, 5 home matches and 4 away matches, this
        // gives 3 + 1 + 1 + 5 + 1 + 4 = 15. The counts are read live here, while position mapping
        // uses the sizes cached by setData.
        return bean == null ? 0 : bean.getData().getAll_meetings().size() + 1
                + 1 + bean.getData().getLast_matches().getHome_team().size()
                + 1 + bean.getData().getLast_matches().getAway_team().size();
    }

    /**
     * With size1 = 3 and size2 = 5: 0 is the first title, 1 to 3 are meeting rows, 4 is the home
     * title, 5 to 9 are home rows, 10 is the away title, and 11 onward are away rows.
     */
    @Override
    public int getItemViewType(int position) {
        isContent = false;
        // This local type shadows the field: the local is the view type returned to RecyclerView,
        // while this.type records the section.
        int type = TYPE_TITLE;
        if (position == 0) {
            this.type = 0;
        } else if (position < size1 + 1) {
            this.type = 0;
            isContent = true;
            type = TYPE_CONTENT;
        } else if (position == size1 + 1) {
            this.type = 1;
        } else if (position < size1 + size2 + 2) {
            this.type = 1;
            isContent = true;
            type = TYPE_CONTENT;
        } else if (position == size1 + size2 + 2) {
            this.type = 2;
        } else {
            this.type = 2;
            isContent = true;
            type = TYPE_CONTENT;
        }
        return type;
    }
}
