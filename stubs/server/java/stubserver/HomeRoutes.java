/*
 * Stand-in server (see StubServer): the home screen's endpoints: tips, articles,
 * comments and bounties, likes and shares, rewards, favourites.
 * Tables (seed in data/home.json):
 *   tips      {id, eid, etype, uid, cont, ctime, choice, otype (numeric code), odata (JSON text),
 *              sam ¢, status (result: -1/0 pending, 1 win, 2 lose, 3 push), confidence, reading_count}
 *   articles  {id, uid, title, cover, excerpt, cont (HTML), ctime, reading_count}
 *   comments  {id, etype (38 tip, 49 article), eid, uid, cont, reply_id, ctime}
 *   bounties  {id, etype, eid, uid (payer), author (uid paid), amount ¢, repeat_token, ctime}
 *   likes {object_type (tip|article), object_id, uid}; shares {share_type, share_id, uid, ctime};
 *   favorites {fid, uid, etype (0 tip, 1 article, 2 circle topic), eid, ctime}; wx_orders (never paid).
 * Reads users, matches, follows {uid, fid} (uid follows fid) and the circle's topics {id, title, creater}.
 * Counters (comcount, like_count, btyc...) are counted from these tables; per-viewer flags (isc, fid,
 * is_like, isf) come from the session user.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class HomeRoutes implements Routes {

    private static final String V5 = "/api/v5/";
    private static final String[] MATCH_FIELDS = {"tourname", "mtime", "htid", "htname", "htlogo", "htscore",
            "atid", "atname", "atlogo", "atscore", "group_id"};
    /** Visitors see this many tips of the tips list (ApiUtils.tipsList: 游客只显示5条). */
    private static final int VISITOR_TIPS = 5;

    @Override
    public void register(Router router, Store store) {
        // tips lists: ball type, sort and paging; tips/following/ only the authors I follow
        router.add(V5 + "tips/", req -> tips(store, req, false));
        router.add(V5 + "tips/following/", req -> tips(store, req, true));
        // a team's tips
        router.add(V5 + "team/{teamId}/tips/", req -> {
            String team = req.path("teamId");
            String etype = req.p("etype");
            List<JsonObject> rows = store.where("tips", t -> {
                JsonObject m = store.first("matches", "eid", Store.str(t, "eid"));
                return m != null && (Store.is(m, "htid", team) || Store.is(m, "atid", team))
                        && (etype == null || etype.isEmpty() || Store.is(t, "etype", etype));
            });
            rows.sort(newest());
            return tipList(store, Api.page(rows, req.i("p", 1)), null);
        });
        // tip detail, looked up by the tip id only (the match id may be a placeholder); counts a reading
        router.add(V5 + "match/{mid}/tip/{tid}/", req -> {
            JsonObject tip = store.first("tips", "id", req.path("tid"));
            if (tip == null) {
                throw new ApiError("1", "爆料不存在");
            }
            read(store, tip);
            return Api.ok(tipRow(store, tip, req.user()));
        });
        // like or take it back; a like counts once per user
        router.add(V5 + "likes/", req -> {
            JsonObject u = req.login();
            String type = req.req("object_type");
            String id = req.req("object_id");
            item(store, type, id);
            String uid = Store.str(u, "uid");
            synchronized (store) {
                boolean liked = liked(store, type, id, uid);
                switch (req.req("action")) {
                    case "add":
                        if (!liked) {
                            JsonObject like = new JsonObject();
                            like.addProperty("object_type", type);
                            like.addProperty("object_id", id);
                            like.addProperty("uid", uid);
                            store.insert("likes", null, like);
                        }
                        return Api.status("8400", liked ? "已经赞过了" : "点赞成功");
                    case "cancel":
                        store.delete("likes", l -> Store.is(l, "object_type", type) && Store.is(l, "object_id", id)
                                && Store.is(l, "uid", uid));
                        return Api.status("8401", liked ? "已取消点赞" : "还没有赞过");
                    default:
                        throw new ApiError("400", "action 只能是 add 或 cancel");
                }
            }
        });
        // articles, a user's articles
        router.add(V5 + "articles/", req -> articles(store, req, store.where("articles", a -> true)));
        router.add(V5 + "user/articles/", req -> articles(store, req, store.where("articles", "uid", req.p("uid"))));
        // article detail; data is an object even for an unknown id (the screen reads it unconditionally)
        router.add(V5 + "article/{id}/", req -> {
            JsonObject a = store.first("articles", "id", req.path("id"));
            if (a == null) {
                JsonObject none = new JsonObject();
                none.addProperty("id", req.path("id"));
                for (String f : new String[]{"uid", "fname", "pt", "title", "cont", "ctime", "title1", "title2"}) {
                    none.addProperty(f, "");
                }
                none.addProperty("comcount", "0");
                return Api.status("1", "球报不存在", none);
            }
            read(store, a);
            return Api.ok(articleRow(store, a, req.user()));
        });
        // comments of a tip (38) or an article (49), newest first
        router.add(V5 + "comments/", req -> {
            List<JsonObject> rows = comments(store, req.p("etype"), req.p("eid"));
            // comments made within the same second: the later one (higher id) first
            rows.sort(newest().thenComparing(Comparator.comparingLong((JsonObject r) -> Store.num(r, "id")).reversed()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Api.page(rows, req.i("p", 1))) {
                JsonObject r = Api.copy(c);
                author(store, r, Store.str(c, "uid"));
                out.add(r);
            }
            return Api.ok(out);
        });
        // add a comment; one empty after trimming is refused
        router.add(V5 + "comment/add/", req -> {
            JsonObject u = req.login();
            String etype = req.p("etype");
            JsonObject target = item(store, kind(etype), req.p("eid"));
            String cont = req.p("cont") == null ? "" : req.p("cont").trim();
            if (cont.isEmpty()) {
                throw new ApiError("1", "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("etype", etype);
            c.addProperty("eid", Store.str(target, "id"));
            c.addProperty("uid", Store.str(u, "uid"));
            c.addProperty("cont", cont);
            if (req.p("reply_id") != null) {
                c.addProperty("reply_id", req.p("reply_id"));
            }
            c.addProperty("ctime", Store.now());
            store.insert("comments", "id", c);
            AccountRoutes.task(store, Store.str(u, "uid"), "301");
            AccountRoutes.notify(store, Store.str(target, "uid"), AccountRoutes.COMMENT, Store.str(u, "uid"), cont, etype, Store.str(target, "id"));
            return Api.status("307", "评论成功");
        });
        // who rewarded an item: one row per payer, the latest first, with the sum paid
        router.add(V5 + "bounties/", req -> {
            List<JsonObject> rows = bounties(store, req.p("etype"), req.p("eid"));
            rows.sort(newest());
            Map<String, JsonObject> byPayer = new LinkedHashMap<>();
            for (JsonObject b : rows) {
                JsonObject r = byPayer.get(Store.str(b, "uid"));
                if (r == null) {
                    r = new JsonObject();
                    r.addProperty("uid", Store.str(b, "uid"));
                    author(store, r, Store.str(b, "uid"));
                    r.addProperty("ctime", Store.str(b, "ctime"));
                    r.addProperty("amount", 0);
                    byPayer.put(Store.str(b, "uid"), r);
                }
                r.addProperty("amount", Store.num(r, "amount") + Store.num(b, "amount"));
            }
            return Api.ok(new ArrayList<>(byPayer.values()));
        });
        // a share made through WeChat
        router.add(V5 + "user/share_stats/", req -> {
            String type = req.req("share_type");
            JsonObject target = item(store, "0".equals(type) ? "tip" : "1".equals(type) ? "article" : type, req.p("share_id"));
            JsonObject s = new JsonObject();
            s.addProperty("share_type", type);
            s.addProperty("share_id", Store.str(target, "id"));
            JsonObject u = req.user();
            s.addProperty("uid", u == null ? null : Store.str(u, "uid"));
            s.addProperty("ctime", Store.now());
            store.insert("shares", null, s);
            AccountRoutes.task(store, Store.str(s, "uid"), "201");
            return Api.status("0", "OK");
        });
        for (String type : new String[]{"tip", "article"}) {
            // reward paid from the balance; a WeChat Pay order, answered but never paid
            router.add(V5 + type + "/{id}/new_bounty_by_cny/", req -> rewardByBalance(store, req, type));
            router.add(V5 + type + "/{id}/new_bounty/", req -> rewardByWeChat(store, req, type));
        }
        // favourites
        router.add(V5 + "user/favorites/add/", req -> {
            JsonObject u = req.login();
            int etype = req.i("etype", -1);
            String eid = req.req("eid");
            if (etype == 0 || etype == 1) {
                eid = Store.str(item(store, etype == 0 ? "tip" : "article", eid), "id");
            } else if (etype != 2) {
                throw new ApiError("400", "etype 只能是 0、1 或 2");
            }
            synchronized (store) {
                JsonObject fav = favorite(store, u, etype, eid);
                if (fav == null) {
                    fav = new JsonObject();
                    fav.addProperty("uid", Store.str(u, "uid"));
                    fav.addProperty("etype", etype);
                    fav.addProperty("eid", eid);
                    fav.addProperty("ctime", Store.now());
                    store.insert("favorites", "fid", fav);
                }
                return Api.status("0", "OK", Store.num(fav, "fid"));
            }
        });
        router.add(V5 + "user/favorites/del/", req -> {
            JsonObject u = req.login();
            String fid = req.req("fid");
            if (!store.delete("favorites", f -> Store.is(f, "fid", fid) && Store.is(f, "uid", Store.str(u, "uid")))) {
                throw new ApiError("1", "收藏不存在");
            }
            return Api.status("0", "OK");
        });
        router.add(V5 + "user/favorites/", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Api.status("1001", "请先登录", List.of());
            }
            String etype = String.valueOf(req.i("etype", 0));
            List<JsonObject> rows = store.where("favorites", f -> Store.is(f, "uid", Store.str(u, "uid"))
                    && Store.is(f, "etype", etype));
            rows.sort(newest());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : Api.page(rows, req.i("p", 1))) {
                out.add(favoriteRow(store, f));
            }
            return Api.ok(out);
        });
    }

    private static Object tips(Store store, Request req, boolean following) {
        JsonObject viewer = req.user();
        if (following && viewer == null) {
            return Api.status("1001", "请先登录", List.of());
        }
        int etype = req.i("etype", -1);
        List<JsonObject> rows = store.where("tips", t -> (etype < 0 || Store.is(t, "etype", etype))
                && (!following || follows(store, viewer, Store.str(t, "uid"))));
        String sort = req.p("sort");
        Comparator<JsonObject> order = newest();
        if ("comcount".equals(sort)) {
            order = Comparator.<JsonObject>comparingInt(t -> comments(store, "38", Store.str(t, "id")).size())
                    .reversed().thenComparing(order);
        } else if ("confidence".equals(sort)) {
            order = Comparator.<JsonObject>comparingLong(t -> Store.num(t, "confidence")).reversed().thenComparing(order);
        }
        rows.sort(order);
        if (viewer == null && !following) {
            rows = rows.subList(0, Math.min(VISITOR_TIPS, rows.size()));
        }
        return tipList(store, Api.page(rows, req.i("p", 1)), viewer);
    }

    private static Object tipList(Store store, List<JsonObject> tips, JsonObject viewer) {
        return Api.ok(tips.stream().map(t -> tipRow(store, t, viewer)).collect(Collectors.toList()));
    }

    /** A tip as the lists and the detail send it (the detail with its own fields too); viewer may be null. */
    static JsonObject tipRow(Store store, JsonObject tip, JsonObject viewer) {
        JsonObject r = Api.copy(tip);
        String id = Store.str(tip, "id");
        JsonObject m = store.first("matches", "eid", Store.str(tip, "eid"));
        if (m != null) {
            for (String f : MATCH_FIELDS) {
                r.add(f, m.get(f));
            }
            r.add("mstatus", m.get("status"));
        }
        String uid = Store.str(tip, "uid");
        author(store, r, uid);
        // the author's record: settled tips won, and the return on their stakes in percent
        List<JsonObject> mine = store.where("tips", "uid", uid);
        int won = 0;
        int lost = 0;
        double staked = 0;
        double returned = 0;
        for (JsonObject t : mine) {
            String result = Store.str(t, "status");
            long sam = Store.num(t, "sam");
            if ("1".equals(result)) {
                won++;
                returned += sam * odds(t);
            } else if ("2".equals(result)) {
                lost++;
            } else if ("3".equals(result)) {
                returned += sam;
            } else {
                continue;
            }
            staked += sam;
        }
        r.addProperty("tipcount", String.valueOf(mine.size()));
        r.addProperty("wins", won + lost == 0 ? "0" : String.format(Locale.ROOT, "%.4f", won / (double) (won + lost)));
        r.addProperty("ror", staked == 0 ? "0" : String.format(Locale.ROOT, "%.1f", (returned - staked) * 100 / staked));
        int bounties = bounties(store, "38", id).size();
        r.addProperty("comcount", String.valueOf(comments(store, "38", id).size()));
        r.addProperty("btyc", String.valueOf(bounties));
        r.addProperty("boncount", String.valueOf(bounties));
        r.addProperty("like_count", store.where("likes", l -> Store.is(l, "object_type", "tip") && Store.is(l, "object_id", id)).size());
        r.addProperty("reading_count", Store.num(tip, "reading_count"));
        r.addProperty("mtcount", String.valueOf(store.where("tips", "eid", Store.str(tip, "eid")).size()));
        r.addProperty("url", "share/tip/" + id + "/");
        viewerFlags(store, r, viewer, 0, "tip", id);
        return r;
    }

    /** An article as the lists and the detail send it (both lists' fields and the detail's). */
    private static JsonObject articleRow(Store store, JsonObject a, JsonObject viewer) {
        JsonObject r = Api.copy(a);
        String id = Store.str(a, "id");
        String uid = Store.str(a, "uid");
        author(store, r, uid);
        r.addProperty("artcount", String.valueOf(store.where("articles", "uid", uid).size()));
        r.addProperty("comcount", String.valueOf(comments(store, "49", id).size()));
        r.addProperty("boncount", String.valueOf(bounties(store, "49", id).size()));
        r.addProperty("like_count", store.where("likes", l -> Store.is(l, "object_type", "article") && Store.is(l, "object_id", id)).size());
        r.addProperty("reading_count", Store.num(a, "reading_count"));
        r.addProperty("url", "share/article/" + id + "/");
        r.addProperty("isf", follows(store, viewer, uid) ? 1 : 0);
        viewerFlags(store, r, viewer, 1, "article", id);
        return r;
    }

    private static Object articles(Store store, Request req, List<JsonObject> rows) {
        rows.sort(newest());
        JsonObject viewer = req.user();
        return Api.ok(Api.page(rows, req.i("p", 1)).stream().map(a -> articleRow(store, a, viewer)).collect(Collectors.toList()));
    }

    private static Object rewardByBalance(Store store, Request req, String type) {
        JsonObject u = req.login();
        JsonObject target = item(store, type, req.path("id"));
        long fee = fee(req);
        String token = req.p("repeat_token");
        String uid = Store.str(u, "uid");
        synchronized (store) {
            // a repeated request (same payer and repeat_token) is answered again without paying twice
            if (token != null && !token.isEmpty() && !store.where("bounties", b -> Store.is(b, "uid", uid)
                    && Store.is(b, "repeat_token", token)).isEmpty()) {
                return Api.status("0", "OK");
            }
            if (Store.num(u, "rmb") < fee) {
                throw new ApiError("1", "余额不足");
            }
            JsonObject author = store.first("users", "uid", Store.str(target, "uid"));
            RecordRoutes.move(store, u, "rmb", -fee, "打赏");
            if (author != null) {
                RecordRoutes.move(store, author, "rmb", fee, "收到打赏");
            }
            JsonObject b = new JsonObject();
            b.addProperty("etype", "tip".equals(type) ? "38" : "49");
            b.addProperty("eid", Store.str(target, "id"));
            b.addProperty("uid", uid);
            b.addProperty("author", Store.str(target, "uid"));
            b.addProperty("amount", fee);
            b.addProperty("repeat_token", token);
            b.addProperty("ctime", Store.now());
            store.insert("bounties", "id", b);
            AccountRoutes.notify(store, Store.str(target, "uid"), AccountRoutes.REWARD, uid, "打赏了你", b.get("etype").getAsString(), Store.str(target, "id"));
        }
        return Api.status("0", "OK");
    }

    /** The order as WXUtils.pay reads it; WeChat Pay is not rebuilt, so the order stays unpaid. */
    private static Object rewardByWeChat(Store store, Request req, String type) {
        JsonObject u = req.login();
        JsonObject target = item(store, type, req.path("id"));
        JsonObject order = new JsonObject();
        order.addProperty("uid", Store.str(u, "uid"));
        order.addProperty("etype", "tip".equals(type) ? "38" : "49");
        order.addProperty("eid", Store.str(target, "id"));
        order.addProperty("amount", fee(req));
        order.addProperty("body", req.p("body"));
        order.addProperty("paid", 0);
        order.addProperty("ctime", Store.now());
        store.insert("wx_orders", "id", order);
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "wx-stand-in");
        pay.addProperty("partnerid", "stand-in");
        pay.addProperty("prepayid", "wx" + Store.str(order, "id"));
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("package", "Sign=WXPay");
        // The sign here is a random value. With WeChat Pay, the app's payment parameters carry a
        // sign computed from the other fields with the merchant's key, and the prepayid comes from
        // WeChat's own order call. So this answer cannot start a real payment.
        pay.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        return Api.status("307", "发送成功", pay);
    }

    /** total_fee in cents, 1 to 200 yuan as RewardActivity allows. */
    private static long fee(Request req) {
        long fee = req.i("total_fee", 0);
        if (fee < 100 || fee > 20000) {
            throw new ApiError("1", "打赏金额只能在1~200之间");
        }
        return fee;
    }

    private static JsonObject favoriteRow(Store store, JsonObject f) {
        JsonObject r = Api.copy(f);
        String eid = Store.str(f, "eid");
        JsonObject target;
        switch (Store.str(f, "etype")) {
            case "0":
                target = store.first("tips", "id", eid);
                r.addProperty("title", target == null ? "" : Store.str(target, "cont"));
                author(store, r, target == null ? null : Store.str(target, "uid"));
                break;
            case "1":
                target = store.first("articles", "id", eid);
                r.addProperty("title", target == null ? "" : Store.str(target, "title"));
                author(store, r, target == null ? null : Store.str(target, "uid"));
                break;
            default:
                target = store.first("topics", "id", eid);
                JsonElement creater = target == null ? null : target.get("creater");
                r.addProperty("title", target == null ? "" : Store.str(target, "title"));
                r.addProperty("fname", creater != null && creater.isJsonObject()
                        ? Store.str(creater.getAsJsonObject(), "firstName") : "");
                break;
        }
        return r;
    }

    /** Author fields of a row: fname (never null), pt, isv (and isV), title1, title2. */
    private static void author(Store store, JsonObject r, String uid) {
        JsonObject u = uid == null ? null : store.first("users", "uid", uid);
        r.addProperty("fname", u == null ? "" : Store.str(u, "fname"));
        r.addProperty("pt", u == null ? "" : Store.str(u, "pt"));
        r.addProperty("isv", u == null ? 0 : Store.num(u, "isv"));
        r.addProperty("isV", u == null ? 0 : Store.num(u, "isv"));
        r.addProperty("title1", u == null || Store.str(u, "title1") == null ? "" : Store.str(u, "title1"));
        r.addProperty("title2", u == null || Store.str(u, "title2") == null ? "" : Store.str(u, "title2"));
    }

    /** isc, fid and is_like of the viewer (0 and "" when anonymous). */
    private static void viewerFlags(Store store, JsonObject r, JsonObject viewer, int favEtype, String likeType, String id) {
        JsonObject fav = viewer == null ? null : favorite(store, viewer, favEtype, id);
        r.addProperty("isc", fav == null ? 0 : 1);
        r.addProperty("fid", fav == null ? "" : Store.str(fav, "fid"));
        r.addProperty("is_like", viewer != null && liked(store, likeType, id, Store.str(viewer, "uid")) ? 1 : 0);
    }

    private static JsonObject favorite(Store store, JsonObject u, int etype, String eid) {
        List<JsonObject> f = store.where("favorites", r -> Store.is(r, "uid", Store.str(u, "uid"))
                && Store.is(r, "etype", etype) && Store.is(r, "eid", eid));
        return f.isEmpty() ? null : f.get(0);
    }

    private static boolean liked(Store store, String type, String id, String uid) {
        return !store.where("likes", l -> Store.is(l, "object_type", type) && Store.is(l, "object_id", id)
                && Store.is(l, "uid", uid)).isEmpty();
    }

    private static boolean follows(Store store, JsonObject viewer, String uid) {
        return viewer != null && !store.where("follows", f -> Store.is(f, "uid", Store.str(viewer, "uid"))
                && Store.is(f, "fid", uid)).isEmpty();
    }

    private static List<JsonObject> comments(Store store, String etype, String eid) {
        return store.where("comments", c -> Store.is(c, "etype", etype) && Store.is(c, "eid", eid));
    }

    private static List<JsonObject> bounties(Store store, String etype, String eid) {
        return store.where("bounties", b -> Store.is(b, "etype", etype) && Store.is(b, "eid", eid));
    }

    /** The tip or article with that id; refuses an unknown one. */
    private static JsonObject item(Store store, String type, String id) {
        JsonObject row = "tip".equals(type) ? store.first("tips", "id", id)
                : "article".equals(type) ? store.first("articles", "id", id) : null;
        if (row == null) {
            throw new ApiError("1", "内容不存在");
        }
        return row;
    }

    /** Comment/bounty etype to item type: 38 tip, 49 article. */
    private static String kind(String etype) {
        return "38".equals(etype) ? "tip" : "49".equals(etype) ? "article" : null;
    }

    private static void read(Store store, JsonObject row) {
        synchronized (store) {
            row.addProperty("reading_count", Store.num(row, "reading_count") + 1);
        }
    }

    /** The odds of the tip's choice, from its odata (1 when unreadable). */
    private static double odds(JsonObject tip) {
        try {
            return JsonParser.parseString(Store.str(tip, "odata")).getAsJsonObject().get(Store.str(tip, "choice")).getAsDouble();
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static Comparator<JsonObject> newest() {
        return Comparator.<JsonObject, String>comparing(r -> String.valueOf(Store.str(r, "ctime"))).reversed();
    }
}
