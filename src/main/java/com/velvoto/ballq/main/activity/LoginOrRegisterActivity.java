/*
 * Shows the login/registration screen: it binds views, wires clicks and fills a rolling pager with
 * two pages of the same fragment class. Taps lead to phone login, registration, back or weixin
 * login. Weixin login runs in two stages: WXUtils.login starts it, and a later
 * WEIXIN_LOGIN_SUCCESS event handled in onNotifyThisClass calls weixinLoginSuccess. That method
 * posts the weixin user info to the login URL, saves the returned profile and broadcasts
 * NOTIFY_END, which this activity also receives and answers by finishing.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.utils.WXUtils;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.main.adapter.ImageViewPagerAdapter;
import com.velvoto.ballq.main.fragment.BallQMatchFragment;
import com.velvoto.ballq.main.fragment.LoginOrRegisterFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.view.rollviewpager.RollPagerView;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LoginOrRegisterActivity extends TitleWrapActivity implements View.OnClickListener{

    @Bind(R.id.layout_login_weixin)
    LinearLayout layout_login_weixin;
    @Bind(R.id.layout_login_phone)
    LinearLayout layout_login_phone;
    @Bind(R.id.tv_regist)
    TextView tv_regist;
    @Bind(R.id.cvp)
    RollPagerView cvp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_login_or_regin);
        // Binding must come after setContentView and before setListener, the background call and
        // initViewPager, because all of them dereference the bound fields.
        ButterKnife.bind(this);
        setTitleText("登录/注册");
        setListener();
        cvp.setBackgroundColor(ResUtils.getColor(getResources(), R.color.c_000000));
        initViewPager();
    }

    /**
     * The two pages differ only in the page constant stored under the fragment class's fully
     * qualified name as the argument key.
     */
    private void initViewPager(){
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        LoginOrRegisterFragment fragment = new LoginOrRegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LoginOrRegisterFragment.class.getName(), LoginOrRegisterFragment.PAGE_1);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        LoginOrRegisterFragment fragment1 = new LoginOrRegisterFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(LoginOrRegisterFragment.class.getName(), LoginOrRegisterFragment.PAGE_2);
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);


        cvp.setAnimationDurtion(1000);
        cvp.setAdapter(new ImageViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    private void setListener(){
        // Passing this activity routes top-left clicks to onClick, which is why onClick handles
        // R.id.ivTopLeft alongside the three bound views.
        setIvTopLeft(this);
        layout_login_weixin.setOnClickListener(this);
        layout_login_phone.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // Event types other than these two fall through with no action.
        switch (bean.type) {
            case WEIXIN_LOGIN_SUCCESS:
                weixinLoginSuccess();
                break;

            case NOTIFY_END:
                finish();
                break;
        }
    }

    /**
     * Left empty; this screen's only network call goes through OkHttpUtils, not these response
     * hooks.
     */
    @Override
    protected void onResponseSuccess(String jsonStr, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    private void weixinLoginSuccess(){
        // The request carries WXUtils.getWXUserInfo(this), the last argument. onError does
        // nothing, so a failed request leaves the screen as it is.
        OkHttpUtils.postAsync(ApiUtils.getWeChatLoginUrl(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws JSONException {
                BallQBean bean = new Gson().fromJson(response, BallQBean.class);
                // If saving the profile or posting the event throws, the stack trace is printed
                // and the message from the parsed bean is shown as a toast.
                try {
                    UserProfileUtils.writeUserProfile(LoginOrRegisterActivity.this, bean);
                    EventMessage eventMessage = new EventMessage(EventType.NOTIFY_END);
                    // Every listed class, this one included, gets the event with data Login=ok; on
                    // arrival here it leads to finish() through onNotifyThisClass.
                    eventMessage.putClass(LoginOrRegisterActivity.class, MainActivity.class,
                            BallQCircleNoteDetailActivity.class, BallQMatchFragment.class,
                            ArticleDetailActivity.class);
                    eventMessage.putData("Login", "ok");
                    EventPost.postMainThread(eventMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(bean.getMessage());
                }
            }
        }, WXUtils.getWXUserInfo(this));
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()){
            case R.id.layout_login_phone:
                startActivity(new Class<?>[]{LoginActivity.class});
                break;

            case R.id.tv_regist:
                startActivity(new Class<?>[]{RegisterActivity.class});
                break;

            case R.id.ivTopLeft:
                onBackPressed();
                break;

            case R.id.layout_login_weixin:
                // This only starts the flow; success comes back later as a WEIXIN_LOGIN_SUCCESS
                // event, not as a return value.
                WXUtils.login(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the four bound view fields.
        ButterKnife.unbind(this);
    }
}
