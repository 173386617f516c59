/*
 * Builds the server addresses the app calls and sends many of its requests. Each address starts
 * from a base URL builder. The builder returns an empty string while TimeTickService reports
 * maintenance, uses the address stored by resetBaseUrl once its flag is set, and otherwise uses
 * the api_now resource, then adds a versioned "api/vN/" segment; circle and image addresses read
 * their own resources instead. Request methods either return the finished URL for the caller to
 * send, or send it themselves through OkHttpUtils or VolleyUtils with results going to the
 * supplied callbacks. When the stored login flag is set, post() and getParams() add the stored
 * user id and token to the parameters. The base is resolved on every call, so a resetBaseUrl call
 * or a change in maintenance state affects every address built after it.
 */
package com.velvoto.ballq.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.app.BallQApp;
import com.velvoto.ballq.main.services.TimeTickService;
import com.velvoto.ballq.user.UserProfileUtils;

import java.io.File;
import java.util.HashMap;

public class ApiUtils {



    /**
     * Preference key for the boolean flag set only by resetBaseUrl; while it reads true, the base
     * URL builders use the stored custom address instead of the api_now resource. The key starts
     * with the class's fully qualified name so it does not clash with other keys in the same
     * store.
     */
    private static final String CUSTOM_BASE_URL_COMPLETE = ApiUtils.class.getName() + "/CUSTOM_BASE_URL_COMPLETE";

    /**
     * Preference key holding the custom base address written by resetBaseUrl; readers fall back to
     * the text "null" when nothing is stored under it.
     */
    private static final String BASE_KEY = ApiUtils.class.getName() + "/BallQApi";

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private ApiUtils() {
    }

    /**
     * 更換BaseUrl
     * @return boolean true success
     */
    @SuppressWarnings("unused")
    public static boolean resetBaseUrl(String baseUrl) {
        // Null or empty input returns false and writes nothing, leaving the current base URL
        // source unchanged. Otherwise both the address and the flag are written, and from then on
        // baseUrl and the v1, v3, v5 and v6 builders use it. Those builders append "api/vN/"
        // directly, so a base of host/ yields host/api/v1/; the stored address needs its trailing
        // slash.
        boolean result = true;
        if (baseUrl == null || baseUrl.equalsIgnoreCase("")) {
            result = false;
        } else {
            SPUtils.write(BASE_KEY, baseUrl);
            SPUtils.write(CUSTOM_BASE_URL_COMPLETE, true);
        }
        return result;
    }

    /*-------------------以下為獲得外部差异部分head-------------------*/


    public static String baseUrl(Context context) {
        // Checks its three cases in order: maintenance wins over everything, then the
        // custom-address flag, then the api_now resource. Unlike the versioned builders it returns
        // the root with no "api/vN/" suffix, and it reads through SPUtil2 with the given context.
        if (TimeTickService.isMaintenance()) {
            return "";
        } else if (SPUtil2.read(context, CUSTOM_BASE_URL_COMPLETE, false)) {
            return SPUtil2.read(context, BASE_KEY, "null");
        } else {
            return ResUtils.getString(context.getResources(),R.string.api_now);
        }
    }


    /**
     * Same three-way choice as baseUrl, read through SPUtils without a context, with "api/v1/"
     * appended. During maintenance the suffix is skipped as well, so a caller's URL is only its
     * own relative path, e.g. getSplash would request "info/splash/".
     */
    private static String baseUrlV1() {
        if (TimeTickService.isMaintenance()) {
            return "";
        } else if (SPUtils.read(CUSTOM_BASE_URL_COMPLETE, false)) {
            return SPUtils.read(BASE_KEY, "null") + "api/v1/";
        } else {
            return ResUtils.getString(R.string.api_now) + "api/v1/";
        }
    }

    /**
     * v3 variant of baseUrlV1; the stats endpoints for match history, lineups and tournament
     * tables are built on it.
     */
    private static String baseUrlV3() {
        if (TimeTickService.isMaintenance()) {
            return "";
        } else if (SPUtils.read(CUSTOM_BASE_URL_COMPLETE, false)) {
            return SPUtils.read(BASE_KEY, "null") + "api/v3/";
        } else {
            return ResUtils.getString(R.string.api_now) + "api/v3/";
        }
    }

    /**
     * 5.0基礎url
     *
     * @return 5.的url
     */
    public static String baseUrlV5() {
        // Public, unlike the v1, v3 and v6 builders, so other classes can build v5 addresses
        // directly; same order of checks as baseUrlV1.
        if (TimeTickService.isMaintenance()) {
            return "";
        } else if (SPUtils.read(CUSTOM_BASE_URL_COMPLETE, false)) {
            return SPUtils.read(BASE_KEY, "null") + "api/v5/";
        } else {
            return ResUtils.getString(R.string.api_now) + "api/v5/";
        }
    }

