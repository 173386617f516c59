/*
 * Connects MatchLineupFragment's recyclerView1 field to its view. bind looks up id recyclerView1
 * in source with ButterKnife's required lookup and casts the result into the field. unbind sets
 * the field back to null, so the fragment no longer references the view.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class MatchLineupFragment$$ViewBinder<T extends MatchLineupFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = null;

        view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
        target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");

    }

    @Override
    public void unbind(T target) {
        target.recyclerView1 = null;
    }
}
