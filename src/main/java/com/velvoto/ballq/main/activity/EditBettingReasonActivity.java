/*
 * Lets the user add a reason to a bet before sending it. A NOTIFY_INIT event supplies the bet's
 * post parameters, a match entry of one of two bean types, and the title. The send button adds the
 * reason text to those parameters and posts them for that entry's eid. A success response shows
 * the server message, triggers the user task check and closes the screen, while an error shows a
 * failure toast and also closes it.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.services.UserTaskService;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.HashMap;

public class EditBettingReasonActivity extends TitleWrapActivity {
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.tvSam)
    TextView tvSam;
    @Bind(R.id.checkbox1)
    CheckBox checkbox1;
    @Bind(R.id.editText1)
    EditText editText1;

    /**
     * Only one of data and data2 is expected to be set: data2 is read only when the event carries
     * no BallQBean entry.
     */
    private BallQBean.DataEntry data;
    private BallQListBean.DataEntry data2;
    private HashMap<String, String> bettingPostInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_reason);
        ButterKnife.bind(this);
        setTitleText(ResUtils.getString(R.string.title_edit_betting_reason));
        initView();
        setBtnRight(ResUtils.getString(R.string.send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String content = editText1.getText().toString().trim();
        // The 20-character minimum applies to the trimmed text and only while the reason box is
        // checked. For example, "  good odds " trims to 9 characters and is refused, while an
        // unchecked box sends with no reason at all.
        if (checkbox1.isChecked() && content.length() < 20) {
            ToastUtils.show(ResUtils.getString(R.string.tip_content_less_20));
        } else {// 发起竞猜
            if (checkbox1.isChecked()) {
                // Requires bettingPostInfo from NOTIFY_INIT. The map is changed in place, so a
                // reason added once stays in it even if the box is later unchecked and send is
                // pressed again.
                bettingPostInfo.put("cont", content);
            }
            String id = (data == null ? data2.getEid() : data.getEid());
            VolleyUtils.getInstance().post(ApiUtils.toBidOrBettingMatch(id), false,
                    ApiUtils.post(bettingPostInfo), EditBettingReasonActivity.class);
            ToastUtils.show(ResUtils.getString(R.string.requesting));
        }
    }

    private void initView() {
        // The box starts checked, so the reason editor starts visible and required; unchecking it
        // hides the editor with GONE.
        checkbox1.setChecked(true);
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editText1.setVisibility((isChecked ? View.VISIBLE : View.GONE));
            }
        });
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    bettingPostInfo = (HashMap<String, String>) bean.getData("POST");
                    data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                    if (data == null) {
                        data2 = (BallQListBean.DataEntry) bean.getData(BallQListBean.DataEntry.class.getName());
                    }
                    textView1.setText((String) bean.getData("Title"));
                    // Any failure in this block, including a missing "POST" map, is only printed,
                    // and fields not yet assigned keep their earlier values.
                    tvSam.setText(bettingPostInfo.get("stake"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        BallQListBean bean;
        try {
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Unparseable JSON returns without finishing, so the screen stays open and no toast is
            // shown.
            return;
        }
        ToastUtils.show(bean.getMessage());
        UserTaskService.notifyGetTaskCompleteMessage(this);
        finish();
    }

    @Override
    protected void onResponseError(VolleyError error) {
        ToastUtils.show(ResUtils.getString(R.string.betting_failed));
        finish();
    }
}
