// Stand-in for the WeChat SDK (com.tencent.mm.sdk), not served by any registry here. Sign-in, share
// and pay are not rebuilt and nothing leaves this machine: WeChat is taken as installed, and each
// request is answered the way WeChat answers, by starting the app's <package>.wxapi.WXEntryActivity
// (WXPayEntryActivity for a payment when the app declares one) with the response in the intent:
// a sign-in is granted with a code of this install ("standin-<install id>"), a share is sent, and
// a payment is never made (PayResp with ERR_COMM).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

/**
 * Each call makes a new local API. sendReq builds the answer itself and delivers it in an intent;
 * handleIntent, called from the entry activity, turns that intent back into a response for the
 * handler, and only when it carries the same app id.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, where the WeChat SDK checks the app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context, appId);
    }

    private static final class LocalWXAPI implements IWXAPI {
        private static final String KEY_APP_ID = "_wxapi_standin_appid";
        private final Context context;
        private String appId;

        LocalWXAPI(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            // This is always true here; the WeChat SDK asks the installed WeChat whether its
            // version supports the API.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs() || TextUtils.isEmpty(appId)) {
                return false;
            }
            BaseResp resp;
            String entry = ".wxapi.WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                auth.code = "standin-" + installId();
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.errCode = BaseResp.ErrCode.ERR_COMM;
                pay.errStr = "payment is not available in this stand-in";
                pay.prepayId = ((PayReq) req).prepayId;
                pay.extData = ((PayReq) req).extData;
                resp = pay;
                try {
                    context.getPackageManager().getActivityInfo(component(".wxapi.WXPayEntryActivity"), 0);
                    entry = ".wxapi.WXPayEntryActivity";
                } catch (PackageManager.NameNotFoundException notDeclared) {
                    // the app has no pay entry: the answer goes to WXEntryActivity
                }
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            resp.openId = req.openId;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            extras.putString(KEY_APP_ID, appId);
            Intent intent = new Intent().setComponent(component(entry)).putExtras(extras)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getExtras() == null
                    || !TextUtils.equals(appId, intent.getStringExtra(KEY_APP_ID))) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra("_wxapi_command_type", 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(intent.getExtras());
            handler.onResp(resp);
            return true;
        }

        private ComponentName component(String suffix) {
            return new ComponentName(context.getPackageName(), context.getPackageName() + suffix);
        }

        /** The WeChat identity of this install: made once, kept in this stand-in's own preferences. */
        private String installId() {
            SharedPreferences sp = context.getSharedPreferences("wxapi_standin", Context.MODE_PRIVATE);
            String id = sp.getString("install_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("install_id", id).apply();
            }
            return id;
        }
    }
}
