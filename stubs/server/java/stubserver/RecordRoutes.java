/*
 * Stand-in server (see StubServer): rankings, trend statistics and guess records,
 * computed from the tables bets, tips and follows (an old user's from old_bets); my account and money
 * (rmb and gold in the users table, transactions, exchanges, withdrawals, WeChat binding, the
 * lucky-draw page) and achievements. Seed: data/records.json.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class RecordRoutes implements Routes {

    private static final String[] MATCH_FIELDS = {"tourname", "htname", "atname", "mtime", "htscore", "atscore"};
    /** Placing a bet (add_tip) receives letter odds types; the records carry the numeric ones. */
    private static final Map<String, String> OTYPES = Map.of("3W", "1", "TO", "2", "2W", "3", "HC", "4", "AHC", "5");
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject r) -> Store.str(r, "ctime"))
            .thenComparingLong(r -> Store.num(r, "id")).reversed();
    private static final String[] BREAKDOWNS = {"ahc", "tourn", "month", "to", "amount", "weekday"};

    @Override
    public void register(Router router, Store store) {
        // the four boards, top five each (a GET: no viewer, so isf is 0)
        router.add("/api/v6/rank_summary/", req -> {
            JsonObject d = new JsonObject();
            for (String type : new String[]{"tearn", "ror", "wins", "follow"}) {
                List<JsonObject> board = board(store, type, 1, null);
                d.add(type.equals("follow") ? "follower" : type, Api.array(board.subList(0, Math.min(5, board.size()))));
            }
            return Api.ok(d);
        });
        // a board over the last 7 or 30 days, or all time (1)
        router.add("/api/v5/user/rank/{type}/{rules}/", req -> {
            int days;
            try {
                days = Integer.parseInt(req.path("rules"));
            } catch (NumberFormatException e) {
                throw new ApiError("400", "未知的统计周期");
            }
            return Api.ok(Api.page(board(store, req.path("type"), days, req.user()), req.i("p", 1)));
        });
        // the popularity board (fans)
        router.add("/api/v5/follow/rank/", req -> Api.ok(Api.page(board(store, "follow", 1, req.user()), req.i("p", 1))));
        // users whose name holds the text; a blank text finds nobody
        router.add("/api/v5/user/query_users/", req -> {
            String q = req.p("fname") == null ? "" : req.p("fname").trim();
            List<JsonObject> found = new ArrayList<>();
            if (!q.isEmpty()) {
                for (JsonObject u : store.where("users", r -> String.valueOf(Store.str(r, "fname")).contains(q))) {
                    JsonObject row = userRow(store, u, rows(store, "bets", Store.str(u, "uid")), req.user());
                    row.addProperty("rank", String.valueOf(found.size() + 1));
                    found.add(row);
                }
            }
            return Api.ok(found);
        });

        // counts for all, football and basketball
        router.add("/api/v5/user/{uid}/betting_stats_summary/", req -> Api.ok(summary(rows(store, "bets", req.path("uid")))));
        router.add("/api/v5/old/user/{uid}/betting_stats_summary/", req -> Api.ok(summary(rows(store, "old_bets", req.path("uid")))));
        // the detailed statistics, optionally of one sport
        router.add("/api/v5/user/{uid}/betting_stats/", req -> Api.ok(stats(store, "bets", req)));
        router.add("/api/v5/old/user/{uid}/betting_stats/", req -> Api.ok(stats(store, "old_bets", req)));
        // the record; then the record filtered by a statistics row's key (or a championship)
        router.add("/api/v5/user/{uid}/bets/", req -> Api.ok(Api.page(rows(store, "bets", req.path("uid")), req.i("p", 1))));
        router.add("/api/v5/old/user/{uid}/bets/", req -> Api.ok(Api.page(rows(store, "old_bets", req.path("uid")), req.i("p", 1))));
        for (String bet : BREAKDOWNS) {
            router.add("/api/v5/user/{uid}/bets/" + bet + "/", req -> {
                String query = req.p("query") == null ? "" : req.p("query");
                String etype = req.p("etype");
                List<JsonObject> rows = rows(store, "bets", req.path("uid")).stream()
                        .filter(r -> (etype == null || etype.isEmpty() || Store.is(r, "etype", etype)) && query.equals(KEYS.get(bet).apply(r)))
                        .collect(Collectors.toList());
                return Api.ok(Api.page(rows, req.i("p", 1)));
            });
        }

        // my account: data is an array of one
        router.add("/api/v5/my_account/", req -> {
            JsonObject u = req.login();
            JsonObject wx = store.first("wechat_bindings", "uid", Store.str(u, "uid"));
            JsonObject d = new JsonObject();
            d.addProperty("uid", Store.str(u, "uid"));
            d.addProperty("fname", Store.str(u, "fname"));
            d.addProperty("pt", Store.str(u, "pt"));
            d.addProperty("isv", Store.num(u, "isv"));
            d.addProperty("rmb", Store.num(u, "rmb"));
            d.addProperty("gold", Store.num(u, "gold"));
            d.addProperty("points", Store.num(u, "points"));
            d.addProperty("bind_to_wechat", wx == null ? 0 : 1);
            d.addProperty("wx_name", wx == null ? "" : Store.str(wx, "wx_name"));
            d.addProperty("wx_portrait", wx == null ? "" : Store.str(wx, "wx_portrait"));
            return Api.ok(List.of(d));
        });
        // the balance's and the gold coins' transactions, newest first
        router.add("/api/v5/user/transaction/{currency}/", req -> {
            String uid = Store.str(req.login(), "uid");
            List<JsonObject> rows = store.where("transactions", t -> Store.is(t, "uid", uid) && Store.is(t, "currency", req.path("currency")));
            rows.sort(NEWEST);
            return Api.ok(Api.page(rows, req.i("p", 1)));
        });
        // what the balance buys
        router.add("/api/v5/exchange_list/", req -> Api.ok(store.where("exchanges", "exchange_type", req.i("exchange_type", 1))));
        // buy gold coins with the balance, once per repeat_token
        router.add("/api/v5/user/cny_to_balance/", req -> {
            JsonObject u = req.login();
            synchronized (store) {
                if (repeated(store, u, req)) {
                    return Api.status("0", "OK");
                }
                JsonObject ex = store.first("exchanges", "id", req.req("eid"));
                if (ex == null) {
                    throw new ApiError("404", "没有这个兑换项");
                }
                long price = Store.num(ex, "local_currency");
                if (price > Store.num(u, "rmb")) {
                    throw new ApiError("1101", "余额不足");
                }
                move(store, u, "rmb", -price, "购买金币");
                move(store, u, "gold", Store.num(ex, "foreign_currency"), "余额购买金币");
                done(store, u, req);
            }
            return Api.status("0", "OK");
        });
        // bind a WeChat account (op new) or change it (op update)
        router.add("/api/v5/user/bind_wechat/", req -> {
            JsonObject u = req.login();
            String uid = Store.str(u, "uid");
            String op = req.req("op");
            String openid = req.req("openid");
            if (!op.equals("new") && !op.equals("update")) {
                throw new ApiError("400", "未知的操作 " + op);
            }
            synchronized (store) {
                JsonObject wx = store.first("wechat_bindings", "uid", uid);
                if (op.equals("new") && wx != null) {
                    throw new ApiError("1102", "已绑定微信");
                }
                if (op.equals("update") && wx == null) {
                    throw new ApiError("1103", "尚未绑定微信");
                }
                if (wx == null) {
                    wx = store.insert("wechat_bindings", null, new JsonObject());
                    wx.addProperty("uid", uid);
                }
                wx.addProperty("openid", openid);
                wx.addProperty("wx_name", req.p("wx_name") == null ? "" : req.p("wx_name"));
                // the app shows the portrait through the image host, so a full URL is kept as a local path
                String portrait = req.p("wx_portrait") == null ? "" : req.p("wx_portrait");
                wx.addProperty("wx_portrait", portrait.startsWith("http") ? "avatar/wx" + uid + ".png" : portrait);
            }
            return Api.status("0", "OK");
        });
        // apply for a withdrawal to the bound WeChat account: held from the balance at once
        router.add("/api/v5/user/user_apply_for_withdraw/", req -> {
            JsonObject u = req.login();
            long amount = req.i("amount", 0);
            synchronized (store) {
                if (repeated(store, u, req)) {
                    return Api.status("0", "OK");
                }
                if (amount <= 0) {
                    throw new ApiError("1104", "提现金额必须大于0");
                }
                if (store.first("wechat_bindings", "uid", Store.str(u, "uid")) == null) {
                    throw new ApiError("1105", "请先绑定微信");
                }
                if (amount > Store.num(u, "rmb")) {
                    throw new ApiError("1101", "余额不足");
                }
                move(store, u, "rmb", -amount, "提现申请");
                JsonObject w = new JsonObject();
                w.addProperty("uid", Store.str(u, "uid"));
                w.addProperty("amount", amount);
                w.addProperty("verify_status", "审核中");
                w.addProperty("ctime", Store.now());
                store.insert("withdrawals", "id", w);
                done(store, u, req);
            }
            return Api.status("0", "OK");
        });
        // my withdrawals, newest first
        router.add("/api/v5/withdraw_list/", req -> {
            List<JsonObject> rows = store.where("withdrawals", "uid", Store.str(req.login(), "uid"));
            rows.sort(NEWEST);
            return Api.ok(Api.page(rows, req.i("p", 1)));
        });
        // the lucky-draw page the WebView opens (user and token in the query)
        router.add("/weixin/gold_lottery/", req -> {
            JsonObject u = req.user();
            String body = u == null ? "<p>请先登录</p>"
                    : "<p>" + html(Store.str(u, "fname")) + "，你有 " + String.format(Locale.ROOT, "%.2f", Store.num(u, "gold") / 100.0)
                    + " 金币</p><p>幸运抽奖暂未开放</p>";
            return StubServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>幸运抽奖</title></head><body><h1>幸运抽奖</h1>"
                    + body + "</body></html>");
        });

        // a user's achievements: shown ids, attained and not yet attained
        router.add("/api/v5/user/{uid}/achievement/", req -> {
            String uid = req.path("uid");
            JsonObject u = store.first("users", "uid", uid);
            List<String> got = store.where("user_achievements", "uid", uid).stream().map(a -> Store.str(a, "aid")).collect(Collectors.toList());
            JsonObject d = new JsonObject();
            d.add("showing", StubServer.GSON.toJsonTree(showing(u)));
            d.add("attained", Api.array(store.where("achievements", a -> got.contains(Store.str(a, "id")))));
            d.add("unattained", Api.array(store.where("achievements", a -> !got.contains(Store.str(a, "id")))));
            return Api.ok(d);
        });
        // choose the shown achievements: at most two, attained ones, each once; "" shows none
        router.add("/api/v5/user/achievement/select_show/", req -> {
            JsonObject u = req.login();
            List<String> ids = Arrays.stream(String.valueOf(req.p("ids") == null ? "" : req.p("ids")).split(","))
                    .map(String::trim).filter(s -> !s.isEmpty() && !s.equals("0")).collect(Collectors.toList());
            if (ids.size() > 2) {
                throw new ApiError("1201", "最多展示两个成就");
            }
            if (ids.stream().distinct().count() < ids.size()) {
                throw new ApiError("1202", "该成就已在展示");
            }
            List<String> logos = new ArrayList<>();
            for (String id : ids) {
                JsonObject a = store.first("achievements", "id", id);
                if (a == null || store.where("user_achievements", r -> Store.is(r, "uid", Store.str(u, "uid")) && Store.is(r, "aid", id)).isEmpty()) {
                    throw new ApiError("1203", "尚未获得该成就");
                }
                logos.add(Store.str(a, "logo"));
            }
            u.addProperty("showing", String.join(",", ids));
            // the profile and the user fields elsewhere show the chosen badges as title1 / title2
            u.addProperty("title1", logos.size() > 0 ? logos.get(0) : "");
            u.addProperty("title2", logos.size() > 1 ? logos.get(1) : "");
            return Api.status("0", "OK");
        });
    }

    /** The key a statistics row groups by, per breakdown; the filtered record's query is compared with it. */
    private static final Map<String, Function<JsonObject, String>> KEYS = Map.of(
            "ahc", r -> Store.is(r, "otype", "5") ? odd(r, Store.is(r, "choice", "MLA") ? "HCA" : "HCH") : null,
            "tourn", r -> Store.str(r, "tournid"),
            "month", r -> Store.str(r, "mtime") == null ? null : Store.str(r, "mtime").substring(0, 7),
            "to", r -> Store.is(r, "otype", "2") ? odd(r, "T") : null,
            "amount", r -> String.valueOf(Store.num(r, "sam")),
            "weekday", r -> Store.str(r, "mtime") == null ? null : String.valueOf(time(Store.str(r, "mtime")).getDayOfWeek().getValue()));

    /**
     * A user's record rows, unsettled first, then newest first: the bets of table, and for
     * "bets" also the tips that carry a bet and are not a bet row already (a bet with ist 1 and the tip's id).
     */
    static List<JsonObject> rows(Store store, String table, String uid) {
        List<JsonObject> bets = store.where(table, "uid", uid);
        boolean now = table.equals("bets");
        List<JsonObject> out = bets.stream().map(b -> betRow(store, b, false, now)).collect(Collectors.toList());
        if (now) {
            store.where("tips", t -> Store.is(t, "uid", uid) && Store.str(t, "choice") != null && !Store.str(t, "choice").isEmpty()
                            && bets.stream().noneMatch(b -> Store.is(b, "ist", 1) && Store.is(b, "id", Store.str(t, "id"))))
                    .forEach(t -> out.add(betRow(store, t, true, true)));
        }
        out.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "settled")).thenComparing(r -> Store.str(r, "ctime"), Comparator.reverseOrder()));
        return out;
    }

    /** A row of the record: the match as it stands now (live), or as the row keeps it (old records). */
    private static JsonObject betRow(Store store, JsonObject b, boolean tip, boolean live) {
        JsonObject r = Api.copy(b);
        JsonObject m = store.first("matches", "eid", Store.str(b, "eid"));
        for (String f : MATCH_FIELDS) {
            if (m != null && (live || Store.str(r, f) == null)) {
                r.add(f, m.get(f));
            }
        }
        if (m != null && (live || Store.str(r, "mstatus") == null)) {
            r.addProperty("mstatus", Store.str(m, "status"));
        }
        JsonObject t = store.first("tournaments", "name", Store.str(r, "tourname"));
        String tourn = t != null ? Store.str(t, "tourid") : Store.str(r, "tourname");
        r.addProperty("tournid", tourn == null ? "" : tourn);
        r.addProperty("ist", tip ? 1 : Store.num(b, "ist"));
        r.addProperty("otype", OTYPES.getOrDefault(Store.str(b, "otype"), Store.str(b, "otype")));
        String status = Store.str(b, "status") == null ? "-1" : Store.str(b, "status");
        boolean settled = status.matches("[1234]");
        r.addProperty("status", status);
        r.addProperty("settled", Store.str(b, "settled") != null ? Store.str(b, "settled") : settled ? "1" : "0");
        r.addProperty("sam", Store.num(b, "sam"));
        // a return not written down: the stake times the odds on a win, the stake on a push
        r.addProperty("ram", Store.str(b, "ram") != null ? Store.num(b, "ram") : !settled || status.equals("2") ? 0
                : status.equals("3") ? Store.num(b, "sam") : Math.round(Store.num(b, "sam") * Double.parseDouble(odd(r, Store.str(r, "choice"), "1"))));
        String champion = Store.str(b, "champion_id");
        r.addProperty("is_champion", champion != null && !champion.isEmpty() && !champion.equals("-1") ? "1" : "0");
        return r;
    }

    /** A value of the row's odata (a JSON string), or null. */
    private static String odd(JsonObject r, String key) {
        return odd(r, key, null);
    }

    private static String odd(JsonObject r, String key, String def) {
        try {
            return JsonParser.parseString(Store.str(r, "odata")).getAsJsonObject().get(key).getAsString();
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean settled(JsonObject r) {
        return Store.is(r, "settled", "1");
    }

    /** Result codes: "1" (and "4", paid out) won, "2" lost, "3" push. */
    private static boolean won(JsonObject r) {
        return settled(r) && (Store.is(r, "status", "1") || Store.is(r, "status", "4"));
    }

    private static long earn(JsonObject r) {
        return settled(r) ? Store.num(r, "ram") - Store.num(r, "sam") : 0;
    }

    /** Counts of rows: K fields (uid given by the caller), stake amt and earnings in cents. */
    private static JsonObject counts(List<JsonObject> rows) {
        JsonObject k = new JsonObject();
        k.addProperty("allq", rows.size());
        k.addProperty("winq", rows.stream().filter(RecordRoutes::won).count());
        k.addProperty("loseq", rows.stream().filter(r -> settled(r) && Store.is(r, "status", "2")).count());
        k.addProperty("goq", rows.stream().filter(r -> settled(r) && Store.is(r, "status", "3")).count());
        k.addProperty("earn", rows.stream().mapToLong(RecordRoutes::earn).sum());
        k.addProperty("amt", rows.stream().filter(RecordRoutes::settled).mapToLong(r -> Store.num(r, "sam")).sum());
        return k;
    }

    /** tearn (cents), ror (percent) and wins (fraction) of rows. */
    private static void results(JsonObject into, List<JsonObject> rows) {
        JsonObject k = counts(rows);
        long staked = k.get("amt").getAsLong();
        long earned = k.get("earn").getAsLong();
        long win = k.get("winq").getAsLong();
        long decided = win + k.get("loseq").getAsLong();
        into.addProperty("tearn", earned);
        into.addProperty("ror", staked == 0 ? 0 : Math.round(earned * 10000.0 / staked) / 100.0);
        into.addProperty("wins", decided == 0 ? 0 : Math.round(win * 10000.0 / decided) / 10000.0);
    }

    private static JsonObject summary(List<JsonObject> rows) {
        JsonObject d = new JsonObject();
        Map<String, List<JsonObject>> sports = new LinkedHashMap<>();
        sports.put("all", rows);
        sports.put("soccer", rows.stream().filter(r -> Store.is(r, "etype", 0)).collect(Collectors.toList()));
        sports.put("basket", rows.stream().filter(r -> Store.is(r, "etype", 1)).collect(Collectors.toList()));
        sports.forEach((name, some) -> {
            JsonObject k = counts(some);
            d.addProperty(name.equals("all") ? "all_count" : name + "_all_count", some.size());
            d.addProperty(name + "_win_count", k.get("winq").getAsLong());
            d.addProperty(name + "_lose_count", k.get("loseq").getAsLong());
            d.addProperty(name + "_go_count", k.get("goq").getAsLong());
        });
        return d;
    }

    /** The detailed statistics: general, then one list per breakdown, the months newest first (the chart's end). */
    private static JsonObject stats(Store store, String table, Request req) {
        String uid = req.path("uid");
        String etype = req.p("etype");
        List<JsonObject> rows = rows(store, table, uid).stream()
                .filter(r -> etype == null || etype.isEmpty() || Store.is(r, "etype", etype)).collect(Collectors.toList());
        List<JsonObject> done = rows.stream().filter(RecordRoutes::settled).collect(Collectors.toList());
        JsonObject u = store.first("users", "uid", uid);
        JsonObject g = new JsonObject();
        g.addProperty("uid", uid);
        g.addProperty("fname", u == null ? "" : Store.str(u, "fname"));
        g.addProperty("pt", u == null ? "" : Store.str(u, "pt"));
        g.addProperty("isv", u == null ? 0 : Store.num(u, "isv"));
        g.addProperty("rank", u == null ? 0 : Store.num(u, "rank"));
        results(g, rows);
        long staked = done.stream().mapToLong(r -> Store.num(r, "sam")).sum();
        long returned = done.stream().mapToLong(r -> Store.num(r, "ram")).sum();
        g.addProperty("betamt", staked);
        g.addProperty("retamt", returned);
        g.addProperty("ram", returned);
        g.addProperty("avgamt", done.isEmpty() ? 0 : staked / done.size());
        g.addProperty("avgrate", done.isEmpty() ? 0 : Math.round(done.stream()
                .mapToDouble(r -> Double.parseDouble(odd(r, Store.str(r, "choice"), "1"))).average().orElse(0) * 100) / 100.0);
        // the last ten results, newest first
        g.addProperty("trends", done.stream().limit(10).map(r -> won(r) ? "1" : Store.is(r, "status", "2") ? "2" : "3").collect(Collectors.joining()));
        JsonObject d = new JsonObject();
        d.add("general", g);
        for (String bet : BREAKDOWNS) {
            Function<JsonObject, String> key = KEYS.get(bet);
            Map<String, List<JsonObject>> groups = rows.stream().filter(r -> key.apply(r) != null)
                    .collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.toList()));
            List<String> keys = new ArrayList<>(groups.keySet());
            keys.sort(bet.equals("month") ? Comparator.reverseOrder() : bet.equals("amount") || bet.equals("weekday")
                    ? Comparator.comparingDouble(Double::parseDouble) : Comparator.naturalOrder());
            List<JsonObject> list = new ArrayList<>();
            for (String k : keys) {
                JsonObject row = counts(groups.get(k));
                row.addProperty("uid", uid);
                JsonObject first = groups.get(k).get(0);
                switch (bet) {
                    case "ahc": row.addProperty("ahc_type", k); break;
                    case "tourn":
                        row.addProperty("tournid", k);
                        row.addProperty("tournname", Store.str(first, "tourname"));
                        row.addProperty("etype", Store.str(first, "etype"));
                        break;
                    case "month":
                        row.addProperty("month", k);
                        row.add("earnings", row.get("earn"));
                        break;
                    case "to": row.addProperty("to_type", k); break;
                    case "amount": row.addProperty("sam", k); break;
                    default: row.addProperty("weekday", k);
                }
                list.add(row);
            }
            d.add(bet, Api.array(list));
        }
        return d;
    }

    /**
     * A board (user rows, rank = place): tearn, ror or wins (in percent, as the boards show it) of
     * the bets placed in the last days (1 = all time), among users with settled bets; follow by fans.
     */
    private static List<JsonObject> board(Store store, String type, int days, JsonObject viewer) {
        if (!Arrays.asList("tearn", "ror", "wins", "follow").contains(type)) {
            throw new ApiError("400", "未知的排行榜 " + type);
        }
        LocalDateTime since = days > 1 ? LocalDateTime.now(ZoneOffset.UTC).minusDays(days) : LocalDateTime.MIN;
        List<JsonObject> board = new ArrayList<>();
        for (JsonObject u : store.where("users", r -> true)) {
            List<JsonObject> rows = rows(store, "bets", Store.str(u, "uid")).stream()
                    .filter(r -> time(Store.str(r, "ctime")).isAfter(since)).collect(Collectors.toList());
            if (type.equals("follow") || rows.stream().anyMatch(RecordRoutes::settled)) {
                board.add(userRow(store, u, rows, viewer));
            }
        }
        board.sort(Comparator.comparingDouble((JsonObject r) -> r.get(type.equals("follow") ? "frc" : type).getAsDouble()).reversed());
        for (int i = 0; i < board.size(); i++) {
            board.get(i).addProperty("rank", String.valueOf(i + 1));
        }
        return board;
    }

    /** A user as the boards and the search list send it, with the record of rows; wins in percent, as they show it. */
    private static JsonObject userRow(Store store, JsonObject u, List<JsonObject> rows, JsonObject viewer) {
        String uid = Store.str(u, "uid");
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("fname", Store.str(u, "fname"));
        r.addProperty("pt", Store.str(u, "pt"));
        r.addProperty("isv", Store.num(u, "isv"));
        r.addProperty("isf", viewer != null && !store.where("follows", f -> Store.is(f, "uid", Store.str(viewer, "uid")) && Store.is(f, "fid", uid)).isEmpty() ? 1 : 0);
        r.addProperty("tipcount", String.valueOf(store.where("tips", "uid", uid).size()));
        r.addProperty("bet_count", String.valueOf(rows.size()));
        r.addProperty("frc", store.where("follows", "fid", uid).size());
        results(r, rows);
        r.addProperty("wins", Math.round(r.get("wins").getAsDouble() * 10000) / 100.0);
        return r;
    }

    private static LocalDateTime time(String ts) {
        try {
            return LocalDateTime.parse(ts, Store.TS);
        } catch (RuntimeException e) {
            return LocalDateTime.MIN;
        }
    }

    private static List<String> showing(JsonObject u) {
        String s = u == null ? null : Store.str(u, "showing");
        return s == null || s.isEmpty() ? List.of() : Arrays.asList(s.split(","));
    }

    /** Moves money of the user (rmb or gold, in cents) and writes the transaction row. */
    static void move(Store store, JsonObject u, String currency, long amt, String note) {
        synchronized (store) {
            u.addProperty(currency, Store.num(u, currency) + amt);
            JsonObject t = new JsonObject();
            t.addProperty("uid", Store.str(u, "uid"));
            t.addProperty("currency", currency);
            t.addProperty("amt", amt);
            t.addProperty("note", note);
            t.addProperty("ctime", Store.now());
            store.insert("transactions", "id", t);
        }
    }

    /** Whether this user's repeat_token was already carried out. */
    private static boolean repeated(Store store, JsonObject u, Request req) {
        String token = req.req("repeat_token");
        return !store.where("repeat_tokens", t -> Store.is(t, "uid", Store.str(u, "uid")) && Store.is(t, "token", token)).isEmpty();
    }

    private static void done(Store store, JsonObject u, Request req) {
        JsonObject t = new JsonObject();
        t.addProperty("uid", Store.str(u, "uid"));
        t.addProperty("token", req.req("repeat_token"));
        store.insert("repeat_tokens", null, t);
    }

    private static String html(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
