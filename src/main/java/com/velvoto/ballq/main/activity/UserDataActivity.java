/*
 * Sets up the screen for editing the nickname and avatar: it inflates activity_user_data, binds
 * the view fields and registers this activity as the click handler for the avatar row and the
 * submit button. Other screens open it through the static toUserDataActivity helper.
 */
package com.velvoto.ballq.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.InitViewByIdUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.TitleWrapActivity;

/**
 * 头像修改
 */
public class UserDataActivity extends TitleWrapActivity implements View.OnClickListener {
    private EditText et_nickname;  //昵称
    private ImageView iv_update_user_icon;  //更改头像
    private TextView tv_commit;  //提交
    private RelativeLayout layout_update_user_icon;
    private TextView tv_tag_change;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        setTitleText("头像修改");
        try {
            // The view fields are not assigned anywhere in this class, so this call has to fill
            // them before setListener uses them.
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must follow the binding above, since it dereferences layout_update_user_icon and
        // tv_commit.
        setListener();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        layout_update_user_icon.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    protected void onResponseSuccess(String tag, boolean isCache) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    /**
     * 跳转到修改资料界面
     */
    public static void toUserDataActivity(Context context) {
        // No extras are passed, so the screen needs nothing from the caller.
        Intent intent = new Intent(context, UserDataActivity.class);
        context.startActivity(intent);
    }
}
