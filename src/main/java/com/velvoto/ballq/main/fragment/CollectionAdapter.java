/*
 * Binds the user's saved items, one BallQListBean.DataEntry per row, and wires two taps on each
 * row. Tapping the row picks a detail screen from etype. For "0" and "1" it starts
 * TipDetailActivity or ArticleDetailActivity and then posts a delayed NOTIFY_INIT event carrying
 * the target id. For "2" it opens BallQCircleNoteDetailActivity with the id as an extra, and other
 * values do nothing. Tapping the delete icon asks the server to cancel the save by fid and, on
 * success, removes the entry from the inherited dataList. Binding also fills the name, type label,
 * date, time and title.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.ArticleDetailActivity;
import com.velvoto.ballq.main.activity.BallQCircleNoteDetailActivity;
import com.velvoto.ballq.main.activity.TipDetailActivity;

class CollectionAdapter extends WrapRecyclerAdapter<BallQListBean.DataEntry, CollectionHolder> {

    public CollectionAdapter(EventActivity activity) {
        super(activity);
    }

    @Override
    protected CollectionHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType is.
        return new CollectionHolder(EventApp.inflateView(R.layout.layout_ballq_user_collection_item, parent));
    }

    @Override
    protected void onBindViewHolder2(CollectionHolder holder, final BallQListBean.DataEntry dataEntry, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //爆料
                if (EmptyUtils.isStringValue(dataEntry.getEtype(), "0")) {
                    activity.startActivity(TipDetailActivity.class);
                    // The event is posted 250 ms after the start call and is addressed with
                    // putClass to the started activity class only.
                    EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                    // A fresh DataEntry carries the target: its id is this entry's eid, and its
                    // own eid field is fixed to "1".
                    BallQListBean.DataEntry tmp = new BallQListBean.DataEntry();
                    tmp.setEid("1");
                    tmp.setId(dataEntry.getEid());
                    em.putClass(TipDetailActivity.class);
                    em.putData(BallQListBean.DataEntry.class.getName(), tmp);
                    EventPost.postMainThread(em, 250L);
                }
                //球经
                else if (EmptyUtils.isStringValue(dataEntry.getEtype(), "1")) {
                    // ArticleDetailActivity reads the article id from the "info_id" extra.
                    activity.startActivity(new Intent(activity, ArticleDetailActivity.class).putExtra("info_id", Integer.parseInt(dataEntry.getEid())));
                    // This branch makes the same delayed NOTIFY_INIT hand-off as the tip branch,
                    // addressed to ArticleDetailActivity; Integer.parseInt in the start call above
                    // needs eid to be a plain decimal string.
                    EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                    BallQListBean.DataEntry tmp = new BallQListBean.DataEntry();
                    tmp.setEid("1");
                    tmp.setId(dataEntry.getEid());
                    em.putClass(ArticleDetailActivity.class);
                    em.putData(BallQListBean.DataEntry.class.getName(), tmp);
                    EventPost.postMainThread(em, 250L);
                }
                //圈子
                else if (EmptyUtils.isStringValue(dataEntry.getEtype(), "2")) {
                    Intent intent = new Intent(activity, BallQCircleNoteDetailActivity.class);
                    // The circle screen receives eid as a String extra named "id", unlike the int
                    // extra used for articles.
                    intent.putExtra("id", dataEntry.getEid());
                    activity.startActivity(intent);
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling is keyed by fid, not by the eid that is used to open the item.
                ApiUtils.cancelCollection(dataEntry.getFid(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BallQListBean bean;
                        try {
                            bean = BeanUtils.getBallQListBean(response);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Success needs status "0" and a message equal to "ok" in any letter case;
                        // any other reply shows the server's message as a toast.
                        if (bean.getStatus().equals("0") && bean.getMessage().equalsIgnoreCase("ok")) {
                            ToastUtils.show(ResUtils.getString(R.string.collection_cancel_success));
                            // The index is looked up when the response arrives and not taken from
                            // the bound position, because earlier removals may have shifted rows.
                            // For example, with rows A, B and C, deleting A first means C is later
                            // found at 1, not 2. A result of -1 means the entry is already gone,
                            // and then nothing is removed.
                            int index = dataList.indexOf(dataEntry);
                            if (index >= 0) {
                                dataList.remove(index);
                                notifyItemRemoved(index);
                                notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast, and the list stays unchanged.
                        ToastUtils.show(ResUtils.getString(R.string.request_error));
                    }
                });
            }
        });
        holder.tvUserNickName.setText(dataEntry.getFname());
        // An etype that EmptyUtils reports as empty skips the switch and leaves the label as it
        // was; unknown codes show "?".
        if (!EmptyUtils.isStringEmpty(dataEntry.getEtype())) {
            switch (dataEntry.getEtype()) {
                case "0":
                    holder.tvCollectionType.setText("爆料");
                    break;
                case "1":
                    holder.tvCollectionType.setText("球经");
                    break;
                case "2":
                    holder.tvCollectionType.setText("圈子");
                    break;
                default:
                    holder.tvCollectionType.setText("?");
                    break;
            }
        }
        try {
            // ctime is parsed with parseStringTZ and split into a month-day date and an
            // hour-minute time. Any exception blanks both views so a reused row shows no earlier
            // values.
            CalendarUtils cTime = CalendarUtils.parseStringTZ(dataEntry.getCtime());
            holder.tvDate.setText(cTime.toString(CalendarUtils.ToString.MMdd));
            holder.tvTime.setText(cTime.toString(CalendarUtils.ToString.HHmm));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvDate.setText("");
            holder.tvTime.setText("");
        }
        holder.tvContent.setText(dataEntry.getTitle());
    }
}
