/*
 * Binds a paged list of BallQListBean.DataEntry betting records to rows from item_guess_record, on
 * top of the load-more base adapter. Callers pass data through setSettledPosition, which may store
 * two header positions before handing the list to refreshDataList. onBindViewHolder2 reads those
 * positions to label the first unsettled and first settled rows, then fills the row from one
 * entry. It does this in separate try blocks, so a bad time, bet text or amount hides or zeroes
 * only its own views. Tapping a row whose ist is 1 opens the tip detail screen and hands the entry
 * to it as an event.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.activity.TipDetailActivity;
import com.velvoto.ballq.utils.ChoiceUtils;
import com.velvoto.ballq.utils.GameStateUtils;

import java.util.List;
import java.util.Locale;

public class GuessRecordAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, GuessRecordHolder> {

    /**
     * Both header positions start at 0 until setSettledPosition runs with append false. They index
     * the whole list, so appended pages do not change them.
     */
    private int firstNotSettledPosition;//第一个未结算item的Position
    private int firstSettledPosition;//第一个已结算item的Position

    public GuessRecordAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    /**
     * 设置结算特征点
     *
     * @param dataList                数据
     * @param append                  是否追加数据
     * @param firstNotSettledPosition 第一个未结算在列表中的Position
     * @param firstSettledPosition    第一个结算在列表中的Position
     */
    public void setSettledPosition(List<BallQListBean.DataEntry> dataList, boolean append,
                                   int firstNotSettledPosition, int firstSettledPosition) {
        if (!append) {
            //如果是追加数据就不做处理，
            //（因为在下拉刷新的时候会先清空数据，
            //若没有数据就不会触发追加数据的方法。
            //若有数据就会设置Position，保持保持不变）
            this.firstNotSettledPosition = firstNotSettledPosition;
            this.firstSettledPosition = firstSettledPosition;
        }
        // The positions are stored before refreshDataList runs, so any binding it causes reads the
        // new values.
        refreshDataList(dataList, append);
    }

    @Override
    protected GuessRecordHolder onCreateViewHolder(Activity activity, ViewGroup viewGroup, int viewType) {
        return new GuessRecordHolder(EventApp.inflateView(R.layout.item_guess_record, viewGroup));
    }

    @Override
    protected void onBindViewHolder2(GuessRecordHolder holder, final BallQListBean.DataEntry data, int position) {
        // The listener is set again on every bind because holders are reused. The final data
        // parameter is captured, so a click refers to the entry bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries with ist equal to 1 react to taps. The entry does not travel in the
                // intent. A NOTIFY_INIT EventMessage addressed to TipDetailActivity carries it
                // under the DataEntry class name, and it is posted on the main thread 250 ms after
                // startActivity.
                if (data.getIst() == 1) {
                    activity.startActivity(TipDetailActivity.class);
                    EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                    em.putClass(TipDetailActivity.class);
                    em.putData(BallQListBean.DataEntry.class.getName(), data);
                    EventPost.postMainThread(em, 250L);
                }
            }
        });
        // The unsettled check comes first, so if both stored positions are equal, that row shows
        // 未结算. Every other row hides the label, which also clears a label left on a reused holder.
        if (firstNotSettledPosition == position) {
            holder.tvGuessState.setVisibility(View.VISIBLE);
            holder.tvGuessState.setText("未结算");
        } else if (this.firstSettledPosition == position) {
            holder.tvGuessState.setVisibility(View.VISIBLE);
            holder.tvGuessState.setText("已结算");
        } else {
            holder.tvGuessState.setVisibility(View.GONE);
        }
        try {
            // On any parse failure, both views are hidden instead of keeping text from a reused
            // row.
            CalendarUtils cTime = CalendarUtils.parseStringTZ(data.getCtime());
            holder.tvGuessDate.setText(cTime.toString(CalendarUtils.ToString.MMdd));
            holder.tvGuessTime.setText(cTime.toString(CalendarUtils.ToString.HHmm));
            holder.tvGuessDate.setVisibility(View.VISIBLE);
            holder.tvGuessTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvGuessDate.setVisibility(View.GONE);
            holder.tvGuessTime.setVisibility(View.GONE);
        }
        // The championship tag shows only when EmptyUtils.isStringValue matches is_champion
        // against "1".
        holder.tvChampionship.setVisibility(EmptyUtils.isStringValue(data.getIs_champion(), "1") ?
                View.VISIBLE : View.GONE);
        holder.tvTearn.setText(data.getTourname());
        holder.tvHtName.setText(data.getHtname());
        holder.tvAtName.setText(data.getAtname());
        try {
            //如果该比赛还未开始就显示开赛时间，否则显示比赛的状态和比分
            CalendarUtils mTime = CalendarUtils.parseStringTZ(data.getMtime());
            // The match start is compared with the device clock. A future start shows its date and
            // time. Otherwise the row shows the GameStateUtils state text and the score as home -
            // away, e.g. scores 2 and 1 give "2 - 1".
            if (mTime.timeMillis > System.currentTimeMillis()) {
                holder.tvMatchDate.setText(mTime.toString(CalendarUtils.ToString.MM_dd));
                holder.tvMatchTime.setText(mTime.toString(CalendarUtils.ToString.HHmm));
            } else {
                holder.tvMatchDate.setText(GameStateUtils.getGameState(data.getMstatus(), data.getEtype()));
                holder.tvMatchTime.setText(String.valueOf(data.getHtscore() + " - " + data.getAtscore()));
            }
            holder.tvMatchDate.setVisibility(View.VISIBLE);
            holder.tvMatchTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvMatchDate.setVisibility(View.GONE);
            holder.tvMatchTime.setVisibility(View.GONE);
        }
        try {
            //显示竞猜信息
            holder.tvChoice.setText(ChoiceUtils.bettingMsg(data.getChoice(), data.getOtype(), data.getOdata()));
            holder.tvChoice.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvChoice.setVisibility(View.GONE);
        }
        try {
            //设置竞猜的金额
            int samInt = Integer.parseInt(data.sam);
            // sam is in hundredths. For example, 12345 becomes 123.45 and prints as "123", while
            // 12350 rounds half up to "124". Anything that is not an integer, including null,
            // shows 0.
            holder.tvSam.setText(String.format(Locale.getDefault(), "%.0f", samInt * 1F / 100));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.tvSam.setText(String.valueOf(0));
        }
        try {
            //设置竞猜的结算信息
            holder.ivBetResult.setVisibility(View.VISIBLE);
            holder.tvBetResultSam.setVisibility(View.VISIBLE);
            switch (ChoiceUtils.getResult(data.getStatus())) {
                case WIN:
                    holder.ivBetResult.setImageResource(R.mipmap.win_icon);
                    holder.tvBetResultSam.setTextColor(ResUtils.getColor(R.color.c_df575a));
                    break;
                case LOSE:
                    holder.ivBetResult.setImageResource(R.mipmap.lose_icon);
                    holder.tvBetResultSam.setTextColor(ResUtils.getColor(R.color.c_469c4a));
                    break;
                case GONE:
                    holder.ivBetResult.setImageResource(R.mipmap.gone_icon);
                    holder.tvBetResultSam.setTextColor(ResUtils.getColor(R.color.c_a8a8a8));
                    break;
                default:
                    holder.ivBetResult.setVisibility(View.GONE);
                    holder.tvBetResultSam.setVisibility(View.GONE);
                    break;
            }
            try {
                // Net result is (ram - sam) / 100 with no decimals, and a plus sign only above
                // zero. For example, ram 25000 and sam 10000 give "+150", ram 0 and sam 10000 give
                // "-100", and equal amounts give "0". A null amount makes Float.parseFloat throw
                // NullPointerException, which reaches the outer catch and hides both views.
                float subtraction = (Float.parseFloat(data.ram) - Float.parseFloat(data.sam)) / 100;
                String subText = String.format(Locale.getDefault(), "%.0f", subtraction);
                if (subtraction > 0) {
                    subText = "+" + subText;
                }
                holder.tvBetResultSam.setText(subText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvBetResultSam.setText(String.valueOf(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.ivBetResult.setVisibility(View.GONE);
            holder.tvBetResultSam.setVisibility(View.GONE);
        }
    }
}