    /**
     * 6.0基礎url
     *
     * @return 6.0的url
     */
    private static String baseUrlV6() {
        // v6 variant; account, championship, ranking summary, logout and device endpoints are
        // built on it.
        if (TimeTickService.isMaintenance()) {
            return "";
        } else if (SPUtils.read(CUSTOM_BASE_URL_COMPLETE, false)) {
            return SPUtils.read(BASE_KEY, "null") + "api/v6/";
        } else {
            return ResUtils.getString(R.string.api_now) + "api/v6/";
        }
    }

    /**
     * 新版問答的url
     *
     * @return 返回 新問答接口 地址
     */
    public static String baseUrlCircleV1() {
        // Circle endpoints read only the api_circle_now resource and never the custom base stored
        // by resetBaseUrl, so changing the base URL does not move them; the maintenance check
        // still applies.
        if (TimeTickService.isMaintenance()) {
            return "";
        } else {
            return ResUtils.getString(R.string.api_circle_now) + "ballq/api/v1/";
        }
    }

    public static String baseUrlCircle() {
        if (TimeTickService.isMaintenance()) {
            return "";
        } else {
            return ResUtils.getString(R.string.api_circle_now);
        }
    }

    /**
     * Prefixes a relative image path with the api_img_header resource; during maintenance the
     * empty string is returned and subUrl is dropped too.
     */
    public static String imgUrl(String subUrl) {
        if (TimeTickService.isMaintenance()) {
            return "";
        } else {
            return ResUtils.getString(R.string.api_img_header) + subUrl;
        }

    }

    /*-------------------以下為接口-------------------*/


    public static void CheckMaintenance(OkHttpUtils.ResultCallback<String> callback) {
        // Uses a fixed absolute address rather than a base URL builder, so this request is built
        // in full no matter what maintenance state TimeTickService reports.
        OkHttpUtils.postAsync("http://mant.service.example/app/mant/v1/info.txt",callback);
    }

    public static void getSplash(OkHttpUtils.ResultCallback<String> callback) {
        // Plain GET with no auth parameters, so it does not depend on the login state.
        OkHttpUtils.getAsync(baseUrlV1() + "info/splash/",callback);
    }


    /**
     * 手机号登录
     */
    public static void phoneLogin(String key, String pwd, OkHttpUtils.ResultCallback<String> callback) {
        // Credentials go through getParams, so if the login flag is still set from an earlier
        // session, its stored user and token are sent alongside the new username and password.
        OkHttpUtils.postAsync(baseUrlV1() + "token/new/",callback,getParams(new OkHttpUtils.Param("username", key), new OkHttpUtils.Param("password", pwd)));

    }

    /**
     * Shorthand for post(null, params); with no arguments it yields just the auth pair when logged
     * in, or an empty map otherwise.
     */
    public static HashMap<String, String> post(String... params) {
        return post(null,params);
    }

    public static HashMap<String, String> post(HashMap<String, String> paramsMap,String... keyAndValues) {
        // Entries are put in this order: caller map first, then the auth pair, then the key/value
        // pairs, and later puts overwrite earlier ones on duplicate keys. So a "user" or "token"
        // in paramsMap is replaced by the stored values when logged in, while one passed in
        // keyAndValues replaces the stored values.
        HashMap<String, String> params = new HashMap<>();
        if (paramsMap != null) {
            params.putAll(paramsMap);
        }

        // The auth pair is added only while the login flag is set; a missing id or token is sent
        // as the text "null".
        if(SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
            params.put("user", SPUtils.read(UserProfileUtils.USER_ID, "null"));
            params.put("token", SPUtils.read(UserProfileUtils.USER_TOKEN, "null"));
        }

        String key = "";
        // Elements are read as alternating key, value. Example: post("fid", "7") while logged in
        // walks i=0 (key "fid"), then i=1 (puts fid=7), returning {user, token, fid=7}. An odd
        // count such as three elements throws before any pair is added; an empty array skips both
        // branches and returns only the base map.
        if (keyAndValues.length > 0 && keyAndValues.length % 2 == 0) {
            for (int i = 0 ; i < keyAndValues.length; i++) {
                String object = keyAndValues[i];
                // Any null key or value aborts with NullPointerException, even after earlier pairs
                // were already put into the local map; that map is then discarded.
                if (object == null) {
                    throw new NullPointerException("key or value == null");
                }
                if (i % 2 == 0) {
                    key = object;
                } else {
                    params.put(key, object);
                }
            }
        } else if (keyAndValues.length > 0) {
            throw new NullPointerException("length of keyAndValues must be double");
        }
        return params;
    }

    public static OkHttpUtils.Param[] getParams(OkHttpUtils.Param... params) {
        // A null array counts as zero params; the result is always a new array with the caller's
        // params copied to its front.
        int count = params == null ? 0 : params.length;
        OkHttpUtils.Param[] newOutput;
        // When logged in the array gets two extra slots at the end for user and token. Example:
        // two params give a length-4 array, with indexes 0 and 1 copied, index 2 holding user and
        // index 3 holding token. The user default here is "0", unlike the "null" that post uses.
        if (SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
            newOutput = new OkHttpUtils.Param[count + 2];

            newOutput[newOutput.length - 2] = new OkHttpUtils.Param("user", SPUtils.read(UserProfileUtils.USER_ID, "0"));
            newOutput[newOutput.length - 1] = new OkHttpUtils.Param("token", SPUtils.read(UserProfileUtils.USER_TOKEN, "null"));
        } else {
            newOutput = new OkHttpUtils.Param[count];
        }
        // The copy writes only indexes 0 to count-1, so it never overwrites the user and token
        // slots filled above.
        if(params != null)
            System.arraycopy(params, 0, newOutput, 0, count);
        return newOutput;
    }


