/*
 * Binds the match tip list rows: each BallQListBean.DataEntry is drawn into a MatchTipHolder. A
 * row shows the creation time, the author avatar and name, counts and rates, the betting choice, a
 * reward amount, the content text and a confidence scale of up to five icons. Tapping a row opens
 * TipDetailActivity and hands it the row's entry through a delayed NOTIFY_INIT event. Every view
 * is set on each bind, with fallbacks for unparsable values, because a recycled holder would
 * otherwise keep an earlier row's state.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.activity.TipDetailActivity;
import com.velvoto.ballq.utils.ChoiceUtils;

import java.util.Locale;

class MatchTipAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, MatchTipHolder> {
    public MatchTipAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    @Override
    protected MatchTipHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
        return new MatchTipHolder(LayoutInflater.from(activity).inflate(R.layout.item_fragment_match_tip, parent, false));
    }

    @Override
    protected void onBindViewHolder2(MatchTipHolder holder, final BallQListBean.DataEntry data, int position) {
        // The listener captures this bind's data. It is replaced on every bind so that a recycled
        // row never opens an earlier entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(TipDetailActivity.class);
                // The entry does not go in an intent. It travels in a NOTIFY_INIT event addressed
                // to TipDetailActivity through putClass and keyed by the DataEntry class name. The
                // event is posted with a delay of 250 after the start call.
                EventMessage eventMessage = new EventMessage(EventType.NOTIFY_INIT);
                eventMessage.putClass(TipDetailActivity.class);
                eventMessage.putData(BallQListBean.DataEntry.class.getName(), data);
                EventPost.postMainThread(eventMessage, 250);
            }
        });
        setCreateTime(holder, data);
        // The default icon is set first, so a recycled row does not show the previous author's
        // avatar while Glide loads the new one.
        holder.ivUserIcon.setImageResource(R.mipmap.user_icon_default);
        Glide.with(activity).load(ApiUtils.imgUrl(data.pt)).asBitmap().into(holder.ivUserIcon);
        holder.tvUserNickName.setText(data.fname);
        holder.tvCommentNum.setText(EmptyUtils.getString(data.comcount, "0"));
        // 累计推荐数、胜率、赚钱率
        holder.tvTipCount.setText(EmptyUtils.getString(data.tipcount, "0"));
        // wins is read as a fraction: "0.6532" shows as 65.32%. A null or unparsable value shows
        // 0.00%, because NullPointerException and NumberFormatException are both RuntimeException.
        // Locale.getDefault() decides the decimal separator.
        float winRate;
        try {
            winRate = Float.parseFloat(data.wins);
        } catch (RuntimeException e) {
            winRate = 0;
        }
        holder.tvWinPercent.setText(String.format(Locale.getDefault(), "%.2f", winRate * 100) + "%");
        holder.tvRor.setText(EmptyUtils.getPercent(data.ror, "0%"));
        holder.tvBonCount.setText(EmptyUtils.getString(data.boncount, "0"));
        // 实装数字和截取内容
        setChoice(holder, data);
        holder.tvContent.setText(data.cont);
        // 信心指数和五个小球
        holder.ivLike1.setSelected(false);
        holder.ivLike2.setSelected(false);
        holder.ivLike3.setSelected(false);
        holder.ivLike4.setSelected(false);
        holder.ivLike5.setSelected(false);
        holder.layoutConfidence.setVisibility(View.VISIBLE);
        // Cases fall through: 30 selects icons 3, 2 and 1 before reaching the break. Only 10, 20,
        // 30, 40 and 50 show the scale; any other value, such as 0 or 25, hides the whole layout.
        switch (data.confidence) {
            case 50:
                holder.ivLike5.setSelected(true);
            case 40:
                holder.ivLike4.setSelected(true);
            case 30:
                holder.ivLike3.setSelected(true);
            case 20:
                holder.ivLike2.setSelected(true);
            case 10:
                holder.ivLike1.setSelected(true);
                break;
            default:
                holder.layoutConfidence.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the choice text and the reward number. The reward group is hidden only when no choice
     * text could be built and EmptyUtils.isStringZero reports data.sam as zero.
     */
    private void setChoice(MatchTipHolder holder, BallQListBean.DataEntry data) {
        try {
            // Any exception from ChoiceUtils.bettingMsg hides the choice view instead of leaving
            // stale text from a recycled row.
            holder.tvChoice.setText(ChoiceUtils.bettingMsg(data.choice, data.otype, data.odata));
            holder.tvChoice.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.tvChoice.setVisibility(View.GONE);
        }
        try {
            int sam = Integer.parseInt(data.sam);
            // Integer division: "1250" shows 12 and "99" shows 0. A null or non-numeric sam makes
            // parseInt throw NumberFormatException, and the view then shows 0.
            sam /= 100;
            holder.tvRewardNum.setText(String.valueOf(sam));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.tvRewardNum.setText(String.valueOf(0));
        }
        // Reads the visibility set by the first try block, so this check must stay after it.
        if (holder.tvChoice.getVisibility() == View.GONE && EmptyUtils.isStringZero(data.sam)) {
            holder.vgRewards.setVisibility(View.GONE);
        } else {
            holder.vgRewards.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If ctime cannot be parsed, the method clears the time views and returns.
     */
    private void setCreateTime(MatchTipHolder holder, BallQListBean.DataEntry data) {
        CalendarUtils cal;
        try {
            cal = CalendarUtils.parseStringTZ(data.ctime);
        } catch (Exception e) {
            e.printStackTrace();
            holder.ivTimeDayOrNight.setImageDrawable(null);
            holder.tvTipCreateTime.setText("");
            holder.tvTipCreateDate.setText("");
            return;
        }
        // Hours 7 through 17 get the day icon; 6, 18 and every other hour get the night icon.
        holder.ivTimeDayOrNight.setImageResource(cal.hour > 6 && cal.hour < 18 ? R.mipmap.tag_day : R.mipmap.tag_night);
        holder.tvTipCreateTime.setText(cal.toString(CalendarUtils.ToString.HHmm));
        holder.tvTipCreateDate.setText(cal.toString(CalendarUtils.ToString.Ri));
    }
}
