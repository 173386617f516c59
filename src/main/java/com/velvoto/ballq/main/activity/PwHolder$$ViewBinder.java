/*
 * Fills and clears the view fields of PwHolder through ButterKnife's finder. bind looks up each
 * view in the source by resource ID and casts it to its field's type, and unbind sets those same
 * thirteen fields back to null. The ID and field pairs must match the @Bind annotations on
 * PwHolder.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class PwHolder$$ViewBinder<T extends PwHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // One local is reused for every lookup, so each find must come right before the cast that
        // reads it.
        View view;
        // findRequiredView treats the view as mandatory: if the ID is absent from the source,
        // binding fails with an error naming the field in this description string.
        view = finder.findRequiredView(source, R.id.vgIsChampionship, "field 'vgIsChampionship'");
        // castView converts the found view to the declared field type, here the ViewGroup of
        // vgIsChampionship; a view of another type fails with the same field description.
        target.vgIsChampionship = finder.castView(view, R.id.vgIsChampionship, "field 'vgIsChampionship'");
        view = finder.findRequiredView(source, R.id.checkbox1, "field 'checkbox1'");
        target.checkbox1 = finder.castView(view, R.id.checkbox1, "field 'checkbox1'");
        view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
        target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
        view = finder.findRequiredView(source, R.id.tv100, "field 'tv100'");
        target.tv100 = finder.castView(view, R.id.tv100, "field 'tv100'");
        view = finder.findRequiredView(source, R.id.tv200, "field 'tv200'");
        target.tv200 = finder.castView(view, R.id.tv200, "field 'tv200'");
        view = finder.findRequiredView(source, R.id.tv300, "field 'tv300'");
        target.tv300 = finder.castView(view, R.id.tv300, "field 'tv300'");
        view = finder.findRequiredView(source, R.id.tv400, "field 'tv400'");
        target.tv400 = finder.castView(view, R.id.tv400, "field 'tv400'");
        view = finder.findRequiredView(source, R.id.tv500, "field 'tv500'");
        target.tv500 = finder.castView(view, R.id.tv500, "field 'tv500'");
        view = finder.findRequiredView(source, R.id.tv600, "field 'tv600'");
        target.tv600 = finder.castView(view, R.id.tv600, "field 'tv600'");
        view = finder.findRequiredView(source, R.id.tv700, "field 'tv700'");
        target.tv700 = finder.castView(view, R.id.tv700, "field 'tv700'");
        view = finder.findRequiredView(source, R.id.tv800, "field 'tv800'");
        target.tv800 = finder.castView(view, R.id.tv800, "field 'tv800'");
        view = finder.findRequiredView(source, R.id.tv900, "field 'tv900'");
        target.tv900 = finder.castView(view, R.id.tv900, "field 'tv900'");
        view = finder.findRequiredView(source, R.id.tv1000, "field 'tv1000'");
        target.tv1000 = finder.castView(view, R.id.tv1000, "field 'tv1000'");
    }

    /**
     * Nulling every field drops the holder's references to the inflated views, so after unbind the
     * fields must not be read until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.vgIsChampionship = null;
        target.checkbox1 = null;
        target.textView1 = null;
        target.tv100 = null;
        target.tv200 = null;
        target.tv300 = null;
        target.tv400 = null;
        target.tv500 = null;
        target.tv600 = null;
        target.tv700 = null;
        target.tv800 = null;
        target.tv900 = null;
        target.tv1000 = null;
    }
}
