package com.velvoto.ballq.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.ballq.R;

/**
 * Stake picker of the betting screen: the ten stakes 100 to 1000 (tv100 ... tv1000). A tap closes
 * the dialog and hands the tapped view to the host, which must be a View.OnClickListener (the
 * betting screen reads the stake from the view id and posts the bet).
 */
public class MatchBettingDialog extends Dialog {
    private static final int[] STAKE_IDS = {R.id.tv100, R.id.tv200, R.id.tv300, R.id.tv400, R.id.tv500,
            R.id.tv600, R.id.tv700, R.id.tv800, R.id.tv900, R.id.tv1000};

    public MatchBettingDialog(final Context context) {
        super(context);
        setContentView(R.layout.pw_guess_money_check);
        setTitle(R.string.title_guess);
        findViewById(R.id.textView1).setVisibility(View.GONE);
        // The championship choice is offered by the old popup only.
        findViewById(R.id.vgIsChampionship).setVisibility(View.GONE);
        findViewById(R.id.checkbox1).setVisibility(View.GONE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener onStake = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (context instanceof View.OnClickListener)
                    ((View.OnClickListener) context).onClick(v);
            }
        };
        for (int id : STAKE_IDS) {
            findViewById(id).setOnClickListener(onStake);
        }
    }
}
