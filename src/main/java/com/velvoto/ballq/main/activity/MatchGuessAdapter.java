/*
 * Turns each betting-market entry into one row of up to three tappable choice labels.
 * onBindViewHolder2 picks a renderer by the entry's otype; the renderer parses odata into a bean
 * and fills the title and the labels. The bind method then attaches the same kind of click handler
 * to all three labels. On a tap, getPostInfo and getChoice map the tapped position to a choice
 * code for that otype, and the request fields go out in an event on the main thread. Rows whose
 * three labels end up empty are hidden.
 */
package com.velvoto.ballq.main.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.JsonUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.AsianPlateBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.bean.BigOrSmallBallBean;
import com.velvoto.ballq.bean.LetBallBean;
import com.velvoto.ballq.bean.WinDrawLoseBean;

import java.util.HashMap;

/**
 * Rows of betting markets. Each row shows up to three choices, and tapping one posts a
 * NOTIFY_REFRESH event to BallQMatchGuessBettingActivity with that choice's request fields.
 */
class MatchGuessAdapter extends WrapRecyclerAdapter<BallQListBean.DataEntry, MatchGuessHolder> {
    public MatchGuessAdapter(EventActivity activity) {
        super(activity);
    }

    @Override
    protected MatchGuessHolder onCreateViewHolder(Activity context, ViewGroup viewGroup, int viewType) {
        return new MatchGuessHolder(EventApp.inflateView(R.layout.layout_match_guess_item, viewGroup));
    }

