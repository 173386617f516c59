/*
 * Binds each BallQUserCollectionEntity to a row and wires two actions on every bind. A row tap
 * opens the favourite's detail screen according to its etype, and a delete tap asks
 * ApiUtils.cancelCollection to remove the favourite. The list is shared with the caller and is
 * changed here only when a cancel succeeds, after which the row is removed with notifyItemRemoved.
 * Clicks capture the entity rather than the position, so the row's current index is looked up when
 * the server answers.
 */
package com.velvoto.ballq.main.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BallQUserCollectionEntity;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.ArticleDetailActivity;
import com.velvoto.ballq.main.activity.BallQCircleNoteDetailActivity;
import com.velvoto.ballq.main.activity.TipDetailActivity;

import java.util.List;

/**
 * The user's favourites (layout_ballq_user_collection_item): kind, author, date, time and title.
 * A row opens its tip (etype 0), article (1) or circle post (2); the delete icon cancels the
 * favourite by fid and drops the row once the server confirms.
 */
public class BallQUserCollectionAdapter extends RecyclerView.Adapter<BallQUserCollectionAdapter.CollectionHolder> {

    /**
     * The same list the caller passed in; cancel removes entries from it directly.
     */
    private List<BallQUserCollectionEntity> collectionList;

    public BallQUserCollectionAdapter(List<BallQUserCollectionEntity> collectionList) {
        this.collectionList = collectionList;
    }

    @Override
    public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ballq_user_collection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionHolder holder, int position) {
        final BallQUserCollectionEntity entity = collectionList.get(position);
        holder.tvUserNickName.setText(entity.fname);
        // Any etype other than "0", "1" or "2" shows "?" and opens nothing when tapped.
        if (EmptyUtils.isStringValue(entity.etype, "0")) {
            holder.tvCollectionType.setText("爆料");
        } else if (EmptyUtils.isStringValue(entity.etype, "1")) {
            holder.tvCollectionType.setText("球经");
        } else if (EmptyUtils.isStringValue(entity.etype, "2")) {
            holder.tvCollectionType.setText("圈子");
        } else {
            holder.tvCollectionType.setText("?");
        }
        // Date and time are both cleared on failure so a recycled row does not show the previous
        // favourite's values.
        try {
            CalendarUtils cTime = CalendarUtils.parseStringTZ(entity.ctime);
            holder.tvDate.setText(cTime.toString(CalendarUtils.ToString.MMdd));
            holder.tvTime.setText(cTime.toString(CalendarUtils.ToString.HHmm));
        } catch (Exception e) {
            holder.tvDate.setText("");
            holder.tvTime.setText("");
        }
        holder.tvContent.setText(entity.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(v, entity);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(entity);
            }
        });
    }

    private void open(View v, BallQUserCollectionEntity entity) {
        if (EmptyUtils.isStringValue(entity.etype, "0")) {
            // The tip screen starts with no extras. The favourite's eid reaches it only through
            // the NOTIFY_INIT event below, which is addressed to TipDetailActivity and posted on
            // the main thread 250 ms later.
            v.getContext().startActivity(new Intent(v.getContext(), TipDetailActivity.class));
            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            BallQListBean.DataEntry tmp = new BallQListBean.DataEntry();
            tmp.setEid("1");
            tmp.setId(entity.eid);
            em.putClass(TipDetailActivity.class);
            em.putData(BallQListBean.DataEntry.class.getName(), tmp);
            EventPost.postMainThread(em, 250L);
        } else if (EmptyUtils.isStringValue(entity.etype, "1")) {
            Intent intent = new Intent(v.getContext(), ArticleDetailActivity.class);
            try {
                // ArticleDetailActivity receives info_id as an int; a non-numeric eid makes the
                // tap do nothing.
                intent.putExtra("info_id", Integer.parseInt(entity.eid));
            } catch (NumberFormatException e) {
                return;
            }
            v.getContext().startActivity(intent);
        } else if (EmptyUtils.isStringValue(entity.etype, "2")) {
            Intent intent = new Intent(v.getContext(), BallQCircleNoteDetailActivity.class);
            // The circle post screen takes the eid as a string, unparsed.
            intent.putExtra("id", entity.eid);
            v.getContext().startActivity(intent);
        }
    }

    private void cancel(final BallQUserCollectionEntity entity) {
        ApiUtils.cancelCollection(entity.fid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BallQListBean bean;
                try {
                    // A malformed reply is only logged; the row stays and no message is shown.
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // Success needs status "0" and a message equal to ok in any case; any other reply
                // shows the server's message as the toast.
                if (bean.getStatus().equals("0") && bean.getMessage().equalsIgnoreCase("ok")) {
                    ToastUtils.show(ResUtils.getString(R.string.collection_cancel_success));
                    // The index is taken now rather than at tap time, because rows may have moved
                    // or gone since then. A result of -1 leaves the list untouched, for instance
                    // when a second tap's request answers after the first one already removed the
                    // row.
                    int position = collectionList.indexOf(entity);
                    if (position >= 0) {
                        collectionList.remove(position);
                        notifyItemRemoved(position);
                    }
                } else {
                    ToastUtils.show(bean.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a generic error and leaves the row in place.
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return collectionList == null ? 0 : collectionList.size();
    }

    static class CollectionHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvUserNickName;
        TextView tvCollectionType;
        TextView tvContent;
        ImageView ivDelete;

        CollectionHolder(View itemView) {
            super(itemView);
            tvDate = FindIdResView.find(itemView, R.id.tvDate);
            tvTime = FindIdResView.find(itemView, R.id.tvTime);
            tvUserNickName = FindIdResView.find(itemView, R.id.tvUserNickName);
            tvCollectionType = FindIdResView.find(itemView, R.id.tvCollectionType);
            tvContent = FindIdResView.find(itemView, R.id.tvContent);
            ivDelete = FindIdResView.find(itemView, R.id.ivDelete);
        }
    }
}
