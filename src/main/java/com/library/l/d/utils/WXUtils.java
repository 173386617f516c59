package com.library.l.d.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.library.l.d.EventApp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * WeChat sign-in, share and pay. Answers arrive in the app's wxapi.WXEntryActivity, which keeps
 * the signed-in user's openid, nickname and head image under the keys below (store of SPUtil2).
 */
public class WXUtils {

    public static final String KEY_OPENID = "WX_OPENID";
    public static final String KEY_NICKNAME = "WX_NICKNAME";
    public static final String KEY_HEAD_IMG_URL = "WX_HEAD_IMG_URL";

    /**
     * Set in EventApp.onCreate.
     */
    public static IWXAPI api;

    private WXUtils() {
    }

    /**
     * Forgets the WeChat user kept by an earlier sign-in, so a cancelled one leaves no openid.
     */
    public static void login(Context context) {
        SPUtil2.write(context, KEY_OPENID, "");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = context.getPackageName();
        api.sendReq(req);
    }

    /**
     * The POST fields of the WeChat login: openid, wx_name and wx_portrait.
     */
    public static HashMap<String, String> getWXUserInfo(Context context) {
        HashMap<String, String> info = new HashMap<>();
        info.put("openid", getWXOpenId(context));
        info.put("wx_name", getNickname(context));
        info.put("wx_portrait", getHeadImgUrl(context));
        return info;
    }

    public static String getWXOpenId(Context context) {
        return SPUtil2.read(context, KEY_OPENID, "");
    }

    public static String getHeadImgUrl(Context context) {
        return SPUtil2.read(context, KEY_HEAD_IMG_URL, "");
    }

    public static String getNickname(Context context) {
        return SPUtil2.read(context, KEY_NICKNAME, "");
    }

    /**
     * The fields of a WeChat reward order: body and total_fee in cents (rounded to the nearest cent).
     */
    public static String[] rewardMoney(double amount, String type) {
        return new String[]{"body", "微信打赏" + type, "total_fee", String.valueOf(Math.round(amount * 100))};
    }

    /**
     * Starts WeChat pay with the order in the server's reply (data: appid, partnerid, prepayid,
     * noncestr, timestamp, package, sign).
     */
    public static void pay(String responseJson) throws JSONException {
        JSONObject data = new JSONObject(responseJson).getJSONObject("data");
        PayReq req = new PayReq();
        req.appId = data.optString("appid");
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        req.packageValue = data.optString("package");
        req.sign = data.optString("sign");
        api.sendReq(req);
    }

    /**
     * @param scene 0 = a chat, 1 = moments
     */
    public static void shareWebPage(String title, String description, String url, int scene, int thumbDrawableRes) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(EventApp.getContext().getResources(), thumbDrawableRes);
        if (thumb != null) message.setThumbImage(Bitmap.createScaledBitmap(thumb, 100, 100, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
