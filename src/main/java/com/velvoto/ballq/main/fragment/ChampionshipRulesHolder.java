/*
 * Holds the title, rule-name and rule-content views of one rule row, filled from itemView by
 * InitViewByIdUtils.init; if it fails, the error is printed and the fields stay null.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;

class ChampionshipRulesHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    TextView tvRuleName;
    TextView tvRuleContent;

    public ChampionshipRulesHolder(View itemView) {
        super(itemView);
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