    /**
     * 获取手机验证码
     *
     * @return 返回Url
     */
    public static String getVerify() {
        // URL-only methods like this return the address for the caller to send, so the caller
        // supplies the parameters and any auth pair.
        return baseUrlV1() + "user/verify_code_send/";
    }

    /**
     * 检测手机用户名
     */
    public static String checkUsername() {
        return baseUrlV1() + "user/check_user_name/";
    }

    /**
     * 检测手机验证码
     *
     * @param key   phone
     * @param value verify
     */
    public static void checkVerify(String key, String value, OkHttpUtils.ResultCallback<String> callback) {
        // Sends phone and code without getParams, so no user or token is attached even when logged
        // in.
        OkHttpUtils.postAsync(baseUrlV1() + "user/verify_code_check/", callback, new OkHttpUtils.Param("phone_number", key), new OkHttpUtils.Param("verify_code", value));
    }

    /**
     * 忘记密码、注册:phone/verify/pwd
     *
     * @param isReset 是否重置密码
     */
    public static void resetPasswordOrRegisterByPhoneNumber(boolean isReset, OkHttpUtils.ResultCallback<String> callback, String phone, String pwd, String verify) {
        OkHttpUtils.Param[] params;
        // Reset and register use different field names for the phone number and password. Register
        // also sends a generated nickname, "BallQ" followed by the current time in milliseconds.
        if (isReset) {
            params = getParams(new OkHttpUtils.Param("username", phone), new OkHttpUtils.Param("new_password", pwd), new OkHttpUtils.Param("verify_code", verify));
        } else {
            params = getParams(new OkHttpUtils.Param("phone_number", phone), new OkHttpUtils.Param("password", pwd), new OkHttpUtils.Param("nickname", "BallQ" + System.currentTimeMillis()), new OkHttpUtils.Param("verify_code", verify));
        }
        // The same isReset flag picks the endpoint, so the parameter set and the URL always match
        // each other.
        OkHttpUtils.postAsync(isReset ? baseUrlV1() + "user/reset_password/" : baseUrlV1() + "user/register_by_phone/", callback, params);
    }


    /**
     * 检测手机用户名
     */
    public static String checkNickname() {
        // Returns the same address as checkUsername.
        return baseUrlV1() + "user/check_user_name/";
    }

    public static String updateNicknameOrHeaderIcon() {
        // Built on v5, while the deprecated updateUserIcon points at the same path under v1.
        return baseUrlV5() + "user/edit_profile/";
    }

    /**
     * 绑定手机:phone/verify
     */
    public static void accountBindPhoneGetVerify(String key, OkHttpUtils.ResultCallback<String> callback) {

        // Phone-binding calls go through getParams, so the logged-in user and token travel with
        // the phone number.
        OkHttpUtils.postAsync(baseUrlV6() + "send_verify_code/",callback,getParams(new OkHttpUtils.Param("phone", key)));
    }

    public static void accountBindPhone(String key, String value, OkHttpUtils.ResultCallback<String> callback) {

        OkHttpUtils.postAsync(baseUrlV6() + "associate_phone/",callback,getParams(new OkHttpUtils.Param("phone", key), new OkHttpUtils.Param("verify_code", value)));
    }

    /**
     * 账户记录
     *
     * @param index 0:红包 1:提现历史 2:打赏  3:被打赏
     * @param p     页码
     */
    public static void accountRecord(AccountRecord index, int p,
                                     Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        String url;
        // Maps each of the four AccountRecord constants to its endpoint: red packet and cash-out
        // histories on v6, expense and incomes on v5. Every constant has a case, so the default
        // runs only for a constant added without one; a null index throws NullPointerException
        // from the switch itself.
        switch (index) {
            case RED_PACKET:
                url = baseUrlV6() + "user/redpacket_history/";
                break;
            case WITH_DRAW:
                url = baseUrlV6() + "user/cashout_history/";
                break;
            case REWARD:
                url = baseUrlV5() + "user/expense/";
                break;
            case BE_REWARD:
                url = baseUrlV5() + "user/incomes/";
                break;
            default:
                throw new NullPointerException("record must not be null");
        }
        // The page goes in the query string and the auth pair goes in the POST body via post().
        // Example: WITH_DRAW and page 2 give .../api/v6/user/cashout_history/?p=2.
        url += "?p=" +p;
        VolleyUtils.getInstance().post(url, ApiUtils.post(), responseListener, errorListener);
    }


