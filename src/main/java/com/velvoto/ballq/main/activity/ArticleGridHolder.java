/*
 * Sizes each grid cell as a square one eighth of the screen width after 20 is subtracted. For
 * example, a screen 1080 wide gives (1080-20)/8 = 132 by integer division.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.library.l.d.EventApp;
import com.library.l.d.adapter.CustomViewHolder;
import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;

class ArticleGridHolder extends CustomViewHolder {
    ImageView imageView1;

    public ArticleGridHolder(View v) {
        super(v);
        imageView1 = FindIdResView.find(v,R.id.imageView1);
        try {
            int w_8 = (EventApp.getScreenWidth() - 20) / 8;
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(w_8, w_8);
            this.itemView.setLayoutParams(lp);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
