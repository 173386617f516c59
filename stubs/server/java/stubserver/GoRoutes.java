/*
 * Stand-in server (see StubServer): the 球商GO game. A GO set (go_sets) is a few
 * matches (go_infos, each with its Asian-handicap and total-goals odds and GO's own pick); it takes
 * bets until its first match kicks off. A bet picks a side for every match of the current set and
 * costs the set's stake in gold coins (cents), shared evenly over the matches; each pick is settled
 * from the match's score once the match has ended (group_id "41") and paid back into the user's gold.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        // the current set with its matches and odds
        router.add("/api/v5/go/matches/", req -> Api.ok(current()));
        // a bet on every match of the current set
        router.add("/api/v5/go/add_bet/", this::addBet);
        // GO's own picks in past sets, with their results
        router.add("/api/v5/go/replay/", req -> {
            settle();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject set : store.where("go_sets", s -> end(s) <= System.currentTimeMillis())) {
                List<JsonObject> infos = infos(set);
                for (JsonObject info : infos) {
                    rows.add(record(info, Store.str(info, "go_choice"), share(set, infos.size()), Store.str(match(info), "mtime")));
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "ctime")).reversed());
            return Api.ok(Api.page(rows, req.i("p", 1)));
        });
        // players ranked by their GO profit
        router.add("/api/v5/go/ranklist/", req -> {
            settle();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : store.table("users")) {
                if (!store.where("go_bets", "uid", Store.str(u, "uid")).isEmpty()) {
                    rows.add(stats(u));
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "profit")).reversed());
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("rank", i + 1);
            }
            return Api.ok(Api.page(rows, req.i("p", 1)));
        });
        // the session user's record
        router.add("/api/v5/go/user/stastics/", req -> {
            settle();
            return Api.ok(List.of(stats(req.login())));
        });
        router.add("/api/v5/go/user/bets/", req -> {
            settle();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : bets(Store.str(req.login(), "uid"))) {
                JsonObject info = store.first("go_infos", "goinfo_id", Store.str(b, "goinfo_id"));
                JsonObject r = record(info, Store.str(b, "choice"), Store.num(b, "stake_amount"), Store.str(match(info), "mtime"));
                r.addProperty("id", Store.num(b, "id"));
                r.addProperty("bet_time", Store.str(b, "ctime"));
                rows.add(r);
            }
            rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "ctime")).reversed());
            return Api.ok(rows);
        });
    }

    private JsonObject current() {
        JsonObject d = new JsonObject();
        JsonObject set = store.where("go_sets", this::isOpen).stream().findFirst().orElse(null);
        JsonArray matches = new JsonArray();
        if (set != null) {
            for (JsonObject info : infos(set)) {
                JsonObject m = match(info);
                JsonObject g = new JsonObject();
                for (String k : new String[]{"goinfo_id", "eid", "ahc_odds_id", "to_odds_id"}) {
                    g.addProperty(k, Store.str(info, k));
                }
                for (String k : new String[]{"etype", "tourname", "mtime", "htid", "htname", "htlogo", "atid", "atname", "atlogo", "status", "group_id"}) {
                    g.addProperty(k, Store.str(m, k));
                }
                g.addProperty("ahc_odata", info.get("ahc").toString());
                g.addProperty("to_odata", info.get("to").toString());
                matches.add(g);
            }
        }
        d.addProperty("go_start", set == null ? "" : Store.str(set, "go_start"));
        d.addProperty("go_end", set == null ? "" : Store.TS.format(Instant.ofEpochMilli(end(set)).atOffset(ZoneOffset.UTC)));
        d.addProperty("go_stake_amount", set == null ? 0 : Store.num(set, "go_stake_amount"));
        d.add("matches", matches);
        return d;
    }

    private Object addBet(Request req) {
        JsonObject u = req.login();
        JsonObject set = store.where("go_sets", this::isOpen).stream().findFirst().orElse(null);
        if (set == null) {
            throw new ApiError("2001", "当前没有可投注的GO");
        }
        Map<String, JsonObject> picks = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.req("bets")).getAsJsonArray()) {
                picks.put(Store.str(e.getAsJsonObject(), "goinfo_id"), e.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new ApiError("400", "投注信息有误");
        }
        List<JsonObject> infos = infos(set);
        for (JsonObject info : infos) {
            JsonObject pick = picks.get(Store.str(info, "goinfo_id"));
            String choice = pick == null ? null : Store.str(pick, "choice");
            if (choice == null || !choice.matches("MLH|MLA|OO|UO")) {
                throw new ApiError("2002", "必须投注所有比赛");
            }
            if (!Store.is(pick, "oid", Store.str(info, choice.startsWith("ML") ? "ahc_odds_id" : "to_odds_id"))) {
                throw new ApiError("2003", "赔率已变化，请刷新后重试");
            }
            if (!Store.is(match(info), "group_id", "21")) {
                throw new ApiError("2006", "比赛已开始，不能投注");
            }
        }
        synchronized (store) {
            if (!store.where("go_bets", b -> Store.is(b, "uid", Store.str(u, "uid")) && Store.is(b, "go_id", Store.str(set, "go_id"))).isEmpty()) {
                throw new ApiError("2004", "本期GO已投注，不能重复投注");
            }
            long stake = Store.num(set, "go_stake_amount");
            if (Store.num(u, "gold") < stake) {
                throw new ApiError("2005", "金币不足");
            }
            RecordRoutes.move(store, u, "gold", -stake, "球商GO投注");
            String now = Store.now();
            for (JsonObject info : infos) {
                JsonObject b = new JsonObject();
                b.addProperty("go_id", Store.num(set, "go_id"));
                b.addProperty("uid", Store.num(u, "uid"));
                b.addProperty("goinfo_id", Store.num(info, "goinfo_id"));
                JsonObject pick = picks.get(Store.str(info, "goinfo_id"));
                b.addProperty("choice", Store.str(pick, "choice"));
                b.addProperty("oid", Store.str(pick, "oid"));
                b.addProperty("stake_amount", share(set, infos.size()));
                b.addProperty("ctime", now);
                store.insert("go_bets", "id", b);
            }
        }
        return Api.status("0", "投注成功");
    }

    /** Pays out every pick whose match has ended and that is not paid yet: stake back plus winnings. */
    private void settle() {
        synchronized (store) {
            for (JsonObject b : store.table("go_bets")) {
                if (b.has("paid")) {
                    continue;
                }
                JsonObject info = store.first("go_infos", "goinfo_id", Store.str(b, "goinfo_id"));
                String choice = Store.str(b, "choice");
                int status = result(match(info), odds(info, choice), choice);
                if (status != 0) {
                    JsonObject u = store.first("users", "uid", Store.str(b, "uid"));
                    long back = Store.num(b, "stake_amount") + win(status, Store.num(b, "stake_amount"), odds(info, choice), choice);
                    RecordRoutes.move(store, u, "gold", back, "球商GO结算");
                    b.addProperty("paid", 1);
                }
            }
        }
    }

    /** The counts and sums of a user's picks, compared with GO's own picks on the same matches. */
    private JsonObject stats(JsonObject u) {
        long win = 0, lose = 0, go = 0, winAmount = 0, loseAmount = 0, goAmount = 0, goProfit = 0;
        List<JsonObject> bets = bets(Store.str(u, "uid"));
        for (JsonObject b : bets) {
            JsonObject info = store.first("go_infos", "goinfo_id", Store.str(b, "goinfo_id"));
            String choice = Store.str(b, "choice");
            long stake = Store.num(b, "stake_amount");
            int status = result(match(info), odds(info, choice), choice);
            if (status == 1) {
                win++;
                winAmount += win(status, stake, odds(info, choice), choice);
            } else if (status == 2) {
                lose++;
                loseAmount += stake;
            } else if (status == 3) {
                go++;
                goAmount += stake;
            }
            String goChoice = Store.str(info, "go_choice");
            goProfit += win(result(match(info), odds(info, goChoice), goChoice), stake, odds(info, goChoice), goChoice);
        }
        JsonObject r = new JsonObject();
        r.addProperty("uid", Store.str(u, "uid"));
        r.addProperty("pt", Store.str(u, "pt"));
        r.addProperty("fname", Store.str(u, "fname"));
        r.addProperty("isv", Store.num(u, "isv"));
        r.addProperty("win", String.valueOf(win));
        r.addProperty("lose", String.valueOf(lose));
        r.addProperty("go", String.valueOf(go));
        r.addProperty("total", String.valueOf(bets.size()));
        r.addProperty("win_amount", String.valueOf(winAmount));
        r.addProperty("lose_amount", String.valueOf(loseAmount));
        r.addProperty("go_go_amount", String.valueOf(goAmount));
        r.addProperty("profit", String.valueOf(winAmount - loseAmount));
        r.addProperty("yield_gap", String.valueOf(winAmount - loseAmount - goProfit));
        return r;
    }

    /** A pick as the replay and the bet record show it. */
    private JsonObject record(JsonObject info, String choice, long stake, String ctime) {
        JsonObject m = match(info);
        JsonObject odds = odds(info, choice);
        int status = result(m, odds, choice);
        JsonObject r = new JsonObject();
        r.addProperty("ctime", ctime);
        r.addProperty("go_id", Store.num(info, "go_id"));
        r.addProperty("goinfo_id", Store.num(info, "goinfo_id"));
        r.addProperty("eid", Store.str(m, "eid"));
        r.addProperty("etype", Store.str(m, "etype"));
        r.addProperty("tourname_short", Store.str(m, "tourname"));
        r.addProperty("ht_name", Store.str(m, "htname"));
        r.addProperty("at_name", Store.str(m, "atname"));
        r.addProperty("htscore", Store.str(m, "htscore"));
        r.addProperty("atscore", Store.str(m, "atscore"));
        r.addProperty("stake_amount", stake);
        r.addProperty("odds_type", choice.startsWith("ML") ? "5" : "2");
        r.addProperty("choice", choice);
        r.addProperty("odds_info", odds.toString());
        r.addProperty("status", status);
        r.addProperty("win_amount", win(status, stake, odds, choice));
        r.addProperty("tips_count", store.where("tips", "eid", Store.str(m, "eid")).size());
        r.addProperty("content", Store.str(info, "go_content"));
        return r;
    }

    /** 1 win, 2 lose, 3 push (走) once the match has ended; 0 before. */
    static int result(JsonObject match, JsonObject odds, String choice) {
        if (!Store.is(match, "group_id", "41")) {
            return 0;
        }
        double h = Double.parseDouble(Store.str(match, "htscore"));
        double a = Double.parseDouble(Store.str(match, "atscore"));
        double d;
        switch (choice) {
            case "MLH":
                d = h + Double.parseDouble(Store.str(odds, "HCH")) - a;
                break;
            case "MLA":
                d = a + Double.parseDouble(Store.str(odds, "HCA")) - h;
                break;
            case "OO":
                d = h + a - Double.parseDouble(Store.str(odds, "T"));
                break;
            default:
                d = Double.parseDouble(Store.str(odds, "T")) - h - a;
        }
        return d > 0 ? 1 : d < 0 ? 2 : 3;
    }

    /** Net gain of a pick in cents: stake × (odds − 1) on a win, −stake on a loss, 0 otherwise. */
    static long win(int status, long stake, JsonObject odds, String choice) {
        return status == 1 ? Math.round(stake * (Double.parseDouble(Store.str(odds, choice)) - 1)) : status == 2 ? -stake : 0;
    }

    private static JsonObject odds(JsonObject info, String choice) {
        return info.getAsJsonObject(choice.startsWith("ML") ? "ahc" : "to");
    }

    private JsonObject match(JsonObject info) {
        return store.first("matches", "eid", Store.str(info, "eid"));
    }

    private List<JsonObject> infos(JsonObject set) {
        return store.where("go_infos", "go_id", Store.str(set, "go_id"));
    }

    private List<JsonObject> bets(String uid) {
        return store.where("go_bets", "uid", uid);
    }

    /** The stake on each match of a set. */
    private static long share(JsonObject set, int matches) {
        return Store.num(set, "go_stake_amount") / Math.max(1, matches);
    }

    /** A set takes bets from its start until its first match kicks off. */
    private boolean isOpen(JsonObject set) {
        long now = System.currentTimeMillis();
        return millis(Store.str(set, "go_start")) <= now && now < end(set);
    }

    private long end(JsonObject set) {
        long end = Long.MAX_VALUE;
        for (JsonObject info : infos(set)) {
            end = Math.min(end, millis(Store.str(match(info), "mtime")));
        }
        return end;
    }

    static long millis(String ts) {
        return LocalDateTime.parse(ts, Store.TS).toInstant(ZoneOffset.UTC).toEpochMilli();
    }
}
