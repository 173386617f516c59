/*
 * Binds one BallQGoMatchEntity per row: tour name and match time, both team names, and four pick
 * buttons whose labels come from ChoiceUtils.bettingMsg. The selection lives in each entity's
 * user_choice, not in the views. It therefore survives scrolling and is redrawn by showChoice on
 * every bind.
 */
package com.velvoto.ballq.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQGoMatchEntity;
import com.velvoto.ballq.utils.ChoiceUtils;

import java.util.List;

/**
 * The matches of the current GO set, one row each, with four picks: home or away on the Asian
 * handicap (MLH/MLA, odds in ahc_odata) and over or under the total (OO/UO, odds in to_odata).
 * Tapping a pick stores it as the match's user_choice; a match holds one pick.
 */
public class BallQFightGoPkAdapter extends RecyclerView.Adapter<BallQFightGoPkAdapter.GoPkHolder> {
    /**
     * Index i here pairs with tvChoices[i] in GoPkHolder, so both orders must stay the same.
     */
    private static final String[] CHOICES = {"MLH", "MLA", "OO", "UO"};
    private final List<BallQGoMatchEntity> list;

    public BallQFightGoPkAdapter(List<BallQGoMatchEntity> list) {
        this.list = list;
    }

    @Override
    public GoPkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoPkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ballq_go_pk, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoPkHolder holder, int position) {
        final BallQGoMatchEntity entity = list.get(position);
        String time;
        try {
            // An unparseable time leaves only the tour name on that line.
            time = CalendarUtils.parseStringTZ(entity.getMtime()).toString(CalendarUtils.ToString.MM_dd__HHmm);
        } catch (Exception e) {
            time = "";
        }
        holder.tvTourName.setText(entity.getTourname() + " " + time);
        holder.tvHomeName.setText(entity.getHtname());
        holder.tvAwayName.setText(entity.getAtname());
        for (int i = 0; i < CHOICES.length; i++) {
            final String choice = CHOICES[i];
            boolean ml = choice.startsWith("ML");
            TextView tv = holder.tvChoices[i];
            try {
                // The ML prefix picks the data source: the first two picks read the handicap data
                // and the last two the total data, and each group passes its own odds type string.
                tv.setText(ChoiceUtils.bettingMsg(choice, ml ? "5" : "2", ml ? entity.getAhc_odata() : entity.getTo_odata()));
                // Re-enabled on each bind because a recycled holder may have been disabled for an
                // earlier match.
                tv.setEnabled(true);
            } catch (Exception e) {
                // No odds for this pick: it cannot be chosen.
                tv.setText("");
                tv.setEnabled(false);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes to the entity rather than the holder, then updates only this row's
                    // selection state.
                    entity.setUser_choice(choice);
                    holder.showChoice(choice);
                }
            });
        }
        // A null or unknown user_choice matches none of CHOICES, so all four picks show
        // unselected.
        holder.showChoice(entity.getUser_choice());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    static class GoPkHolder extends RecyclerView.ViewHolder {
        TextView tvTourName, tvHomeName, tvAwayName;
        TextView[] tvChoices;

        GoPkHolder(View itemView) {
            super(itemView);
            tvTourName = FindIdResView.find(itemView, R.id.tvTourName);
            tvHomeName = FindIdResView.find(itemView, R.id.tvHomeName);
            tvAwayName = FindIdResView.find(itemView, R.id.tvAwayName);
            tvChoices = new TextView[]{FindIdResView.<TextView>find(itemView, R.id.tvChoiceMLH), FindIdResView.<TextView>find(itemView, R.id.tvChoiceMLA),
                    FindIdResView.<TextView>find(itemView, R.id.tvChoiceOO), FindIdResView.<TextView>find(itemView, R.id.tvChoiceUO)};
        }

        /** Marks the chosen pick selected and the others not. */
        void showChoice(String choice) {
            for (int i = 0; i < CHOICES.length; i++) {
                tvChoices[i].setSelected(CHOICES[i].equals(choice));
            }
        }
    }
}
