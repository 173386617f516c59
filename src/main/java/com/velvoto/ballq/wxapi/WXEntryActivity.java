package com.velvoto.ballq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.WXUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;

/**
 * WeChat's answers to a sign-in or a share come here (the WeChat SDK starts this screen).
 * Stand-in for the sign-in exchange: WeChat's web API, which turns the granted code into the
 * user's openid, nickname and head image, cannot be had here, so the granted code stands for the
 * WeChat identity of this install.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Whether the last share reached WeChat. The detail screens read and clear it when they come
     * back.
     */
    public static boolean isPermissionSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXUtils.api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXUtils.api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendMessageToWX.Resp) {
            isPermissionSuccess = resp.errCode == BaseResp.ErrCode.ERR_OK;
        } else if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Kept where WXUtils.getWXUserInfo reads it, before LoginOrRegisterActivity logs in.
            SPUtil2.write(this, WXUtils.KEY_OPENID, ((SendAuth.Resp) resp).code);
            SPUtil2.write(this, WXUtils.KEY_NICKNAME, "微信用户");
            SPUtil2.write(this, WXUtils.KEY_HEAD_IMG_URL, "");
            EventMessage em = new EventMessage(EventType.WEIXIN_LOGIN_SUCCESS);
            em.putClass(LoginOrRegisterActivity.class);
            EventPost.postMainThread(em);
        }
    }
}