    @Override
    protected void onBindViewHolder2(MatchGuessHolder holder, final BallQListBean.DataEntry data, int position) {
        // Holders are reused, so the labels are cleared first; otherwise a row with an unknown
        // otype or unparseable odata would keep the previous row's text and escape the hiding
        // check at the end.
        holder.tvLeft.setText("");
        holder.tvCenter.setText("");
        holder.tvRight.setText("");
        // Only the AHC and TO branches set this, so it reaches the betting screen as
        // CanChampionship 1 for those two markets and 0 for all others.
        boolean canChampionShip = false;
        try {
            // Each branch sets tvCenter's visibility itself, because a reused holder may carry it
            // from another market: 3W and HC show it, while 2W, AHC, TO and SP hide it. A parse
            // exception is only printed, keeping whatever labels were set before it.
            switch (data.getOtype()) {
                case "2W":
                case "3W":
                    WinDrawLoseBean winDrawLoseBean = BeanUtils.getWinDrawLoseBean(data.getOdata());
                    // 2W and 3W share one bean; the flag adds the draw label only for 3W.
                    parseWinDrawLose(winDrawLoseBean, holder, data.getOtype().equalsIgnoreCase("3W"));
                    break;
                case "AHC":
                    AsianPlateBean asianPlateBean = BeanUtils.getAsianPlateBean(data.getOdata());
                    parseAsianPlate(asianPlateBean, holder);
                    canChampionShip = true;
                    break;
                case "TO":
                    BigOrSmallBallBean bigOrSmallBallBean = BeanUtils.getBigOrSmallBallBean(data.getOdata());
                    parseBigOrSmallBall(bigOrSmallBallBean, holder);
                    canChampionShip = true;
                    break;
                case "HC":
                    LetBallBean letBallBean = BeanUtils.getLetBallBean(data.getOdata());
                    parseLetBall(letBallBean, holder);
                    break;
                case "SP":
                    parseSP(holder, data);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a final int so the anonymous click handlers can capture it.
        final int canCham = canChampionShip ? 1 : 0;
        // All three labels get a handler, including tvCenter when it is hidden; the handlers
        // differ only in the label read and the position passed to getPostInfo.
        holder.tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                em.putClass(BallQMatchGuessBettingActivity.class);
                em.putData("ShowPw", 1);
                // The fields are built at click time from the entry captured when the row was
                // bound.
                em.putData("POST", getPostInfo(data, TV.LEFT));
                // The title is the label text as shown, trimmed, e.g. "主胜 1.85" for the left label
                // of a 2W row.
                em.putData("Title", holder.tvLeft.getText().toString().trim());
                em.putData("CanChampionship", canCham);
                EventPost.postMainThread(em);
            }
        });
        holder.tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                em.putClass(BallQMatchGuessBettingActivity.class);
                em.putData("ShowPw", 1);
                em.putData("POST", getPostInfo(data, TV.CENTER));
                em.putData("Title", holder.tvCenter.getText().toString().trim());
                em.putData("CanChampionship", canCham);
                EventPost.postMainThread(em);
            }
        });
        holder.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                em.putClass(BallQMatchGuessBettingActivity.class);
                em.putData("ShowPw", 1);
                em.putData("POST", getPostInfo(data, TV.RIGHT));
                em.putData("Title", holder.tvRight.getText().toString().trim());
                em.putData("CanChampionship", canCham);
                EventPost.postMainThread(em);
            }
        });
        // Decided after all parsing: if no label got text, the row is hidden. This overrides the
        // visibility parseSP sets.
        if (EmptyUtils.isStringEmpty(holder.tvLeft.getText().toString())
                && EmptyUtils.isStringEmpty(holder.tvCenter.getText().toString())
                && EmptyUtils.isStringEmpty(holder.tvRight.getText().toString())) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    private void parseSP(MatchGuessHolder holder, BallQListBean.DataEntry data) {
        try {
            JsonUtils j = new JsonUtils(data.getOdata());
            holder.textView1.setText("亚盘");
            holder.tvLeft.setText(String.valueOf("主队 " + j.getString("HS", "0") + "@" + j.getString("HO", "0")));
            holder.tvRight.setText(String.valueOf("客队 " + j.getString("AS", "0") + "@" + j.getString("AO", "0")));
            holder.tvCenter.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request fields for one tap: the entry id as oid, its etype, eid and otype, and
     * the choice code for the tapped label.
     */
    private HashMap<String, String> getPostInfo(BallQListBean.DataEntry data, TV tv) {
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", data.getId());
        map.put("choice", getChoice(data, tv));
        map.put("etype", data.getEtype());
        map.put("eid", data.getEid());
        map.put("otype", data.getOtype());
        return map;
    }

    //    ”AHC“（亚盘）：MLH（主）、MLA（客）
//    ”2W“（胜负）：HO（主）、AO（客）
//    ”3W“（胜平负）：HO（主）、DO（平）、AO（客）
//    ”TO“（大小球）：OO（大）、UO（小）
//    ”HC“（竞彩让球）：HO（主）、DO（平）、AO（客）
    private String getChoice(BallQListBean.DataEntry data, TV tv) {
        // Combinations with no code, such as the center label of an AHC, TO or SP row or any
        // unknown otype, fall through to an empty choice. 2W shares the 3W mapping, so a center
        // tap would give DO, though 2W hides that label.
        switch (data.getOtype()) {
            case "2W":
            case "3W":
                switch (tv) {
                    case LEFT:
                        return "HO";
                    case CENTER:
                        return "DO";
                    case RIGHT:
                        return "AO";
                }
                break;
            case "AHC":
                switch (tv) {
                    case LEFT:
                        return "MLH";
                    case RIGHT:
                        return "MLA";
                }
                break;
            case "TO":
                switch (tv) {
                    case LEFT:
                        return "OO";
                    case RIGHT:
                        return "UO";
                }
                break;
            case "HC":
                switch (tv) {
                    case LEFT:
                        return "HO";
                    case CENTER:
                        return "DO";
                    case RIGHT:
                        return "AO";
                }
                break;
            // SP does not appear in the list above; it uses HO for the left label and AO for the
            // right, like the home and away sides of 2W.
            case "SP":
                switch (tv) {
                    case LEFT:
                        return "HO";
                    case RIGHT:
                        return "AO";
                }
                break;
        }
        return "";
    }

    private void parseLetBall(LetBallBean bean, MatchGuessHolder holder) {
        // The handicap value HC goes into the title, so HC=-1 gives "竞彩让球(-1)"; the three labels
        // carry the home, draw and away odds.
        String title = "竞彩让球" + "(" + bean.getHC() + ")";
        holder.textView1.setText(title);
        String left = "主胜 " + bean.getHO();
        String center = "平 " + bean.getDO();
        String right = "客胜" + bean.getAO();
        holder.tvCenter.setVisibility(View.VISIBLE);
        holder.tvLeft.setText(left);
        holder.tvCenter.setText(center);
        holder.tvRight.setText(right);
    }

    private void parseBigOrSmallBall(BigOrSmallBallBean bean, MatchGuessHolder holder) {
        String left = "高于 " + bean.getT() + "@" + bean.getOO();
        String right = "低于 " + bean.getT() + "@" + bean.getUO();
        holder.textView1.setText("大小球");
        holder.tvLeft.setText(left);
        holder.tvRight.setText(right);
        holder.tvCenter.setVisibility(View.GONE);
    }

    private void parseWinDrawLose(WinDrawLoseBean bean, MatchGuessHolder holder, boolean isThree) {
        // The draw label is filled only for 3W; for 2W it keeps the empty text from the reset and
        // is hidden.
        if (isThree) {
            holder.textView1.setText("胜平负");
            holder.tvCenter.setVisibility(View.VISIBLE);
            String center = "平 " + bean.getDO();
            holder.tvCenter.setText(center);
        } else {
            holder.textView1.setText("胜负");
            holder.tvCenter.setVisibility(View.GONE);
        }
        String left = "主胜 " + bean.getHO();
        String right = "客胜 " + bean.getAO();
        holder.tvLeft.setText(left);
        holder.tvRight.setText(right);
    }

    private void parseAsianPlate(AsianPlateBean bean, MatchGuessHolder holder) {
        holder.textView1.setText("亚盘");
        // Each side shows its own handicap and odds, home as HCH@MLH on the left and away as
        // HCA@MLA on the right, matching the MLH and MLA choice codes.
        String left = "主队 " + bean.getHCH() + "@" + bean.getMLH();
        String right = "客队 " + bean.getHCA() + "@" + bean.getMLA();
        holder.tvLeft.setText(left);
        holder.tvCenter.setVisibility(View.GONE);
        holder.tvRight.setText(right);
    }

    /**
     * Label positions; getChoice turns a position plus the entry's otype into the choice code sent
     * with a tap.
     */
    private enum TV {
        LEFT, CENTER, RIGHT
    }
}
