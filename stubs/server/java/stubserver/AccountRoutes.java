/*
 * Stand-in server (see StubServer): accounts and session, follows, notifications, points missions and
 * user tasks, and the splash list.
 * Tables: users, sms_codes (phone, code), images (path, type, data base64: uploaded avatars, served by
 * AdminRoutes), follows (uid follows fid, isa = push on), notifications (to_uid, ntype, etype, eid,
 * uid = who acted, cont, ctime), missions, mission_log (uid, mission, day), user_tasks (the task
 * popups), splash, old_bets; tips and bets (the other route files' tables) feed the users' records.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

public class AccountRoutes implements Routes {

    /** Notification kinds (the etype of the notifications query). */
    public static final int COMMENT = 39, FOLLOW = 54, REWARD = 43;

    private static final Random RANDOM = new Random();

    @Override
    public void register(Router router, Store store) {
        // log in: checks the stored password and opens a session
        router.add("/api/v1/token/new/", req -> {
            JsonObject u = store.first("users", "phone", req.req("username"));
            if (u == null || !req.req("password").equals(Store.str(u, "password"))) {
                throw new ApiError("1002", "用户名或密码错误");
            }
            return Api.ok(loggedIn(store, u));
        });
        // send an SMS code: the SMS gateway is not rebuilt: the code is kept and printed
        router.add("/api/v1/user/verify_code_send/", req -> sendCode(store, req.req("phone_number")));
        router.add("/api/v6/send_verify_code/", req -> {
            req.login();
            return sendCode(store, req.req("phone"));
        });
        // check a user name: 0 + OK when the phone or nickname is free
        router.add("/api/v1/user/check_user_name/", req -> {
            if ("nickname".equals(req.p("check_type"))) {
                if (store.first("users", "fname", req.req("nickname").trim()) != null) {
                    throw new ApiError("1005", "昵称已被使用");
                }
            } else if (store.first("users", "phone", req.req("username")) != null) {
                throw new ApiError("1004", "该手机号已被注册");
            }
            return Api.status("0", "OK");
        });
        // register by phone
        router.add("/api/v1/user/register_by_phone/", req -> {
            String phone = req.req("phone_number");
            if (store.first("users", "phone", phone) != null) {
                throw new ApiError("1004", "该手机号已被注册");
            }
            String password = password(req.p("password"));
            useCode(store, phone, req.p("verify_code"));
            JsonObject u = newUser(store, req.p("nickname") == null ? "BallQ" + System.currentTimeMillis() : req.p("nickname"));
            u.addProperty("phone", phone);
            u.addProperty("password", password);
            return Api.status("307", "注册成功");
        });
        // reset password
        router.add("/api/v1/user/reset_password/", req -> {
            String phone = req.req("username");
            JsonObject u = store.first("users", "phone", phone);
            if (u == null) {
                throw new ApiError("1007", "该手机号未注册");
            }
            String password = password(req.p("new_password"));
            useCode(store, phone, req.p("verify_code"));
            u.addProperty("password", password);
            return Api.status("307", "密码已重置");
        });
        // WeChat login (fields of WXUtils.getWXUserInfo): a WeChat identity maps to a user, made at its first login
        router.add("/api/v1/user/wechat_login/", req -> {
            String openid = req.req("openid");
            JsonObject u = store.first("users", "openid", openid);
            if (u == null) {
                String name = req.p("wx_name") == null || req.p("wx_name").trim().isEmpty() ? "微信用户" : req.p("wx_name").trim();
                u = newUser(store, store.first("users", "fname", name) == null ? name : name + "_" + Math.floorMod(openid.hashCode(), 10000));
                u.addProperty("openid", openid);
            }
            u.addProperty("wx_name", req.p("wx_name") == null ? "" : req.p("wx_name"));
            u.addProperty("wx_portrait", req.p("wx_portrait") == null ? "" : req.p("wx_portrait"));
            return Api.ok(loggedIn(store, u));
        });
        // bind a phone to the session's account
        router.add("/api/v6/associate_phone/", req -> {
            JsonObject u = req.login();
            String phone = req.req("phone");
            JsonObject other = store.first("users", "phone", phone);
            if (other != null && other != u) {
                throw new ApiError("1004", "该手机号已被绑定");
            }
            useCode(store, phone, req.p("verify_code"));
            u.addProperty("phone", phone);
            return Api.status("0", "绑定成功");
        });
        // logout: the token stops working
        router.add("/api/v6/logout/", req -> {
            JsonObject u = req.user();
            if (u != null) {
                u.remove("token");
            }
            return Api.status("0", "OK");
        });
        // device id (push) of the session's user
        router.add("/api/v6/update_device_info/", req -> {
            req.login().addProperty("did", req.req("did"));
            return Api.status("0", "OK");
        });

        // profile of {uid}, isf for the session's user
        router.add("/api/v5/user/{uid}/profile/", req -> {
            JsonObject u = user(store, req.path("uid"));
            JsonObject d = userRow(store, u, req.user());
            d.addProperty("bio", str(u, "bio"));
            d.addProperty("title1", str(u, "title1"));
            d.addProperty("title2", str(u, "title2"));
            d.addProperty("flc", store.where("follows", "uid", str(u, "uid")).size());
            d.addProperty("is_old_user", Store.num(u, "is_old_user"));
            return Api.ok(d);
        });
        // the record an old user brought from the former system (table old_bets)
        router.add("/api/v5/old/user/{uid}/profile/", req -> {
            JsonObject u = user(store, req.path("uid"));
            JsonObject d = record(store.where("old_bets", "uid", str(u, "uid")));
            d.addProperty("uid", str(u, "uid"));
            d.addProperty("fname", str(u, "fname"));
            d.addProperty("pt", str(u, "pt"));
            d.addProperty("isv", Store.num(u, "isv"));
            return Api.ok(d);
        });
        // edit profile: nickname (fname) and/or avatar (multipart file pt)
        router.add("/api/v5/user/edit_profile/", req -> {
            JsonObject u = req.login();
            byte[] photo = req.files.get("pt");
            String fname = req.p("fname");
            if (photo == null && (fname == null || fname.trim().isEmpty())) {
                throw new ApiError("400", "缺少参数 fname");
            }
            if (fname != null && !fname.trim().isEmpty()) {
                JsonObject other = store.first("users", "fname", fname.trim());
                if (other != null && other != u) {
                    throw new ApiError("1005", "昵称已被使用");
                }
                u.addProperty("fname", fname.trim());
            }
            if (photo != null) {
                boolean jpeg = photo.length > 1 && (photo[0] & 0xff) == 0xff && (photo[1] & 0xff) == 0xd8;
                String path = "avatar/" + str(u, "uid") + "_" + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png");
                JsonObject img = new JsonObject();
                img.addProperty("path", path);
                img.addProperty("type", jpeg ? "image/jpeg" : "image/png");
                img.addProperty("data", Base64.getEncoder().encodeToString(photo));
                store.insert("images", null, img);
                u.addProperty("pt", path);
            }
            return Api.status("307", "修改成功");
        });

        // following (etype 1) or fans (etype 0) of uid
        router.add("/api/v5/user/follow/", req -> {
            JsonObject viewer = req.user();
            String uid = req.p("uid") != null && !req.p("uid").isEmpty() ? req.p("uid") : viewer == null ? "0" : str(viewer, "uid");
            boolean following = req.i("etype", 1) == 1;
            List<JsonObject> rows = store.where("follows", following ? "uid" : "fid", uid);
            rows.sort(Comparator.comparing((JsonObject f) -> str(f, "ctime")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : Api.page(rows, req.i("p", 1))) {
                JsonObject other = store.first("users", "uid", str(f, following ? "fid" : "uid"));
                if (other != null) {
                    JsonObject row = userRow(store, other, viewer);
                    if (following) {
                        row.addProperty("isa", str(f, "isa"));
                    }
                    out.add(row);
                }
            }
            return Api.ok(out);
        });
        // follow (change 1) or unfollow (change 0): 350 / 352
        router.add("/api/v5/follow/change/", req -> {
            JsonObject u = req.login();
            String uid = str(u, "uid");
            String fid = str(user(store, req.req("fid")), "uid");
            if (fid.equals(uid)) {
                throw new ApiError("1008", "不能关注自己");
            }
            if ("0".equals(req.req("change"))) {
                store.delete("follows", f -> Store.is(f, "uid", uid) && Store.is(f, "fid", fid));
                return Api.status("352", "已取消关注");
            }
            if (follow(store, uid, fid) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("fid", fid);
                f.addProperty("isa", "1");
                f.addProperty("ctime", Store.now());
                store.insert("follows", null, f);
                notify(store, fid, FOLLOW, uid, "关注了你");
            }
            return Api.status("350", "关注成功");
        });
        // push for a followed user on / off: 821 / 820
        router.add("/api/v6/attention_user_tip/", req -> {
            JsonObject f = follow(store, str(req.login(), "uid"), req.req("fid"));
            if (f == null) {
                throw new ApiError("1009", "请先关注该用户");
            }
            boolean on = "1".equals(req.req("attention"));
            f.addProperty("isa", on ? "1" : "0");
            return on ? Api.status("821", "已开启推送") : Api.status("820", "已关闭推送");
        });

        // the session user's notifications, newest first, of one kind (etype 39/54/43) or all (0)
        router.add("/api/v5/user/notification/", req -> {
            String me = str(req.login(), "uid");
            int kind = req.i("etype", 0);
            List<JsonObject> rows = store.where("notifications", n -> Store.is(n, "to_uid", me) && (kind == 0 || Store.is(n, "ntype", kind)));
            rows.sort(Comparator.comparing((JsonObject n) -> Store.num(n, "id")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : Api.page(rows, req.i("p", 1))) {
                JsonObject row = Api.copy(n);
                JsonObject from = store.first("users", "uid", str(n, "uid"));
                row.addProperty("fname", from == null ? "" : str(from, "fname"));
                row.addProperty("pt", from == null ? "" : str(from, "pt"));
                row.addProperty("isv", from == null ? 0 : Store.num(from, "isv"));
                row.addProperty("isV", from == null ? 0 : Store.num(from, "isv"));
                out.add(row);
            }
            return Api.ok(out);
        });

        // points missions, done today or not
        router.add("/api/v5/user/point_mission/", req -> {
            JsonObject u = req.login();
            List<JsonObject> missions = new ArrayList<>(store.table("missions"));
            missions.sort(Comparator.comparingLong(m -> Store.num(m, "order")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : missions) {
                JsonObject row = Api.copy(m);
                row.addProperty("done", doneToday(store, str(u, "uid"), m) ? "1" : "0");
                out.add(row);
            }
            JsonObject d = new JsonObject();
            d.addProperty("point", Store.num(u, "points"));
            d.add("mission", Api.array(out));
            return Api.ok(d);
        });
        // the user's task popups not yet shown; each is given out once
        router.add("/api/v5/user/notify/usersystem/", req -> {
            String uid = str(req.login(), "uid");
            List<JsonObject> rows = store.where("user_tasks", t -> Store.is(t, "uid", uid) && !Store.is(t, "sent", 1));
            rows.forEach(t -> t.addProperty("sent", 1));
            return Api.ok(rows.stream().map(Api::copy).collect(Collectors.toList()));
        });

        // splash groups whose time window holds now
        router.add("/api/v1/info/splash/", req -> {
            String now = Store.now();
            return Api.ok(store.where("splash", s -> str(s, "start_time").compareTo(now) <= 0 && now.compareTo(str(s, "end_time")) <= 0));
        });
    }

    /**
     * Adds a notification for toUid (etype COMMENT, FOLLOW or REWARD) about fromUid's act; itemEtype and eid
     * name the tip ("38") or article ("49") concerned, which the list opens. None is made for one's own act
     * (null then). Callers may add fields to the row returned (e.g. "amt" in cents for a reward).
     */
    public static JsonObject notify(Store store, Object toUid, int etype, Object fromUid, String text, String itemEtype, Object eid) {
        if (String.valueOf(toUid).equals(String.valueOf(fromUid))) {
            return null;
        }
        JsonObject n = new JsonObject();
        n.addProperty("to_uid", String.valueOf(toUid));
        n.addProperty("ntype", etype);
        n.addProperty("etype", itemEtype == null ? String.valueOf(etype) : itemEtype);
        n.addProperty("eid", eid == null ? "" : String.valueOf(eid));
        n.addProperty("uid", String.valueOf(fromUid));
        n.addProperty("cont", text);
        n.addProperty("ctime", Store.now());
        return store.insert("notifications", "id", n);
    }

    public static JsonObject notify(Store store, Object toUid, int etype, Object fromUid, String text) {
        return notify(store, toUid, etype, fromUid, text, null, null);
    }

    /**
     * Marks the mission of this type ("101" daily login, "201" share, "301" comment, "302" guess) done for
     * today: the first time a day it adds its points and queues its task popup. False when already done.
     */
    public static boolean task(Store store, Object uid, String type) {
        JsonObject m = store.first("missions", "type", type);
        JsonObject u = store.first("users", "uid", uid);
        if (m == null || u == null || doneToday(store, String.valueOf(uid), m)) {
            return false;
        }
        JsonObject log = new JsonObject();
        log.addProperty("uid", String.valueOf(uid));
        log.addProperty("mission", str(m, "id"));
        log.addProperty("day", LocalDate.now(ZoneOffset.UTC).toString());
        store.insert("mission_log", null, log);
        u.addProperty("points", Store.num(u, "points") + Store.num(m, "point"));
        JsonObject t = new JsonObject();
        t.addProperty("uid", String.valueOf(uid));
        t.addProperty("subtype", type);
        t.addProperty("txt", "完成任务：" + str(m, "name"));
        t.addProperty("point", Store.num(m, "point"));
        t.addProperty("stime", 2000);
        t.addProperty("dtime", 1000);
        store.insert("user_tasks", "id", t);
        return true;
    }

    /** A user as the lists of users send it, with the record from tips and bets and isf for viewer. */
    public static JsonObject userRow(Store store, JsonObject u, JsonObject viewer) {
        String uid = str(u, "uid");
        List<JsonObject> bets = store.where("bets", "uid", uid);
        List<JsonObject> tips = store.where("tips", "uid", uid);
        List<JsonObject> rows = new ArrayList<>(bets);
        // a tip that is also a bet (ist 1, same id) counts once
        tips.stream().filter(t -> bets.stream().noneMatch(b -> Store.is(b, "ist", 1) && Store.is(b, "id", str(t, "id")))).forEach(rows::add);
        JsonObject d = record(rows);
        d.addProperty("uid", uid);
        d.addProperty("fname", str(u, "fname"));
        d.addProperty("pt", str(u, "pt"));
        d.addProperty("isv", Store.num(u, "isv"));
        d.addProperty("isf", viewer != null && follow(store, str(viewer, "uid"), uid) != null ? 1 : 0);
        d.addProperty("rank", String.valueOf(Store.num(u, "rank")));
        d.addProperty("tipcount", String.valueOf(tips.size()));
        d.addProperty("bet_count", String.valueOf(bets.size()));
        d.addProperty("frc", store.where("follows", "fid", uid).size());
        return d;
    }

    /**
     * The record of bet or tip rows (sam stake in cents, ram return, status "1" win, "2" lose, "3" push,
     * "4" paid out; others pending): counts bsc/bwc/blc/bgc, tearn (cents), ror (percent), wins (fraction).
     */
    public static JsonObject record(List<JsonObject> rows) {
        long win = 0, lose = 0, push = 0, staked = 0, earned = 0;
        for (JsonObject r : rows) {
            String status = str(r, "status");
            long sam = Store.num(r, "sam");
            if (!status.matches("[1234]")) {
                continue;
            }
            long ret = r.has("ram") ? Store.num(r, "ram") : status.equals("2") ? 0 : status.equals("3") ? sam : Math.round(sam * odds(r));
            win += status.equals("1") || status.equals("4") ? 1 : 0;
            lose += status.equals("2") ? 1 : 0;
            push += status.equals("3") ? 1 : 0;
            staked += sam;
            earned += ret - sam;
        }
        JsonObject d = new JsonObject();
        d.addProperty("bsc", String.valueOf(rows.size()));
        d.addProperty("bwc", String.valueOf(win));
        d.addProperty("blc", String.valueOf(lose));
        d.addProperty("bgc", String.valueOf(push));
        d.addProperty("tearn", String.valueOf(earned));
        d.addProperty("ror", String.valueOf(staked == 0 ? 0 : Math.round(earned * 10000.0 / staked) / 100.0));
        d.addProperty("wins", String.valueOf(win + lose == 0 ? 0 : Math.round(win * 10000.0 / (win + lose)) / 10000.0));
        return d;
    }

    /** The odds of a row's choice in its odata (a JSON string); 1 (stake back) when unreadable. */
    private static double odds(JsonObject r) {
        try {
            return JsonParser.parseString(str(r, "odata")).getAsJsonObject().get(str(r, "choice")).getAsDouble();
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** A new token for the user, answered as phone login and WeChat login answer; logging in is the daily login mission. */
    static JsonObject loggedIn(Store store, JsonObject u) {
        JsonObject d = session(u);
        task(store, Store.str(u, "uid"), "101");
        return d;
    }

    static JsonObject session(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject d = new JsonObject();
        d.addProperty("user", Store.str(u, "uid"));
        d.addProperty("token", Store.str(u, "token"));
        d.addProperty("rank", String.valueOf(Store.num(u, "rank")));
        return d;
    }

    private static JsonObject newUser(Store store, String fname) {
        JsonObject u = new JsonObject();
        u.addProperty("fname", fname);
        store.insert("users", "uid", u);
        u.addProperty("pt", "avatar/" + str(u, "uid") + ".png");
        for (String zero : new String[]{"rank", "isv", "rmb", "gold", "points"}) {
            u.addProperty(zero, 0);
        }
        u.addProperty("bio", "");
        u.addProperty("ctime", Store.now());
        return u;
    }

    private static JsonObject user(Store store, String uid) {
        JsonObject u = store.first("users", "uid", uid);
        if (u == null) {
            throw new ApiError("404", "用户不存在");
        }
        return u;
    }

    static JsonObject follow(Store store, String uid, String fid) {
        return store.where("follows", f -> Store.is(f, "uid", uid) && Store.is(f, "fid", fid)).stream().findFirst().orElse(null);
    }

    private static boolean doneToday(Store store, String uid, JsonObject mission) {
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        return !store.where("mission_log", l -> Store.is(l, "uid", uid) && Store.is(l, "mission", str(mission, "id")) && Store.is(l, "day", today)).isEmpty();
    }

    private static JsonObject sendCode(Store store, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.delete("sms_codes", c -> Store.is(c, "phone", phone));
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code);
        store.insert("sms_codes", null, row);
        System.out.println("SMS code for " + phone + ": " + code);
        return Api.status("0", "验证码已发送");
    }

    /** Checks the code sent to the phone and uses it up. */
    private static void useCode(Store store, String phone, String code) {
        JsonObject sent = store.first("sms_codes", "phone", phone);
        if (sent == null || code == null || !code.trim().equals(str(sent, "code"))) {
            throw new ApiError("1006", "验证码错误");
        }
        store.delete("sms_codes", c -> Store.is(c, "phone", phone));
    }

    /** The app's rule: at least 6 characters, no Chinese. */
    private static String password(String p) {
        if (p == null || p.length() < 6 || p.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
            throw new ApiError("1003", "密码至少6位，且不能含中文");
        }
        return p;
    }

    /** A field as text, "" when absent. */
    private static String str(JsonObject r, String field) {
        String v = Store.str(r, field);
        return v == null ? "" : v;
    }
}