    /**
     * 获取列表（已结束赛事和赛事资料）
     * eType  FOOT_BALL = 0, BASKET_BALL=1
     * dateTime string format "yyyy-MM-dd".
     *
     * @return 返回Url
     */
    @Deprecated
    public static String matchesList(EType eType, CalendarUtils dateTime) {
        // dateTime is inserted through its toString, so the dt parameter holds whatever text
        // CalendarUtils produces.
        return baseUrlV5() + "matches/?etype=" + eType.value + "&dt=" + dateTime.toString();
    }

    public static void matchesList(EType eType, CalendarUtils dateTime, OkHttpUtils.ResultCallback<String> callback) {
        // Same URL as the deprecated overload, sent as POST with getParams(), so the body is just
        // the auth pair, or empty when logged out.
        OkHttpUtils.postAsync(baseUrlV5() + "matches/?etype=" + eType.value + "&dt=" + dateTime.toString(),callback,ApiUtils.getParams());
    }

    /**
     * 更換頭像
     *
     * @return Url
     */
    @Deprecated
    public static String updateUserIcon() {
        return baseUrlV1() + "user/edit_profile/";
    }

    /**
     * 关注比赛
     * 参数：fid 训率日赛事ID 必
     * 参数：change enmu(add:关注操作，cancel:取消关注）必
     *
     * @return Url
     */
    public static String attentionMatch() {
        return baseUrlV6() + "match_follow/change/";
    }

    /**
     * 获取关注赛事列表
     *
     * @return 返回Url
     */
    @Deprecated
    public static String matchAttentionList(int page) {
        return baseUrlV6() + "matches/following/?p=" + page;
    }

    public static void matchAttentionList(int page, OkHttpUtils.ResultCallback<String> callback) {

        // Both overloads share one address; this one posts it with the auth pair.
        OkHttpUtils.postAsync(baseUrlV6() + "matches/following/?p=" + page,callback,getParams());
    }

    /**
     * 获取赛事详情
     */
    public static void matchDetail(String matchId, String eType, OkHttpUtils.ResultCallback<String> callback) {

        // Plain GET: nothing tied to the user is sent.
        OkHttpUtils.getAsync(baseUrlV5() + "match/" + matchId + "/?etype=" + eType,callback);

    }

    /**
     * 百分比接口下注
     */
    public static void matchProportion(OkHttpUtils.ResultCallback<String> callback, String matchId, String eType) {

        // Match id goes in the path and the type in the query string; the body carries only the
        // auth pair.
        OkHttpUtils.postAsync(baseUrlV5() + "match/" + matchId + "/ostats/?etype=" + eType,callback,getParams());
    }

    /**
     * 对阵:history/%s/history
     * 对阵url
     * 参数matchId 比赛id
     **/
    public static void matchAgainst(OkHttpUtils.ResultCallback<String> callback, String matchId) {
        // The stats endpoints here use v3 and GET with no auth.
        OkHttpUtils.getAsync(baseUrlV3() + "stats/match/" + matchId + "/history/",callback);
    }

    /**
     * 获取赛事阵容
     *
     * @return 返回Url
     */
    @Deprecated
    public static String matchLineup(String matchId) {
        return baseUrlV3() + "stats/match/" + matchId + "/lineups/";
    }

    public static void matchLineup(String matchId, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.getAsync(baseUrlV3() + "stats/match/" + matchId + "/lineups/",callback);
    }

    /**
     * 积分列表baasequrl/stats/tournament/rank url
     * 参数integralRank 积分排名 有3类数据,前面参数聪总排名类.主场排名类,客场排名类
     * 后面限制请求,总排名为集合.主客场排名为map
     *
     * @param matchId   赛事id
     * @param rankType  排名类型 1:total 2:home 3:away
     **/
    @Deprecated
    public static String matchIntegralList(String matchId, int rankType) {
        // Only 1, 2 and 3 map to total, home and away; anything else throws. Example: id 12 and
        // type 2 give .../api/v3/stats/tournament/12/home/, with File.separator supplying the
        // slash after "stats".
        if (rankType == 1 || rankType == 2 || rankType == 3) {
            return baseUrlV3() + "stats" + File.separator + "tournament/" + matchId + (rankType == 1 ? "/total/" : rankType == 2 ? "/home/" : "/away/");
        } else {
            throw new RuntimeException("value of type can only be 1,2 or 3");
        }
    }

    public static void matchIntegralList(String matchId, int rankType, OkHttpUtils.ResultCallback<String> callback) {
        // This overload has no range check: any rankType other than 1 or 2 falls through the
        // nested ternary to "/away/".
        OkHttpUtils.getAsync(baseUrlV3() + "stats" + File.separator + "tournament/" + matchId + (rankType == 1 ? "/total/" : rankType == 2 ? "/home/" : "/away/"),callback);
    }
    /***************************************************************************************************/

