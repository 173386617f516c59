/*
 * Shows the settings screen: the user's avatar and nickname, the app version, and entries to
 * change the avatar or nickname, check for updates and log out. On creation it binds the views,
 * wires the clicks, then requests the profile of the stored user id and fills in the name and
 * avatar from the reply. Avatar, nickname and logout taps are not handled here. They post a
 * refresh event aimed at MainActivity that names the entry tapped, then close this screen. The
 * update entry asks the update manager whether a newer version exists.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.JsonUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CircleImageView;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.listeners.ReplaceSymbolTextListener;
import com.velvoto.ballq.main.fragment.BallQMatchFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingActivity extends TitleWrapActivity implements View.OnClickListener {
    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @Bind(R.id.vgUpdateHeaderIcon)
    ViewGroup vgUpdateHeaderIcon;
    @Bind(R.id.vgUpdateNickname)
    ViewGroup vgUpdateNickname;
    @Bind(R.id.vgCheckUpdate)
    ViewGroup vgCheckUpdate;
    @Bind(R.id.tvUserNickName)
    TextView tvUserNickName;
    @Bind(R.id.tvLogOut)
    TextView tvLogOut;
    @Bind(R.id.tvVersionMsg)
    TextView tvVersionMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Fills the @Bind fields through the generated ViewBinder, which has to happen before
        // init() touches them.
        ButterKnife.bind(this);
        // Attached before initUserProfile runs, so the nickname from the server also passes
        // through this listener.
        tvUserNickName.addTextChangedListener(new ReplaceSymbolTextListener(tvUserNickName));
        init();
        initUserProfile();
    }



    /**
     * 网络请求加载用户信息
     */
    private void initUserProfile() {
        // Uses the stored user id, or "0" when none is saved.
        ApiUtils.userProfile(SPUtils.read(UserProfileUtils.USER_ID, "0"), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                // A missing data object or a parse error is only logged, and the views keep their
                // layout text. Missing fields fall back to "".
                try {
                    JsonUtils json = new JsonUtils(response);
                    JSONObject data = json.getObject("data");
                    tvUserNickName.setText(JsonUtils.getString(data, "fname", ""));
                    ImageUtil.loadImage(ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(JsonUtils.getString(data, "pt", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*
    初始化view控件，包括监听器
    */
    private void init() {
        vgUpdateHeaderIcon.setOnClickListener(this);
        vgUpdateNickname.setOnClickListener(this);
        vgCheckUpdate.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
        try {
            // Shows "v" plus the app version. If the application is not an EventApp, or getVersion
            // throws, the update entry is hidden.
            tvVersionMsg.setText(String.valueOf("v" + ((EventApp) getApplication()).getVersion()));
            vgCheckUpdate.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            vgCheckUpdate.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These three entries share one path that notifies MainActivity and closes the screen.
            case R.id.vgUpdateHeaderIcon:
            case R.id.vgUpdateNickname:
            case R.id.tvLogOut:
                notifyMainActivity(v.getId());
                break;
            case R.id.vgCheckUpdate:
                // Registers a listener that reports when no update exists. When one does, it
                // registers again on the main looper, this time without a listener.
                PgyUpdateManager.register(this, new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        ToastUtils.show("当前版本已经是最新版本");
                    }

                    @Override
                    public void onUpdateAvailable(String s) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                PgyUpdateManager.register(SettingActivity.this);
                            }
                        });
                    }
                });
                break;
        }
    }

    /*判断执行事件*/
    private void notifyMainActivity(int id) {
        // The event targets MainActivity. Its data key is this class's name, and its value names
        // the entry tapped.
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        em.putClass(MainActivity.class);
        switch (id) {
            case R.id.vgUpdateHeaderIcon:
                em.putData(SettingActivity.class.getName(), "HeaderIcon");
                break;
            case R.id.vgUpdateNickname:
                em.putData(SettingActivity.class.getName(), "Nickname");
                break;
            case R.id.vgCheckUpdate:
                ToastUtils.show(ResUtils.getString(R.string.check_update));
                PgyUpdateManager.register(this);
                break;
            // Logout also calls userLogOut and adds BallQMatchFragment as a target. It sends both
            // "LogOut" and an extra "Logout" = "ok" entry.
            case R.id.tvLogOut:
                ApiUtils.userLogOut();
                em.putClass(BallQMatchFragment.class);
                em.putData(SettingActivity.class.getName(), "LogOut");
                em.putData("Logout", "ok");
                break;
        }
        // The event is posted and the screen finishes whichever entry was tapped.
        EventPost.postMainThread(em);
        finish();
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
