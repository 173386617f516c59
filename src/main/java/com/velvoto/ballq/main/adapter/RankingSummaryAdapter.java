/*
 * Shows four fixed leaderboard cards from one JSON response: total earnings, return rate,
 * Asian-handicap win rate and popularity. refreshData stores the response and redraws the list,
 * which stays empty until then. Each bind picks a card by position and colors it. It then fills up
 * to five slots from the matching array under the response's data object, and hides the card when
 * that array is missing or empty. Tapping a card opens RankingDetailActivity with the card's type
 * key and title as extras.
 */
package com.velvoto.ballq.main.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CircleImageView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.main.activity.RankingDetailActivity;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingSummaryAdapter extends RecyclerView.Adapter<RankingSummaryHolder> {

    private EventActivity activity;
    /**
     * Response as given to refreshData, and null means no cards. Each fill method needs a "data"
     * object in it, because the result of optJSONObject("data") is used without a null check.
     */
    private JSONObject json;

    public RankingSummaryAdapter(EventActivity activity) {
        this.activity = activity;
    }

    public void refreshData(JSONObject jsonUtils) {
        json = jsonUtils;
        notifyDataSetChanged();
    }

    @Override
    public RankingSummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankingSummaryHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_item_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(final RankingSummaryHolder holder, int position) {
        // Position maps to card and JSON key: 0 tearn, 1 ror, 2 wins, 3 follower. The fill method
        // must run before the layout check below, since it sets the item visibility that check
        // reads.
        switch (position) {
            case 0:
                holder.rankType.setText("总盈利榜");
                setColor(holder, R.color.line_eb3a3a);
                tearn(holder);
                break;
            case 1:
                holder.rankType.setText("盈利率榜");
                setColor(holder, R.color.line_cdaa44);
                ror(holder);
                break;
            case 2:
                holder.rankType.setText("亚盘胜率榜");
                setColor(holder, R.color.line_1bbc9b);
                wins(holder);
                break;
            case 3:
                holder.rankType.setText("人气榜");
                setColor(holder, R.color.line_397ebf);
                follower(holder);
                break;

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, RankingDetailActivity.class);
                // Position is read at click time from getAdapterPosition rather than captured at
                // bind. The popularity card sends type "follow", although its data came from the
                // "follower" array. Any other position, such as NO_POSITION, starts the activity
                // with no extras.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        i.putExtra("TYPE", "tearn");
                        i.putExtra("Title", "总盈利榜");
                        break;
                    case 1:
                        i.putExtra("TYPE", "ror");
                        i.putExtra("Title", "盈利率榜");
                        break;
                    case 2:
                        i.putExtra("TYPE", "wins");
                        i.putExtra("Title", "亚盘胜率榜");
                        break;
                    case 3:
                        i.putExtra("TYPE", "follow");
                        i.putExtra("Title", "人气榜");
                        break;
                }
                activity.startActivity(i);
            }
        });
        // A hidden card gets zero height so it takes no room in the list. A shown card gets
        // wrap_content again, which undoes a zero height left on a reused holder.
        if (holder.itemView.getVisibility() == View.GONE) {
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public int getItemCount() {
        // Once a response is set there are always four cards, whatever the arrays hold. Empty ones
        // are hidden during bind rather than dropped from the count.
        return json == null ? 0 : 4;
    }

    /**
     * Applies one color to both divider lines and all five rank numbers, resolved through the
     * activity's resources.
     */
    private void setColor(RankingSummaryHolder holder, int resId) {
        Resources resources = activity.getResources();
        holder.ivLine1.setBackgroundColor(ResUtils.getColor(resources, resId));
        holder.ivLine2.setBackgroundColor(ResUtils.getColor(resources, resId));
        holder.tvRankNum1.setTextColor(ResUtils.getColor(resources, resId));
        holder.tvRankNum2.setTextColor(ResUtils.getColor(resources, resId));
        holder.tvRankNum3.setTextColor(ResUtils.getColor(resources, resId));
        holder.tvRankNum4.setTextColor(ResUtils.getColor(resources, resId));
        holder.tvRankNum5.setTextColor(ResUtils.getColor(resources, resId));
    }


    /**
     * Popularity card: shows follower counts in the rank column and hides the rounds row, unlike
     * the other three cards.
     */
    private void follower(RankingSummaryHolder holder) {
        JSONArray follower = json.optJSONObject("data").optJSONArray("follower");
        if (follower == null || follower.length() == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            // optJSONObject returns null past the end of the array. So a list of three leaves
            // slots four and five with hidden avatars and blank text, and entries beyond the fifth
            // are never shown.
            JSONObject object1 = follower.optJSONObject(0);
            JSONObject object2 = follower.optJSONObject(1);
            JSONObject object3 = follower.optJSONObject(2);
            JSONObject object4 = follower.optJSONObject(3);
            JSONObject object5 = follower.optJSONObject(4);
            holder.itemView.setVisibility(View.VISIBLE);
            setHeader(object1, holder.imageView1, holder.ivV1);
            setHeader(object2, holder.imageView2, holder.ivV2);
            setHeader(object3, holder.imageView3, holder.ivV3);
            setHeader(object4, holder.imageView4, holder.ivV4);
            setHeader(object5, holder.imageView5, holder.ivV5);
            setFname(object1, holder.textView1);
            setFname(object2, holder.textView2);
            setFname(object3, holder.textView3);
            setFname(object4, holder.textView4);
            setFname(object5, holder.textView5);
            holder.vgRankNum.setVisibility(View.VISIBLE);
            setFrc(object1, holder.tvRankNum1);
            setFrc(object2, holder.tvRankNum2);
            setFrc(object3, holder.tvRankNum3);
            setFrc(object4, holder.tvRankNum4);
            setFrc(object5, holder.tvRankNum5);
            holder.vgRounds.setVisibility(View.GONE);
        }
    }

    private void setFrc(JSONObject object, TextView tvRankNum) {
        if (object == null) {
            tvRankNum.setText("");
        } else {
            // optDouble yields NaN for a missing key, which formats as "NaN". A present count such
            // as 1234.6 rounds to "1235".
            double frc = object.optDouble("frc");
            tvRankNum.setText(String.format(Locale.getDefault(), "%.0f", frc));
        }
    }

    private void wins(RankingSummaryHolder holder) {
        JSONArray wins = json.optJSONObject("data").optJSONArray("wins");
        if (wins == null || wins.length() == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            JSONObject object1 = wins.optJSONObject(0);
            JSONObject object2 = wins.optJSONObject(1);
            JSONObject object3 = wins.optJSONObject(2);
            JSONObject object4 = wins.optJSONObject(3);
            JSONObject object5 = wins.optJSONObject(4);
            holder.itemView.setVisibility(View.VISIBLE);
            setHeader(object1, holder.imageView1, holder.ivV1);
            setHeader(object2, holder.imageView2, holder.ivV2);
            setHeader(object3, holder.imageView3, holder.ivV3);
            setHeader(object4, holder.imageView4, holder.ivV4);
            setHeader(object5, holder.imageView5, holder.ivV5);
            setFname(object1, holder.textView1);
            setFname(object2, holder.textView2);
            setFname(object3, holder.textView3);
            setFname(object4, holder.textView4);
            setFname(object5, holder.textView5);
            holder.vgRankNum.setVisibility(View.VISIBLE);
            setWins(object1, holder.tvRankNum1);
            setWins(object2, holder.tvRankNum2);
            setWins(object3, holder.tvRankNum3);
            setWins(object4, holder.tvRankNum4);
            setWins(object5, holder.tvRankNum5);
            holder.vgRounds.setVisibility(View.VISIBLE);
            setTipcount(object1, holder.tvRounds1);
            setTipcount(object2, holder.tvRounds2);
            setTipcount(object3, holder.tvRounds3);
            setTipcount(object4, holder.tvRounds4);
            setTipcount(object5, holder.tvRounds5);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setWins(JSONObject object, TextView tvRankNum) {
        if (object == null) {
            tvRankNum.setText("");
        } else {
            double wins = object.optDouble("wins");
            // wins is printed as an already scaled percentage with two decimals, so 56.789 becomes
            // "56.79%". The decimal mark follows the default locale, so some locales show
            // "56,79%".
            tvRankNum.setText(String.format(Locale.getDefault(), "%.2f", wins) + "%");
        }
    }

    /**
     * Return-rate card: same five-slot layout as the win-rate card, with the rate in the rank
     * column and the rounds count below.
     */
    private void ror(RankingSummaryHolder holder) {
        JSONArray ror = json.optJSONObject("data").optJSONArray("ror");
        if (ror == null || ror.length() == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            JSONObject object1 = ror.optJSONObject(0);
            JSONObject object2 = ror.optJSONObject(1);
            JSONObject object3 = ror.optJSONObject(2);
            JSONObject object4 = ror.optJSONObject(3);
            JSONObject object5 = ror.optJSONObject(4);
            holder.itemView.setVisibility(View.VISIBLE);
            setHeader(object1, holder.imageView1, holder.ivV1);
            setHeader(object2, holder.imageView2, holder.ivV2);
            setHeader(object3, holder.imageView3, holder.ivV3);
            setHeader(object4, holder.imageView4, holder.ivV4);
            setHeader(object5, holder.imageView5, holder.ivV5);
            setFname(object1, holder.textView1);
            setFname(object2, holder.textView2);
            setFname(object3, holder.textView3);
            setFname(object4, holder.textView4);
            setFname(object5, holder.textView5);
            holder.vgRankNum.setVisibility(View.VISIBLE);
            setRor(object1, holder.tvRankNum1);
            setRor(object2, holder.tvRankNum2);
            setRor(object3, holder.tvRankNum3);
            setRor(object4, holder.tvRankNum4);
            setRor(object5, holder.tvRankNum5);
            holder.vgRounds.setVisibility(View.VISIBLE);
            setTipcount(object1, holder.tvRounds1);
            setTipcount(object2, holder.tvRounds2);
            setTipcount(object3, holder.tvRounds3);
            setTipcount(object4, holder.tvRounds4);
            setTipcount(object5, holder.tvRounds5);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setRor(JSONObject object, TextView tvRankNum) {
        if (object == null) {
            tvRankNum.setText("");
        } else {
            double ror = object.optDouble("ror");
            // Formatted like setWins, so 12.5 becomes "12.50%".
            tvRankNum.setText(String.format(Locale.getDefault(), "%.2f", ror) + "%");
        }
    }

    /**
     * Total-earnings card at position 0. Its values are scaled down by 100 in setTearn.
     */
    private void tearn(RankingSummaryHolder holder) {
        JSONArray tearn = json.optJSONObject("data").optJSONArray("tearn");
        if (tearn == null || tearn.length() == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            JSONObject object1 = tearn.optJSONObject(0);
            JSONObject object2 = tearn.optJSONObject(1);
            JSONObject object3 = tearn.optJSONObject(2);
            JSONObject object4 = tearn.optJSONObject(3);
            JSONObject object5 = tearn.optJSONObject(4);
            holder.itemView.setVisibility(View.VISIBLE);
            setHeader(object1, holder.imageView1, holder.ivV1);
            setHeader(object2, holder.imageView2, holder.ivV2);
            setHeader(object3, holder.imageView3, holder.ivV3);
            setHeader(object4, holder.imageView4, holder.ivV4);
            setHeader(object5, holder.imageView5, holder.ivV5);
            setFname(object1, holder.textView1);
            setFname(object2, holder.textView2);
            setFname(object3, holder.textView3);
            setFname(object4, holder.textView4);
            setFname(object5, holder.textView5);
            holder.vgRankNum.setVisibility(View.VISIBLE);
            setTearn(object1, holder.tvRankNum1);
            setTearn(object2, holder.tvRankNum2);
            setTearn(object3, holder.tvRankNum3);
            setTearn(object4, holder.tvRankNum4);
            setTearn(object5, holder.tvRankNum5);
            holder.vgRounds.setVisibility(View.VISIBLE);
            setTipcount(object1, holder.tvRounds1);
            setTipcount(object2, holder.tvRounds2);
            setTipcount(object3, holder.tvRounds3);
            setTipcount(object4, holder.tvRounds4);
            setTipcount(object5, holder.tvRounds5);
        }
    }

    /**
     * An avatar and its badge show only when the entry has a non-empty pt. optString gives an
     * empty string for a missing key, so both views are hidden then. The URL comes from
     * ApiUtils.imgUrl, with user_icon_default as placeholder, and isv (0 when absent) goes to
     * UserProfileUtils.setUserV. Any exception is printed and the work stops where it was thrown.
     */
    private void setHeader(JSONObject object, CircleImageView imageView, ImageView ivV) {
        try {
            if (object == null) {
                imageView.setVisibility(View.GONE);
                ivV.setVisibility(View.GONE);
            } else {
                String pt = object.optString("pt");
                if (TextUtils.isEmpty(pt)) {
                    imageView.setVisibility(View.GONE);
                    ivV.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    ivV.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(imageView, R.mipmap.user_icon_default, ApiUtils.imgUrl(pt));
                    UserProfileUtils.setUserV(object.optInt("isv"), imageView, ivV);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFname(JSONObject object, TextView textView) {
        try {
            if (object == null) {
                textView.setText("");
            } else {
                String fname = object.optString("fname");
                textView.setText(fname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTearn(JSONObject object, TextView textView) {
        try {
            if (object == null) {
                textView.setText("");
            } else {
                double tearn = object.optDouble("tearn");
                // tearn arrives in hundredths: 123456 shows as "1234.56" and -5050 as "-50.50",
                // with the locale's decimal mark.
                textView.setText(String.format(Locale.getDefault(), "%.2f", tearn / 100));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setTipcount(JSONObject object, TextView textView) {
        if (object == null) {
            textView.setText("");
        } else {
            double tipcount = object.optDouble("tipcount");
            // Shows 场次: followed by the whole rounds count, so 37.0 gives "场次:37".
            textView.setText("场次:" + String.format(Locale.getDefault(), "%.0f", tipcount));
        }
    }

}