    /**
     * 参数：etype=类别，sort=根据数字类型排序(reward_sum：悬赏数量,popularity：参与度,win_rate）
     * 参数：settled=进行中和已完成(1：已完成, 2已停盘， 3：已开奖)，0：改为只显示5分钟前取消的
     * 验证：登录或游客访问，推荐列表游客只显示5条
     * 描述：获取竞猜推荐列表
     *
     * @param eType       足篮球类型 0 :足球,1:篮球
     * @param page        页码
     */
    public static void tipsList(int eType, String order, int page, OkHttpUtils.ResultCallback<String> callback) {
        // The settled=-1 filter is always added; sort appears only for a non-empty order. Example:
        // eType 0, order null and page 2 give .../api/v5/tips/?etype=0&settled=-1&p=2, while order
        // "popularity" inserts &sort=popularity before the page.
        StringBuilder url = new StringBuilder();
        url.append(baseUrlV5())
                .append("tips/?").append("etype=").append(eType)
                .append("&").append("settled=-1");
        if (!TextUtils.isEmpty(order)) {
            url.append("&").append("sort=").append(order);
        }
        url.append("&").append("p=").append(page);
        OkHttpUtils.postAsync(url.toString(),callback,getParams());
    }

    /**
     * 描述：正常赛竞猜点赞
     */
    public static void dianZan(String objectType, String objectId, String action, OkHttpUtils.ResultCallback<String> callback) {
        // The body is built with post(), so the auth pair is added when logged in, and a null
        // argument throws before any request is sent.
        HashMap<String, String> params = post("object_type",objectType,"object_id",objectId,"action",action);
        OkHttpUtils.postAsync(baseUrlV5() + "likes/",callback, params);
    }

    /**
     * 历史竞猜页面
     * 参数 etype-->1篮球竞猜 0足球竞猜
     * 参数 p-->页码
     * 描述：单队竞猜列表
     */
    public static String tipsHistoryList(String uid, String etype, int page) {
        return baseUrlV5() + "team/" + uid + "/tips/?etype=" + etype + "&p=" + page;
    }

    /**
     * 参数：etype：0:足球,1:篮球
     * 参数：p 页码
     * 描述：获取关注竞猜列表
     */
    public static void attentionTipsList(int etype, String order, int page, OkHttpUtils.ResultCallback<String> callback) {
        // Same query layout as tipsList, on the tips/following/ path.
        StringBuilder url = new StringBuilder();
        url.append(baseUrlV5())
                .append("tips/following/?").append("etype=").append(etype)
                .append("&").append("settled=-1");
        if (!TextUtils.isEmpty(order)) {
            url.append("&").append("sort=").append(order);
        }
        url.append("&").append("p=").append(page);
        OkHttpUtils.postAsync(url.toString(),callback,getParams());

    }

    /**
     * 获取竞猜详情
     *
     * @param matchId :比赛id(若真实比赛可用，若模拟则⽆)
     * @param tipId   :竞猜id
     * @return 返回Url
     */
    @Deprecated
    public static String tipDetail(String matchId, String tipId) {
        return baseUrlV5() + "match/" + matchId + "/tip/" + tipId + "/";
    }

    public static void tipDetail(String matchId, String tipId, OkHttpUtils.ResultCallback<String> callback) {
        // Same path as the deprecated overload, posted with the auth pair.
        OkHttpUtils.postAsync(baseUrlV5() + "match/" + matchId + "/tip/" + tipId + "/",callback,getParams());

    }

    /***
     * 球报gao
     *
     *
     * @param id
     */
    public static void articleDetail(String id, OkHttpUtils.ResultCallback<String> callback) {

        OkHttpUtils.postAsync(baseUrlV5() + "article/" + id + "/",callback,getParams());
    }

    /***************************************************************************************************/

    /**
     * 评论列表:etype=%s&eid=%s&p=%s etype:1:对比赛评价.2:对竞猜评价.3:对文章评价 arid:文章id mid:比赛id tid：竞猜id
     * 评论列表AND分页
     *
     * @param type 1:对比赛评价.2:对竞猜评价.3:对文章评价
     * @param id   文章，比赛，竞猜id
     * @param p    页码
     */
    @Deprecated
    public static String commentsList(EType type, String id, int p) {
        // Only type.value reaches the query, so constants that share a value produce the same URL.
        return baseUrlV5() + "comments/?etype=" + type.value + "&eid=" + id + "&p=" + p;
    }

    public static void commentsList(EType type, String id, int p, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.getAsync(baseUrlV5() + "comments/?etype=" + type.value + "&eid=" + id + "&p=" + p,callback);
    }

    /**
     * etype:1:对文章评价.2:对比赛评价
     * eid  id
     * 发表评论
     */
    @Deprecated
    public static String commitComment(EType etype, String id) {
        return baseUrlV5() + "comment/add/?etype=" + etype.value + "&eid=" + id;
    }

    public static void sendNewComment(int type, String id, String comment, OkHttpUtils.ResultCallback<String> callback) {
        // The int type goes straight into the query, so callers pass the raw number rather than an
        // EType; the text is sent as "cont" together with the auth pair.
        OkHttpUtils.postAsync(baseUrlV5() + "comment/add/?etype=" + type + "&eid=" + id,callback, getParams(new OkHttpUtils.Param("cont", comment)));
    }

    /**
     * 悬赏列表
     */
    @Deprecated
    public static String rewardList(EType eType, String id) {
        return baseUrlV5() + "bounties/?etype=" + eType.value + "&eid=" + id;
    }

