/*
 * Holder for a row layout with thirteen bound views: a ViewGroup, a CheckBox and eleven TextViews.
 * Each @Bind resource ID is resolved by PwHolder$$ViewBinder, which assigns the matching field.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.velvoto.ballq.R;

class PwHolder extends ButterKnifeViewHolder {
    /**
     * Fields are package-private rather than private so the binder class in this package can
     * assign them directly.
     */
    @Bind(R.id.vgIsChampionship)
    ViewGroup vgIsChampionship;
    @Bind(R.id.checkbox1)
    CheckBox checkbox1;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.tv100)
    TextView tv100;
    @Bind(R.id.tv200)
    TextView tv200;
    @Bind(R.id.tv300)
    TextView tv300;
    @Bind(R.id.tv400)
    TextView tv400;
    @Bind(R.id.tv500)
    TextView tv500;
    @Bind(R.id.tv600)
    TextView tv600;
    @Bind(R.id.tv700)
    TextView tv700;
    @Bind(R.id.tv800)
    TextView tv800;
    @Bind(R.id.tv900)
    TextView tv900;
    @Bind(R.id.tv1000)
    TextView tv1000;

    /**
     * Only passes the item view to ButterKnifeViewHolder; nothing in this class calls the binder
     * itself.
     */
    PwHolder(View itemView) {
        super(itemView);
    }
}
