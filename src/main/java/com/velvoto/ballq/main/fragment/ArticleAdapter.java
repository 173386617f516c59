/*
 * Binds the items of an article list: the user's avatar and nickname, the ivV badge, cover, title,
 * time and three counts, plus a follow toggle and a collect toggle. A tap on the item, on the
 * avatar, on ivBrush or on the article count opens another screen, and each of these taps then
 * posts a delayed NOTIFY_INIT event that carries the entry's data. Follow and collect requests
 * update the DataEntry objects in dataList only when the server accepts them, and then redraw.
 * Follow changes made elsewhere come back through notifyItemCustomChange. The position of the last
 * opened article is kept so that notifyAddCommentNumber can add one to its comment count.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BallQOneBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.ArticleDetailActivity;
import com.velvoto.ballq.main.activity.BallQInfoRecordActivity;
import com.velvoto.ballq.main.activity.UserProfileActivity;

class ArticleAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, ArticleHolder> {
    /**
     * Both fields hold color resource ids, not color values. setAttention resolves them with
     * ResUtils.getColor, using color when not followed and colorAttention when followed.
     */
    private final int color;
    private final int colorAttention;

    public ArticleAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
        color = R.color.c_7ecef4;
        colorAttention = R.color.c_ffffff;
    }

    @Override
    public void notifyItemCustomChange(Object... objects) {
        // objects must be a uid String followed by an int follow flag. Every entry whose uid
        // matches through EmptyUtils.isStringValue gets that flag, so all of one user's articles
        // change together. If the arguments are wrong, the casts fail before the loop and the list
        // stays as it is.
        super.notifyItemCustomChange(objects);
        try {
            String uid = (String) objects[0];
            int follow = (int) objects[1];
            for (BallQListBean.DataEntry dataEntry : dataList) {
                if (EmptyUtils.isStringValue(uid, dataEntry.getUid())) {
                    dataEntry.setIsf(follow);
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position of the article last opened from this list, set in the item click listener; it
     * starts at 0.
     */
    private int toTipDetailActivityPosition;

    public void notifyAddCommentNumber() {
        // A position outside dataList is ignored.
        if (toTipDetailActivityPosition >= 0 && toTipDetailActivityPosition < dataList.size()) {
            BallQListBean.DataEntry dataEntry = dataList.get(toTipDetailActivityPosition);
            try {
                // Counts are stored as strings, so "7" becomes "8"; a non-numeric count is printed
                // and left unchanged.
                int comCount = Integer.parseInt(dataEntry.getComcount());
                dataEntry.setComcount(String.valueOf(comCount + 1));
                notifyDataSetChanged();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected ArticleHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return new ArticleHolder(EventApp.inflateView(R.layout.item_fragment_ball_article));
    }

    @Override
    protected void onBindViewHolder2(ArticleHolder holder, final BallQListBean.DataEntry data, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ArticleDetailActivity reads the article id from the "info_id" extra. The other
                // navigations here start the screen first and post the event 250 ms later.
                activity.startActivity(new Intent(activity, ArticleDetailActivity.class).putExtra("info_id", Integer.parseInt(data.getId())));
                // Kept for notifyAddCommentNumber; position is the value captured when this row
                // was bound.
                toTipDetailActivityPosition = position;
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                // The whole DataEntry travels in the event, keyed by its class name.
                em.putData(BallQListBean.DataEntry.class.getName(), data);
                em.putClass(ArticleDetailActivity.class);
                EventPost.postMainThread(em, 250L);
            }
        });
        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", data.getUid());
                // This adapter is passed along in the event under the WrapRecyclerAdapter class
                // name.
                em.putData(WrapRecyclerAdapter.class.getName(), ArticleAdapter.this);
                EventPost.postMainThread(em, 250L);
            }
        });
        // ivBrush and the article count both open the records of the entry's user.
        holder.ivBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRewards(data.getUid());
            }
        });
        holder.tvArtCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRewards(data.getUid());
            }
        });

        setAttention(holder, data);
        setCollection(holder, data, position);

        try {
            // The creation time is parsed with its time zone and shown as the MM_dd and HHmm forms
            // joined by two spaces. Any failure is reported to PgyCrashManager and hides the time
            // view, and binding goes on.
            CalendarUtils articleCal = CalendarUtils.parseStringTZ(data.getCtime());
            holder.tvArticleTime.setVisibility(View.VISIBLE);
            holder.tvArticleTime.setText(
                    articleCal.toString(CalendarUtils.ToString.MM_dd)
                            + "  "
                            + articleCal.toString(CalendarUtils.ToString.HHmm));
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity, e);
            holder.tvArticleTime.setVisibility(View.GONE);
        }
        holder.tvUserNickName.setText(data.getFname());
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getPt()), holder.ivUserIcon, R.mipmap.user_icon_default);
        // Entries with isv == 1 get the c_ffc90c border and the ivV badge; the others get a
        // c_ffffff border and no badge.
        holder.ivUserIcon.setBorderColor(ResUtils.getColor(data.getIsv() == 1 ? R.color.c_ffc90c : R.color.c_ffffff));
        holder.ivV.setVisibility(data.getIsv() == 1 ? View.VISIBLE : View.GONE);
        // The loader's default image is shared, so the current one is saved, article_def_img is
        // used for this cover only, and the saved default is then restored for later loads.
        int lastDefImg = ImageLoaderUtils.getDefImage();
        ImageLoaderUtils.setDefImage(R.mipmap.article_def_img);
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getCover()), holder.ivCover);
        ImageLoaderUtils.setDefImage(lastDefImg);
        holder.tvTitle.setText(data.getTitle());
        // Counts are shown as the server's strings.
        holder.tvArtCount.setText(data.getArtcount());
        holder.tvComCount.setText(data.getComcount());
        holder.tvBonCount.setText(data.getBoncount());
    }

    /**
     * Opens BallQInfoRecordActivity with the "uid" extra it reads.
     */
    private void toRewards(String uid) {
        activity.startActivity(new Intent(activity, BallQInfoRecordActivity.class).putExtra("uid", uid));
        EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
        // The event targets ArticleRecordFragment with the uid under "Uid" and is posted 250 ms
        // after the activity starts.
        em.putClass(ArticleRecordFragment.class);
        em.putData("Uid", uid);
        EventPost.postMainThread(em, 250L);
    }

    private void setCollection(ArticleHolder holder, final BallQListBean.DataEntry data, final int position) {
        // The selected state shows whether the entry is collected (isc == 1), and the click uses
        // the same flag to choose add or cancel.
        holder.ivCheckCollection.setSelected(data.getIsc() == 1);
        holder.ivCheckCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getIsc() != 1) {
                    ApiUtils.addCollection(ApiUtils.EType.ADD_BALL_ARTICLE_COLLECTION, data.getId(),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    BallQOneBean bean;
                                    try {
                                        // An accepted add returns a BallQOneBean whose data is the
                                        // new collection id. A reply that fails this parse is
                                        // parsed again as BallQListBean only to toast its message.
                                        bean = new Gson().fromJson(response, BallQOneBean.class);
                                    } catch (JsonSyntaxException e) {
                                        try {
                                            BallQListBean beanError = new Gson().fromJson(response, BallQListBean.class);
                                            ToastUtils.show(beanError.getMessage());
                                        } catch (JsonSyntaxException e1) {
                                            e1.printStackTrace();
                                        }
                                        return;
                                    }
                                    if (bean.getStatus().equals("0") && bean.getMessage().equalsIgnoreCase("ok")) {
                                        ToastUtils.show(ResUtils.getString(R.string.collection_add_success));
                                        // cancelCollection needs fid later, so it is stored along
                                        // with isc set to 1.
                                        data.setFid(bean.getData());
                                        data.setIsc(1);
                                        // Only this row is redrawn, at the position captured when
                                        // it was bound.
                                        notifyItemChanged(position);
                                    } else {
                                        ToastUtils.show(bean.getMessage());
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ToastUtils.show(ResUtils.getString(R.string.collection_add_failed));
                                }
                            });
                } else {
                    // Cancelling sends the entry's fid rather than the article id.
                    ApiUtils.cancelCollection(data.getFid(),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    BallQListBean bean;
                                    try {
                                        bean = BeanUtils.getBallQListBean(response);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    // Same success rule as the add: status "0" and message "ok" in
                                    // any letter case.
                                    if (bean.getStatus().equals("0") && bean.getMessage().equalsIgnoreCase("ok")) {
                                        ToastUtils.show(ResUtils.getString(R.string.collection_cancel_success));
                                        data.setIsc(0);
                                        notifyItemChanged(position);
                                    } else {
                                        ToastUtils.show(bean.getMessage());
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ToastUtils.show(ResUtils.getString(R.string.collection_cancel_failed));
                                }
                            });
                }
            }
        });
    }

    private void setAttention(final ArticleHolder holder, final BallQListBean.DataEntry data) {
        // isf == 1 drives the selection, the text color and the label: follow_cancel when
        // followed, follow_add otherwise.
        holder.tvAttentionState.setSelected(data.getIsf() == 1);
        holder.tvAttentionState.setTextColor(ResUtils.getColor(holder.tvAttentionState.isSelected() ? colorAttention : color));
        holder.tvAttentionState.setText(ResUtils.getString(holder.tvAttentionState.isSelected() ? R.string.follow_cancel : R.string.follow_add));
        holder.tvAttentionState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument asks for the opposite of the current state, "0" when followed
                // and "1" when not.
                ApiUtils.followChange(new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network error only shows a toast, and the list is left unchanged.
                        ToastUtils.show(ResUtils.getString(R.string.request_error));
                    }

                    @Override
                    public void onResponse(String response) {
                        BallQListBean bean;
                        try {
                            bean = BeanUtils.getBallQListBean(response);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The server message is shown for every reply that parses, whatever its
                        // status.
                        ToastUtils.show(bean.getMessage());
                        // Status "350" marks the user as followed and "352" as not followed. Both
                        // update every entry with the same uid and log the action with the entry's
                        // id, while any other status changes nothing.
                        if(bean.getStatus().equals("350")) {
                            for (BallQListBean.DataEntry d : dataList) {
                                if (d.getUid().equals(data.getUid())) {
                                    d.setIsf(1);
                                }
                            }
                            // The two log calls differ only in the "1:2:2" and "1:2:1" tags.
                            BigDataUtil2.uploadLog(activity, 99, "1:2:2",
                                    1, "0", "0",
                                    data.id, "0", "0");
                            notifyDataSetChanged();
                        } else if(bean.getStatus().equals("352")) {
                            for(BallQListBean.DataEntry d : dataList) {
                                if(d.getUid().equals(data.getUid())) {
                                    d.setIsf(0);
                                }
                            }
                            BigDataUtil2.uploadLog(activity, 99, "1:2:1",
                                    1, "0", "0",
                                    data.id, "0", "0");
                            notifyDataSetChanged();
                        }
                    }
                }, data.getUid(), data.getIsf() == 1 ? "0" : "1");
            }
        });
    }

}