    public static void rewardList(EType eType, String id, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.getAsync(baseUrlV5() + "bounties/?etype=" + eType.value + "&eid=" + id,callback);
    }

    /**
     * 打赏列表(我的获得)
     */
    public static String incomeDetail(int page) {
        return baseUrlV5() + "user/incomes/?p=" + page;
    }

    /**
     * 关注或粉丝列表
     * etype 1 關注 ,0 粉絲
     * uid 用戶id
     */
    public static void attentionOrFansList(EType eType, String uid, int page, OkHttpUtils.ResultCallback<String> callback) {
        // Per the comment above, eType is ATTENTION (1) or FANS (0); only the number is sent, so
        // FOOT_BALL and BASKET_BALL would produce the same URLs.
        OkHttpUtils.postAsync(baseUrlV5() + "user/follow/?etype=" + eType.value + "&uid=" + uid + "&p=" + page,callback, getParams());

    }

    public static void followChange(OkHttpUtils.ResultCallback<String> callback, String fid, String change) {

        // fid and change go in the body together with the auth pair.
        OkHttpUtils.postAsync(baseUrlV5() + "follow/change/",callback, getParams(new OkHttpUtils.Param("fid", fid), new OkHttpUtils.Param("change", change)));
    }

    /**
     * 用户详情
     *
     * @param id 用戶的id
     */
    public static void userProfile(String id, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.postAsync(baseUrlV5() + "user/" + id + "/profile/",callback, getParams());
    }

    /**
     * 球报列表
     */
    public static void ballArticleList(int page, OkHttpUtils.ResultCallback<String> callback) {

        OkHttpUtils.postAsync(baseUrlV5() + "articles/?p=" + page,callback, getParams());
    }

    /**
     * 添加数据统计
     */
    public static void notifyShareSuccessToServer(OkHttpUtils.ResultCallback<String> callback, String shareType, String shareId) {

        OkHttpUtils.postAsync(baseUrlV5() + "user/share_stats/",callback, getParams(new OkHttpUtils.Param("share_type", shareType), new OkHttpUtils.Param("share_id", shareId)));

    }

    /**
     * 微信登录URL
     */
    public static String getWeChatLoginUrl() {
        return baseUrlV1() + "user/wechat_login/";
    }

    /**
     * 微信打赏接口url
     * @param parentType tips,article
     * @param id 父的id
     */
    public static String getWeChatRewardUrl(String parentType,String id) {
        // parentType becomes the first path segment, e.g. "tips" and id 5 give
        // .../api/v5/tips/5/new_bounty/.
        return baseUrlV5() + parentType + "/" + id +"/new_bounty/";
    }

    /**
     * 收藏url与取消收藏url
     */
    public static void addCollection(EType etype, String id,Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // etype.value is turned into text by concatenating an empty string, because post accepts
        // only String varargs.
        VolleyUtils.getInstance().post(baseUrlV5() + "user/favorites/add/",  post("etype" , etype.value + "", "eid" , id), responseListener, errorListener);
    }

    public static void cancelCollection(String fid,Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        VolleyUtils.getInstance().post(baseUrlV5() + "user/favorites/del/",  post("fid", fid), responseListener, errorListener);
    }

    /**
     * 比赛竞猜列表
     */
    @Deprecated
    public static String matchTipList(String eId, String eType, int page) {
        return baseUrlV5() + "match/" + eId + "/tips/?etype=" + eType + "&p=" + page;
    }

    public static void matchTipList(OkHttpUtils.ResultCallback<String> callback, String eId, String eType, int page) {
        // GET variant with the same address as the deprecated string method.
        OkHttpUtils.getAsync(baseUrlV5() + "match/" + eId + "/tips/?etype=" + eType + "&p=" + page,callback);
    }

    /**
     * 获取赛事详情後去竞猜
     */
    public static String toBidOrBettingMatch(String eId) {
        return baseUrlV5() + "match/" + eId + "/add_tip/";
    }

    /**
     * 获取赛事赔率信息
     */
    public static String matchOddsInfos(String eId, String etype) {
        return baseUrlV5() + "match/" + eId + "/odds_info/?" + "etype=" + etype;
    }

    /**
     功能说明：获取用户头部排行，在竞猜页面中的排行榜页面展示
     接口url：api/v6/rank_summary/
     返回值：排名信息
     */
    public static String rankSummary() {
        return baseUrlV6() + "rank_summary/";
    }

    /**
     *
     * @param rankType profit,reward(盈利榜,打赏榜)
     * @param rankRules monthly,weekly,history(月榜，周榜，总榜)
     * @param page page
     * @return
     */
    public static String rankingDetail(String rankType, String rankRules, int page) {
        // rankType and rankRules become path segments in that order, e.g. profit, weekly and page
        // 1 give .../api/v5/user/rank/profit/weekly/?p=1.
        return baseUrlV5() + "user/rank/" + rankType + "/" + rankRules + "/?p=" + page;
    }

    /**
     * Selects the history endpoint in accountRecord, which has one case per constant.
     */
    public static enum AccountRecord {
        RED_PACKET,
        WITH_DRAW,
        REWARD,
        BE_REWARD;
    }

