/*
 * Binds championship rule entries to rows inflated from item_championship_rules, showing each
 * rule's name and content under a title that only the first row displays.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;

class ChampionshipRulesAdapter extends WrapRecyclerAdapter<BallQListBean.DataEntry, ChampionshipRulesHolder> {

    public ChampionshipRulesAdapter(EventActivity activity) {
        super(activity);
    }

    @Override
    protected ChampionshipRulesHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new ChampionshipRulesHolder(EventApp.inflateView(R.layout.item_championship_rules, parent));
    }

    @Override
    protected void onBindViewHolder2(ChampionshipRulesHolder holder, BallQListBean.DataEntry dataEntry, int position) {
        // Visibility is set on every bind, so a recycled row that once held position 0 hides its
        // title again; GONE also removes the title's space.
        holder.tvTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvRuleName.setText(dataEntry.getRule_name());
        holder.tvRuleContent.setText(dataEntry.getRule_content());
    }

}
