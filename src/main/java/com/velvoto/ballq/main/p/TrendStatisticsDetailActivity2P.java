/*
 * Presenter for the betting-statistics detail screen. The caller sets the activity, uid, etype,
 * isOldUser and the IData receiver through setters, then calls onRefresh. onRefresh builds the
 * betting_stats URL, posts it asynchronously and passes each section of the reply to its IData
 * callback. Each section is guarded on its own, so a failure in one does not stop the rest.
 * Tapping the avatar opens the profile screen with the uid as an Intent extra.
 */
package com.velvoto.ballq.main.p;

import android.content.Intent;
import android.view.View;

import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ToastUtil2;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.main.activity.TrendStatisticsDetailActivity2;
import com.velvoto.ballq.main.activity.UserProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendStatisticsDetailActivity2P implements View.OnClickListener {
    private TrendStatisticsDetailActivity2 activity2;

    /**
     * When true, "old/" is inserted before "user/" in the request path.
     */
    private boolean isOldUser;

    private String uid;
    /**
     * Null means the etype query is left off the URL.
     */
    private String etype;
    private IData iData;

    public String getUid() {
        return uid;
    }

    public String getEtype() {
        return etype;
    }

    public void setIsOldUser(boolean isOldUser) {
        this.isOldUser = isOldUser;
    }

    public void setActivity2(TrendStatisticsDetailActivity2 activity2) {
        this.activity2 = activity2;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }

    public void setiData(IData iData) {
        this.iData = iData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击其他用户的头像,进入其他用户的个人资料页
            case R.id.ivUserIcon:
                Intent intent = new Intent(activity2, UserProfileActivity.class);
                intent.putExtra("Uid", uid);
                activity2.startActivity(intent);
                break;
        }
    }


    /**
     * activity2 and iData must be set first, because both callbacks use them; for example, uid
     * "42" with etype "0" gives baseUrlV5() + "user/42/betting_stats/?etype=0", and with isOldUser
     * set gives baseUrlV5() + "old/user/42/betting_stats/".
     */
    public void onRefresh() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ApiUtils.baseUrlV5());
        if (isOldUser) {
            stringBuilder.append("old/");
        }
        stringBuilder.append("user/");
        stringBuilder.append(uid);
        stringBuilder.append("/betting_stats/");
        if (null != etype) {
            stringBuilder.append("?etype=");
            stringBuilder.append(etype);
        }
        String url = stringBuilder.toString();
        OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // requestComplete comes first on both paths, so the receiver can end its loading
                // state before any data or error is handled.
                iData.requestComplete();
                ToastUtil2.show(activity2, R.string.request_error);
            }

            @Override
            public void onResponse(String response) throws Exception {
                iData.requestComplete();
                JSONObject j = new JSONObject(response);
                int status = j.optInt("status");
                String message = j.optString("message");
                // Only status 0 with a message equal to "ok", ignoring case, is handled; any other
                // reply gets just requestComplete.
                if (status == 0 && message.equalsIgnoreCase("ok")) {
                    JSONObject data = j.optJSONObject("data");
                    JSONObject general = data.optJSONObject("general");
                    try {
                        iData.general(general);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // optJSONArray yields null for a missing key, and that null is passed on
                        // to the callback as is.
                        JSONArray ahc = data.optJSONArray("ahc");
                        iData.ahc(ahc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONArray tourn = data.optJSONArray("tourn");
                        iData.tourn(tourn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //折线图
                    JSONArray month = data.optJSONArray("month");
                    try {
                        iData.month(month);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //交易流水
                    try {
                        JSONArray to = data.optJSONArray("to");
                        iData.to(to);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //本金变化
                    try {
                        JSONArray amount = data.optJSONArray("amount");
                        iData.amount(amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONArray weekday = data.optJSONArray("weekday");
                        iData.weekday(weekday);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike the sections above, this call is not wrapped, so an exception here
                    // leaves onResponse, and general's tearn is passed as a string.
                    iData.lineChart(month, general.optString("tearn"));
                }
            }
        });
    }

    /**
     * Implemented by the receiving view; after a successful reply it is called in a fixed order:
     * requestComplete, general, ahc, tourn, month, to, amount, weekday, then lineChart.
     */
    public interface IData {
        void requestComplete();

        void general(JSONObject general) throws Exception;

        void ahc(JSONArray ahc) throws Exception;

        void tourn(JSONArray tourn) throws Exception;

        void month(JSONArray month) throws Exception;

        void to(JSONArray to) throws Exception;

        void amount(JSONArray amount) throws Exception;

        void weekday(JSONArray weekday) throws Exception;

        void lineChart(JSONArray month, String tearn) throws Exception;
    }

}