    /**
     * 参数：p 页码
     * 描述：竞彩排行榜——特别关注
     */
    public static String rankingDetailFollow( int page) {
        return baseUrlV5() + "follow/rank/?p=" + page;
    }


    public static final String STATUS_ADD_FOLLOW = "350";
    public static final String STATUS_CANCEL_FOLLOW = "352";
    public static final String STATUS_ADD_FOLLOWING_PUSH = "821";
    public static final String STATUS_CANCEL_FOLLOWING_PUSH = "820";

    /**
     * 个人竞猜记录
     */
    public static String guessRecord(String uId, int page) {
        return baseUrlV5() + "user/" + uId + "/bets/?p=" + page;
    }

    /**
     * user/{uid}/bets/{statusInURL}/?query={match_id}&p=
     * <p>
     * 0--追中比赛(win) 1--其他竞猜（进行中和未追中) 2--中奖竞猜(status==2) 3--未中奖竞猜) settle_type :0 --足篮球比赛竞猜 1--冠军竞猜
     */
    public static String guessRecord(String uId, String statusInUrl, String matchId, String settleType, int page) {
        // A null settleType leaves out the etype parameter entirely. Example: uid 9, status "2",
        // match 44, settleType "1" and page 1 give .../api/v5/user/9/bets/2/?query=44&p=1&etype=1.
        return baseUrlV5() + "user/" + uId + "/bets/" + statusInUrl + "/?" + "query=" + matchId + "&p=" + page + (settleType != null ? "&etype=" + settleType : "");
    }

    public static String informationList(int etype, int page) {
        return baseUrlV5() + "user/notification/?etype=" + etype + "&p=" + page;
    }

    /**
     * 个人中心收藏
     */
    public static String collectionList( int page) {
        return baseUrlV5() + "user/favorites/?p=" + page ;
    }

    /**
     * 获取签到状态
     */
    public static String integralList() {
        return baseUrlV5() + "user/point_mission/";
    }

    @Deprecated
    public static String incomes() {
        return baseUrlV6() + "user_account/";
    }

    public static void incomes(OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.postAsync(baseUrlV6() + "user_account/",callback,getParams());
    }

    /**
     * 提现
     */
    @Deprecated
    public static String withDraw() {
        return baseUrlV6() + "withdraw/";
    }

    public static void withDraw(OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.postAsync(baseUrlV6() + "withdraw/",callback,getParams());
    }

    /**
     * 收到粉丝推荐
     */
    public static String receiveFollowingPush() {
        return baseUrlV6() + "attention_user_tip/";
    }

    /**
     * 第三方个人中心的球报列表
     *
     * @param id   :用户id
     * @param page : 分页
     */
    @Deprecated
    public static String articleRecord(String id, int page) {
        return baseUrlV5() + "user/articles/?uid=" + id + "&p=" + page;
    }

    public static void articleRecord(String id, int page, OkHttpUtils.ResultCallback<String> callback) {
        OkHttpUtils.postAsync(baseUrlV5() + "user/articles/?uid=" + id + "&p=" + page,callback,getParams());
    }

    /**
     * 获取用戶任务接口
     *
     * @return
     */
    public static String userTaskMessage() {
        return baseUrlV5() + "user/notify/usersystem/";
    }

    /**
     * 赛事列表的url
     */
    public static String championshipList() {
        return baseUrlV6() + "championships/";
    }

    /********************************************************
     * 赛事排行的urls
     **********************************************************/


    /**
     * 獲取赛事排行列表  资产
     * username 排名字段名称
     p 分页参数
     描述：冠军竞猜排名榜
     */
    public static String championshipRankingList(String id, int page) {
        return baseUrlV6() + "championship/" + id + "/rank/wins/?p=" + page;
    }


    /**
     * 冠军竞猜
     * 竞猜主页
     * 参数：user,token,id
     */
    public static void championshipBetHeader(String id,Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // Sent through Volley with a bare post(), so the body is only the auth pair when logged in
        // and empty otherwise.
        VolleyUtils.getInstance().post(baseUrlV6() + "championship/" + id + "/userinfo/",  post(), responseListener, errorListener);
    }
    /**
     * 冠軍竞猜的战绩列表
     * url:uid--p
     */
    public static String championshipBetsList(String uid,String id, int page) {
        return baseUrlV5() + "user/" + uid + "/bets/champion/?query=" + id + "&p=" + page;
    }

    /**
     * 赛事列表的规则、
     */
    public static String championshipRulesList(String id) {
        return baseUrlV6() + "championship/" + id + "/rules/";
    }

    /**
     * 竞彩搜索
     */
    public static String rankingSearch() {
        return baseUrlV5() + "user/query_users/";
    }

    /**
     * 统计的url
     */
    public static String trendStatisticsSummary(String id) {
        return baseUrlV5() + "user/" + id + "/betting_stats_summary/";
    }

