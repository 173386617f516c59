/*
 * Shows a grid of user images for a list of article entries and opens a user's profile when an
 * image is tapped. Each item inflates item_only_iv and loads the entry's pt image with a default
 * resource. On click, it starts UserProfileActivity and then posts a delayed NOTIFY_INIT event
 * that carries that entry's uid.
 */
package com.velvoto.ballq.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.adapter.CustomAdapter;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.utils.ImageUtil;

import java.util.List;

class ArticleGridAdapter extends CustomAdapter<BallQListBean.DataEntry,ArticleGridHolder> {
    public ArticleGridAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Keeps the given list as its backing store (BallQInfoDetailActivity's bounty givers).
     */
    @SuppressWarnings("unchecked")
    public ArticleGridAdapter(Activity activity, List<? extends BallQListBean.DataEntry> list) {
        // The cast only changes the static element type; the same list object is passed on to
        // CustomAdapter.
        super(activity, (List<BallQListBean.DataEntry>) list);
    }

    @Override
    protected ArticleGridHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ArticleGridHolder(EventApp.inflateView(R.layout.item_only_iv,parent));
    }

    @Override
    protected void onBindViewHolder(ArticleGridHolder holder,final BallQListBean.DataEntry data,final int position) {
        // article_def_img goes to ImageUtil as the default resource, together with the URL that
        // ApiUtils.imgUrl builds from data.pt.
        ImageUtil.loadImage(holder.imageView1, R.mipmap.article_def_img, ApiUtils.imgUrl(data.pt));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras. The uid reaches the profile screen only through
                // the event below, which putClass addresses to UserProfileActivity and which is
                // posted on the main thread with a delay of 250.
                activity.startActivity(new Intent(activity, UserProfileActivity.class));
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid",data.uid);
                EventPost.postMainThread(em, 250);
            }
        });
    }
}
