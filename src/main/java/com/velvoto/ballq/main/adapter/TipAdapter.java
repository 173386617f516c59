/*
 * Binds tip entries from the list response into TipHolder rows of a load-more recycler list. It
 * turns raw string fields into formatted counts, dates, percentages and a five-icon confidence
 * row, and wires three clicks. A row click records its position in toTipDetailActivityPosition,
 * opens TipDetailActivity and posts the entry to it in a NOTIFY_INIT event. notifyAddCommentNumber
 * later uses that recorded position, so it does nothing until some row has been clicked.
 * notifyDatas updates counters of the entry matched by id, and the collection icon adds or cancels
 * a server-side collection through ApiUtils, updating the entry's isc and fid on success.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.pgyersdk.crash.PgyCrashManager;
import com.socks.library.KLog;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BallQOneBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.main.activity.TipDetailActivity;
import com.velvoto.ballq.main.activity.UserProfileActivity;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ChoiceUtils;
import com.velvoto.ballq.utils.ImageUtil;

import java.util.Locale;

public class TipAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, TipHolder> {
    /**
     * Index of the row last opened in TipDetailActivity, or -1 before any row click; written by
     * the row click listener and read only by notifyAddCommentNumber.
     */
    private int toTipDetailActivityPosition = -1;

    public TipAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    /**
     * Adds one to the comment count of the last opened entry, e.g. comcount "7" becomes "8". The
     * bounds check skips the update when no row was clicked or the list has shrunk below that
     * index, and a non-integer count is left unchanged. Unlike notifyDatas, it redraws the whole
     * list rather than one row.
     */
    public void notifyAddCommentNumber() {
        if (toTipDetailActivityPosition >= 0 && toTipDetailActivityPosition < dataList.size()) {
            BallQListBean.DataEntry dataEntry = dataList.get(toTipDetailActivityPosition);
            try {
                int comCount = Integer.parseInt(dataEntry.getComcount());
                dataEntry.setComcount(String.valueOf(comCount + 1));
                notifyDataSetChanged();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public TipHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new TipHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_item_main_tip2, parent, false));
    }

    @Override
    protected void onBindViewHolder2(TipHolder holder, final BallQListBean.DataEntry data, final int position) {
        // Every view is set on every bind, visibility included, because holders are recycled and
        // would otherwise keep values from an earlier entry.
        holder.tvReadingCount.setText(String.valueOf(data.reading_count));
        holder.tvLikeCount.setText(String.valueOf(data.like_count));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps this bind's position and entry. The event carries the entry
                // under the DataEntry class name, is addressed to TipDetailActivity through
                // putClass, and is posted to the main thread with the argument 250 after
                // startActivity.
                toTipDetailActivityPosition = position;
                activity.startActivity(TipDetailActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(TipDetailActivity.class);
                em.putData(BallQListBean.DataEntry.class.getName(), data);
                EventPost.postMainThread(em, 250);
            }
        });
        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user profile and sends it the author's uid under the key "Uid", in the
                // same NOTIFY_INIT pattern as the row click.
                activity.startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", data.getUid());
                EventPost.postMainThread(em, 250);
            }
        });
        //tip收藏点击事件
        setCollectionListener(holder, data, position);
        ImageUtil.loadImage(holder.ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(data.pt));
        // When isv is 1 the avatar border uses c_ffc90c and the ivV badge is shown; any other
        // value gives a c_ffffff border and hides the badge.
        holder.ivUserIcon.setBorderColor(ResUtils.getColor(activity.getResources(), data.getIsv() == 1 ? R.color.c_ffc90c : R.color.c_ffffff));
        holder.ivV.setVisibility(data.getIsv() == 1 ? View.VISIBLE : View.GONE);
        holder.tvUserNickName.setText(data.getFname());
        holder.tvMatchEvent.setText(data.getTourname());
        ImageUtil.loadImage(holder.ivHtLogo, ApiUtils.imgUrl(data.htlogo));
        ImageUtil.loadImage(holder.ivAtLogo, ApiUtils.imgUrl(data.atlogo));
        holder.tvHtName.setText(data.getHtname());
        holder.tvAtName.setText(data.getAtname());
        holder.tvHtScore.setText(data.getHtscore());
        holder.tvAtScore.setText(data.getAtscore());
        CalendarUtils matchCal;
        // Date and time come from one parse of mtime. If parsing or formatting throws, both views
        // are hidden and the exception is reported to PgyCrashManager, so a row never shows a date
        // left over from a previous entry.
        try {
            matchCal = CalendarUtils.parseStringTZ(data.getMtime());
            holder.tvMatchDate.setVisibility(View.VISIBLE);
            holder.tvMatchTime.setVisibility(View.VISIBLE);
            holder.tvMatchDate.setText(matchCal.toString(CalendarUtils.ToString.MM_dd));
            holder.tvMatchTime.setText(matchCal.toString(CalendarUtils.ToString.HHmm));
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity, e);
            holder.tvMatchDate.setVisibility(View.GONE);
            holder.tvMatchTime.setVisibility(View.GONE);
        }
        holder.tvContent.setText(data.getCont());
        holder.tvCommentNum.setText(data.getComcount());
        CalendarUtils tipCal;
        try {
            // The creation time gets the same handling, shown as a single MM_dd__HHmm string.
            tipCal = CalendarUtils.parseStringTZ(data.getCtime());
            holder.tvTipCreateTime.setVisibility(View.VISIBLE);
            holder.tvTipCreateTime.setText(tipCal.toString(CalendarUtils.ToString.MM_dd__HHmm));
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(activity, e);
            holder.tvTipCreateTime.setVisibility(View.GONE);
        }
        holder.tvTipCount.setText(data.getTipcount());
        try {
            // wins is read as a fraction and shown as a rounded whole percent, e.g. "0.58" gives
            // "58%"; a null or non-numeric value blanks the text.
            holder.tvWinPercent.setText(String.valueOf(String.format(Locale.getDefault(), "%.0f", 100 * Float.parseFloat(data.getWins())) + "%"));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvWinPercent.setText("");
        }
        holder.tvRor.setText(EmptyUtils.getPercent(data.getRor(), ""));
        holder.tvBonCount.setText(EmptyUtils.getString(data.getBtyc(), "0"));

        // Any exception from building the bet text hides tvChoice, and the sam visibility check
        // below relies on that.
        try {
            holder.tvChoice.setText(ChoiceUtils.bettingMsg(data.getChoice(), data.getOtype(), data.getOdata()));
            holder.tvChoice.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.tvChoice.setVisibility(View.GONE);
        }
        try {
            // sam is in hundredths and shown rounded to a whole number, e.g. "5000" gives "50"; a
            // null or non-integer value shows "0".
            int samInt = Integer.parseInt(data.sam);
            holder.tvSam.setText(String.format(Locale.getDefault(), "%.0f", samInt * 1.0f / 100));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.tvSam.setText(String.valueOf(0));
        }
        // Hides sam and imageView2 only when the rounded sam text is "0" and tvChoice was hidden
        // above, so this must run after both blocks. For example, sam "40" rounds to "0" and hides
        // them if the choice text also failed.
        if (holder.tvSam.getText().toString().trim().equals("0") && holder.tvChoice.getVisibility() == View.GONE) {
            holder.tvSam.setVisibility(View.GONE);
            holder.imageView2.setVisibility(View.GONE);
        } else {
            holder.tvSam.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
        }

        try {
            // Visibility is reset to VISIBLE first because a recycled holder may have been made
            // INVISIBLE. Results other than WIN, LOSE and GONE hide the watermark but keep its
            // space.
            holder.ivBetResult.setVisibility(View.VISIBLE);
            switch (ChoiceUtils.getResult(data.getStatus())) {
                case WIN:
                    holder.ivBetResult.setImageResource(R.mipmap.watermark_win);
                    break;
                case LOSE:
                    holder.ivBetResult.setImageResource(R.mipmap.watermark_lose);
                    break;
                case GONE:
                    holder.ivBetResult.setImageResource(R.mipmap.watermark_gone);
                    break;
                default:
                    holder.ivBetResult.setVisibility(View.INVISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All five icons are cleared first, then confidence in steps of 10 selects that many, e.g.
        // 30 selects the first three. A confidence of 0 hides the whole group, and any other value
        // such as 25 leaves all five unselected but visible.
        holder.ivLike1.setSelected(false);
        holder.ivLike2.setSelected(false);
        holder.ivLike3.setSelected(false);
        holder.ivLike4.setSelected(false);
        holder.ivLike5.setSelected(false);
        holder.xinxilinearlayout.setVisibility(View.VISIBLE);
        switch (data.confidence) {
            case 0:
                holder.xinxilinearlayout.setVisibility(View.GONE);
                break;
            case 10:
                holder.ivLike1.setSelected(true);
                break;
            case 20:
                holder.ivLike1.setSelected(true);
                holder.ivLike2.setSelected(true);
                break;
            case 30:
                holder.ivLike1.setSelected(true);
                holder.ivLike2.setSelected(true);
                holder.ivLike3.setSelected(true);
                break;
            case 40:
                holder.ivLike1.setSelected(true);
                holder.ivLike2.setSelected(true);
                holder.ivLike3.setSelected(true);
                holder.ivLike4.setSelected(true);
                break;
            case 50:
                holder.ivLike1.setSelected(true);
                holder.ivLike2.setSelected(true);
                holder.ivLike3.setSelected(true);
                holder.ivLike4.setSelected(true);
                holder.ivLike5.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Applies a counter change to the entry with the given id: "user_read" and "user_like" add
     * value to reading_count or like_count, while "user_comment" always adds exactly one and
     * ignores value. An unknown id changes nothing, and an unknown type still triggers a row
     * redraw.
     */
    public void notifyDatas(String id, String type, int value) {
        int index = getItemById(id);
        KLog.e("index:" + index);
        if (index >= 0) {
            BallQListBean.DataEntry data = dataList.get(index);
            if (type.equals("user_read")) {
                data.reading_count = data.reading_count + value;
            } else if (type.equals("user_comment")) {
                try {
                    // A non-integer comcount is left as it is.
                    int comCount = Integer.parseInt(data.getComcount());
                    data.comcount = String.valueOf(comCount + 1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (type.equals("user_like")) {
                data.like_count = data.like_count + value;
            }
            notifyItemChanged(index);
        }
    }

    /**
     * Linear search that returns the first index whose id equals the argument, or -1 when the list
     * is null, empty or has no match; every compared id is logged.
     */
    private int getItemById(String id) {
        KLog.e("id:" + id);
        if (dataList != null && dataList.size() > 0) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                KLog.e("--ID--:" + dataList.get(i).id);
                if (dataList.get(i).id.equals(id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 预言收藏点击事件
     */
    private void setCollectionListener(TipHolder holder, final BallQListBean.DataEntry data, final int position) {
        // The icon's selected state mirrors isc, where 1 means collected. The click reads isc
        // again when tapped, so it acts on the entry's current state rather than on the state at
        // bind time.
        holder.ivCheckCollection.setSelected(data.getIsc() == 1);
        holder.ivCheckCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the LOGIN_IN flag, which defaults to false when unset, a tap only opens
                // the login screen and sends no request.
                if (!SPUtil2.read(activity, UserProfileUtils.LOGIN_IN, false)) {
                    activity.startActivity(LoginOrRegisterActivity.class);
                } else {
                    if (data.getIsc() != 1) {
                        ApiUtils.addCollection(ApiUtils.EType.ADD_TIP_COLLECTION, data.getId(), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The add response is first parsed as BallQOneBean. If that JSON
                                // does not fit, it is reparsed as BallQListBean only to toast its
                                // message, and if both parses fail nothing is shown.
                                BallQOneBean bean = null;
                                try {
                                    bean = new Gson().fromJson(response, BallQOneBean.class);
                                } catch (JsonSyntaxException e) {
                                    try {
                                        BallQListBean beanError = new Gson().fromJson(response, BallQListBean.class);
                                        ToastUtil2.show(activity, beanError.getMessage());
                                        return;
                                    } catch (JsonSyntaxException e1) {
                                        e1.printStackTrace();
                                        return;
                                    }
                                }
                                // Success needs status "0" and message "ok" in any letter case.
                                // The returned data is stored as fid because cancelCollection
                                // later sends it to remove this collection.
                                if (bean.getStatus().equals("0") && bean.getMessage().equalsIgnoreCase("ok")) {
                                    ToastUtil2.show(activity, R.string.collection_add_success);
                                    data.setFid(bean.getData());
                                    data.setIsc(1);
                                    notifyItemChanged(position);
                                    // Logs the add through BigDataUtil2 with the code "1:1:2" and
                                    // the entry id.
                                    BigDataUtil2.uploadLog(activity, 0, "1:1:2", 1, "0", data.id, "0", "0", "0");
                                } else {
                                    ToastUtil2.show(activity, bean.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtil2.show(activity, R.string.collection_add_failed);
                            }
                        });
                    } else {
                        // Cancelling sends the stored fid, not the tip id.
                        ApiUtils.cancelCollection(data.getFid(), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                BallQListBean bean = null;
                                try {
                                    bean = BeanUtils.getBallQListBean(response);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // On success only isc is reset to 0; fid is kept until the next
                                // successful add overwrites it.
                                if (bean.status.equals("0") && bean.message.equalsIgnoreCase("ok")) {
                                    ToastUtil2.show(activity, R.string.collection_cancel_success);
                                    data.setIsc(0);
                                    notifyItemChanged(position);
                                    // The first log argument is 0 when etype is "0" and 1
                                    // otherwise, whereas the add path always passes 0.
                                    BigDataUtil2.uploadLog(activity, data.etype.equals("0") ? 0 : 1, "1:1:3", 1, "0", data.id, "0", "0", "0");
                                } else {
                                    ToastUtil2.show(activity, bean.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtil2.show(activity, R.string.collection_cancel_failed);
                            }
                        });
                    }
                }
            }
        });

    }
}