    /**
     * 参数：etype=0足球、1篮球
     * 描述：返回用户在不同战历走势下的统计结果
     */
    public static String trendStatistics(String id, String etype) {
        // Only "0" and "1", as matched by EmptyUtils.isStringValue, add an etype query; null or
        // any other value returns the bare betting_stats address.
        String url = baseUrlV5() + "user/" + id + "/betting_stats/";
        if (etype != null) {
            if (EmptyUtils.isStringValue(etype , "0")) {
                url += "?etype=0";
            } else if (EmptyUtils.isStringValue(etype , "1")) {
                url += "?etype=1";
            }
        }
        return url;
    }

    /**
     * 获取成就信息
     */
    public static void getAchievement(String uid, Class... classes) {
        // Unlike the other Volley calls this takes no listeners; the false flag and the class list
        // are passed to VolleyUtils.get unchanged.
        VolleyUtils.getInstance().get(baseUrlV5() + "user/" + uid + "/achievement/",false, classes);
    }

    //刷新个人成就
    public static void refreshAchievementShowing(String idList, Response.Listener<String> responseListener, Response.ErrorListener errorListener){
        // idList is sent as one "ids" field, so the caller must supply the list already joined
        // into a single string.
        VolleyUtils.getInstance().post(baseUrlV5() + "user/achievement/select_show/",
                post("ids", idList),responseListener,errorListener);
    }

    /**
     * 退出登录
     */
    public static void userLogOut() {
        // Both listeners are empty, so success and failure are ignored and callers cannot wait for
        // the result. The auth pair comes from post() at call time, so it is included only if the
        // login flag is still set when this runs.
        VolleyUtils.getInstance().post(baseUrlV6() + "logout/",  post(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }



    public static void updateDeviceInfo() {
        // Skipped entirely when logged out, so the registration id is only ever sent together with
        // a user and token.
        if (SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
            // Sends the push registration id as "did"; a null id makes post() throw
            // NullPointerException before any request is made.
            VolleyUtils.getInstance().post(baseUrlV6() + "update_device_info/",  post("did",BallQApp.getJPushRegistrationID()), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }


    public static String getMainCifcleListUrl(int pageindex) {
        // Page size is fixed at 10, matching the default in getMainCircleCommentsUrl.
        return baseUrlCircleV1() + "bbs/topic/hots?pageNo=" + pageindex + "&pageSize=10";
    }

    public static String getMainCifcleDetailUrl(String topicId) {
        return baseUrlCircleV1() + "bbs/topic/view/" + topicId;
    }

    /**
     * 获取话题详情
     *
     * @param topicId
     * @return
     */
    public static String getMainCifcleDetailUrl(String topicId, int sort, int onlyAuthor) {
        return baseUrlCircleV1() + "bbs/topic/view/" + topicId + "?sortType=" + sort + "&onlyAuthor=" + onlyAuthor;
    }

    /**
     * 获取话题评论列表
     *
     * @param topicId
     * @param page
     * @return
     */
    public static String getMainCircleCommentsUrl(String topicId, int page) {
        // Defaults sort and onlyAuthor to 0 and page size to 10. Example: topic 3 and page 2 give
        // .../ballq/api/v1/bbs/topic/3/comments?sortType=0&onlyAuthor=0&pageNo=2&pageSize=10.
        return getMainCircleCommentsUrl(topicId, 0, 0, page, 10);
    }

    /**
     * 获取话题评论列表
     *
     * @param topicId
     * @param sort
     * @param author
     * @param page
     * @param pageSize
     * @return
     */
    public static String getMainCircleCommentsUrl(String topicId, int sort, int author, int page, int pageSize) {
        return baseUrlCircleV1() + "bbs/topic/" + topicId + "/comments?sortType="
                + sort + "&onlyAuthor=" + author + "&pageNo=" + page + "&pageSize=" + pageSize;
    }

    /**
     * 向话题发送评论
     *
     * @param topicId
     * @return
     */
    public static String getMainCircleSendCommentUrl(String topicId) {
        return baseUrlCircleV1() + "bbs/topic/" + topicId + "/comment/add/";
    }

    public static String getMainCircleLikeUnlikeUrl(String topicId) {
        return baseUrlCircleV1() + "bbs/topic/like/" + topicId + "/";
    }


    /*-------------------------本地变量-------------------------------*/

    public enum EType {
        //       0.足球 1.篮球  38.竞彩详情页 49.球报详情页
        FOOT_BALL(0), BASKET_BALL(1), TIP_DETAIL(38),BALL_ARTICLE_DETAIL(49),
        //   1.关注 0 粉丝
        ATTENTION(1), FANS(0),
        // 竞彩文章详情页
        ADD_TIP_COLLECTION(0),ADD_BALL_ARTICLE_COLLECTION(1);

        /**
         * Number inserted into query strings and bodies. Several constants share a number: 0 for
         * FOOT_BALL, FANS and ADD_TIP_COLLECTION, and 1 for BASKET_BALL, ATTENTION and
         * ADD_BALL_ARTICLE_COLLECTION. Only this value reaches the server, never the constant's
         * name.
         */
        public final int value;

        EType(int value) {
            this.value = value;
        }
    }
}
