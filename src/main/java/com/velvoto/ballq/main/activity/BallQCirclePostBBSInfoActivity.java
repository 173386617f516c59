/*
 * Lets the user write a topic and send it to the circle server's topic-add endpoint under one
 * section picked from a horizontal list. onCreate fills the list from the intent and preselects a
 * section, taps in the list reach onSelectCircleType, which updates sectionId, and the right title
 * button runs postTopic. postTopic sends both trimmed fields with sectionId in one asynchronous
 * POST, and on a "success" status hands the section back to the caller and closes. The posting
 * flag is set before the request and cleared in both callbacks, so a second tap cannot send a
 * duplicate.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SoftInputUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleTypeEntity;
import com.velvoto.ballq.bean.RequestResultBean;
import com.velvoto.ballq.main.adapter.BallQCircleSelectTypeAdapter;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;

/**
 * 发帖: a new topic (title and text) in a section chosen among "circle_types", the shown section
 * ("sectionId", -1 = all) chosen first. Returns RESULT_OK with the topic's "sectionId".
 */
public class BallQCirclePostBBSInfoActivity extends TitleWrapActivity implements BallQCircleSelectTypeAdapter.OnSelectCircleTypeMenuListener {

    private EditText etTitle;
    private EditText etContent;
    /**
     * Section the topic goes to. It starts as the preselected one and then follows each tap in the
     * type list.
     */
    private int sectionId;
    /**
     * True from the send until either callback runs. While it is true, postTopic returns without
     * sending again.
     */
    private boolean posting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballq_circle_post_bbs_info);
        setTitleText(ResUtils.getString(R.string.title_circle_post));
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        // The intent must carry a non-empty "circle_types" list, since types.get(0) below reads
        // its first entry.
        ArrayList<BallQCircleTypeEntity> types = getIntent().getParcelableArrayListExtra("circle_types");
        RecyclerView rvTypes = (RecyclerView) findViewById(R.id.rv_circle_types);
        rvTypes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BallQCircleSelectTypeAdapter adapter = new BallQCircleSelectTypeAdapter(types);
        // The shown section is chosen when it is one of the choices, else the first.
        sectionId = types.get(0).getId();
        // Example: with ids 3, 5 and 7, a shown id of 5 selects 5, while -1 or 9 keeps 3.
        int shown = getIntent().getIntExtra("sectionId", -1);
        for (BallQCircleTypeEntity type : types) {
            if (type.getId() == shown) {
                sectionId = shown;
            }
        }
        adapter.setSelectedId(sectionId);
        adapter.setOnSelectCircleTypeMenuListener(this);
        rvTypes.setAdapter(adapter);
        setBtnRight(ResUtils.getString(R.string.circle_publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postTopic();
            }
        });
    }

    @Override
    public void onSelectCircleType(int circleTypeId, String circleTypeName) {
        // The name is not used. Only the id goes into the request.
        sectionId = circleTypeId;
    }

    /** A topic without title and text is refused here. */
    private void postTopic() {
        // Trimming makes text of spaces only count as empty, so a title of blanks with empty text
        // is refused too.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (EmptyUtils.isStringEmpty(title) && EmptyUtils.isStringEmpty(content)) {
            ToastUtils.show(ResUtils.getString(R.string.circle_post_null));
            return;
        }
        // Checked after the empty test, so a blank form still gets its toast while a request is
        // running.
        if (posting) {
            return;
        }
        posting = true;
        // Kept so the result reports the section that was sent, even if the user picks another
        // section before the reply arrives.
        final int postedSectionId = sectionId;
        SoftInputUtils.hideSoftInput(this);
        ToastUtils.show(ResUtils.getString(R.string.requesting));
        OkHttpUtils.postAsync(ApiUtils.baseUrlCircleV1() + "bbs/topic/add/", new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                posting = false;
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                // Cleared first, so any reply, success or not, allows another try.
                posting = false;
                RequestResultBean result = null;
                try {
                    result = new Gson().fromJson(response, RequestResultBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Unparseable JSON leaves result null and falls into the generic error toast. A
                // status other than "success" shows the server message when there is one.
                if (result == null || !"success".equals(result.status)) {
                    ToastUtils.show(result != null && result.message != null ? result.message : ResUtils.getString(R.string.request_error));
                    return;
                }
                ToastUtils.show(ResUtils.getString(R.string.circle_post_success));
                Intent data = new Intent();
                data.putExtra("sectionId", postedSectionId);
                setResult(RESULT_OK, data);
                finish();
            }
        }, ApiUtils.post("sectionId", String.valueOf(sectionId), "title", title, "content", content));
    }

    /**
     * No event messages are handled here.
     */
    @Override
    protected void onNotifyThisClass(EventMessage theMessage) {
    }
}
