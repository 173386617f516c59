/*
 * Stand-in server (see StubServer): matches: a date's matches, followed
 * matches, match detail, odds, bet proportions, head-to-head, forecast, lineups, standings, a match's tips,
 * placing a bet and adding a tip, and the championships.
 * Tables: matches, tournaments, odds, players, lineups, standings, championships, championship_rules
 * (seeded in data/matches.json), match_follows {uid, eid, etype}, bets (record rows plus bid, uid, oid,
 * champion_id), tips (as HomeRoutes describes them; a match's tips are sent as HomeRoutes sends tips) and
 * follows {uid, fid}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MatchRoutes implements Routes {

    /** Letter odds types (odds_info, add_tip) to the numeric codes of tip and bet rows. */
    static final Map<String, String> OTYPE_CODE = Map.of("3W", "1", "2W", "1", "TO", "2", "SP", "3", "HC", "4", "AHC", "5");
    /** The codes back to the letter types that the bet proportions show. */
    private static final Map<String, String> CODE_OTYPE = Map.of("1", "3W", "2", "TO", "4", "HC", "5", "AHC");
    /** The odata key that holds the line of each proportion type. */
    private static final Map<String, String> LINE_KEY = Map.of("AHC", "HCH", "HC", "HC", "TO", "T");

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        // the matches of a date (UTC day of mtime) and sport, unpaged
        router.add("/api/v5/matches/", req -> {
            String dt = req.req("dt");
            String etype = req.req("etype");
            List<JsonObject> rows = store.where("matches", m -> Store.is(m, "etype", etype) && Store.str(m, "mtime").startsWith(dt));
            rows.sort(Comparator.comparing(m -> Store.str(m, "mtime")));
            return Api.ok(matchRows(rows, req.user()));
        });
        // follow (action 0) or unfollow (action 1) a match
        router.add("/api/v6/match_follow/change/", req -> {
            JsonObject u = req.login();
            JsonObject m = match(req.req("eid"));
            String uid = Store.str(u, "uid");
            store.delete("match_follows", f -> Store.is(f, "uid", uid) && Store.is(f, "eid", Store.str(m, "eid")));
            if ("1".equals(req.p("action"))) {
                return Api.status("812", "已取消关注");
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.add("eid", m.get("eid"));
            f.add("etype", m.get("etype"));
            f.addProperty("ctime", Store.now());
            store.insert("match_follows", null, f);
            return Api.status("810", "关注成功");
        });
        // my followed matches, latest kick-off first
        router.add("/api/v6/matches/following/", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Api.status("1001", "请先登录", List.of());
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.where("match_follows", "uid", Store.str(u, "uid"))) {
                JsonObject m = store.first("matches", "eid", Store.str(f, "eid"));
                if (m != null) {
                    rows.add(m);
                }
            }
            rows.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "mtime")).reversed());
            return Api.ok(matchRows(Api.page(rows, req.i("p", 1)), u));
        });
        // match detail
        router.add("/api/v5/match/{eid}/", req -> Api.ok(matchRow(match(req.path("eid")), req.user())));
        // the odds of a match
        router.add("/api/v5/match/{eid}/odds_info/", req -> {
            match(req.path("eid"));
            return Api.ok(store.where("odds", "eid", req.path("eid")));
        });
        // bet proportions, from the match's bets
        router.add("/api/v5/match/{eid}/ostats/", req -> {
            req.login();
            return Api.ok(proportions(match(req.path("eid"))));
        });
        // head-to-head and each side's last matches, from the ended matches before this one
        router.add("/api/v3/stats/match/{eid}/history/", req -> {
            JsonObject m = match(req.path("eid"));
            String ht = Store.str(m, "htid");
            String at = Store.str(m, "atid");
            JsonObject last = new JsonObject();
            last.add("home_team", history(m, ht, null));
            last.add("away_team", history(m, at, null));
            JsonObject d = new JsonObject();
            d.add("all_meetings", history(m, ht, at));
            d.add("last_matches", last);
            JsonObject o = Api.status("0", "OK");
            o.add("data", d);
            return o;
        });
        // The forecast page of a match: the ended matches of either team before this one, newest first, paged,
        // each with its result and the share (percent) of those matches that ended so
        router.add("/api/v5/match/{eid}/forecast/", req -> {
            JsonObject m = match(req.path("eid"));
            List<JsonObject> rows = store.where("matches", h -> Store.is(h, "group_id", "41")
                    && Store.is(h, "etype", Store.str(m, "etype"))
                    && Store.str(h, "mtime").compareTo(Store.str(m, "mtime")) < 0
                    && (Store.is(h, "htid", Store.str(m, "htid")) || Store.is(h, "atid", Store.str(m, "htid"))
                    || Store.is(h, "htid", Store.str(m, "atid")) || Store.is(h, "atid", Store.str(m, "atid"))));
            rows.sort(Comparator.comparing((JsonObject h) -> Store.str(h, "mtime")).reversed());
            Map<String, Integer> counts = new LinkedHashMap<>();
            rows.forEach(h -> counts.merge(result(h), 1, Integer::sum));
            JsonArray matchs = new JsonArray();
            for (JsonObject h : Api.page(rows, req.i("p", 1))) {
                JsonObject r = new JsonObject();
                r.addProperty("match_date", Store.str(h, "mtime"));
                r.addProperty("tournament", Store.str(h, "tourname"));
                r.addProperty("home_name", Store.str(h, "htname"));
                r.addProperty("away_name", Store.str(h, "atname"));
                r.addProperty("home_score", Store.num(h, "htscore"));
                r.addProperty("away_score", Store.num(h, "atscore"));
                r.addProperty("result", result(h));
                r.addProperty("rate", String.valueOf(Math.round(1000.0 * counts.get(result(h)) / rows.size()) / 10.0));
                matchs.add(r);
            }
            JsonObject d = new JsonObject();
            d.add("matchs", matchs);
            return Api.ok(d);
        });
        // lineups; a match without one gets a list so that the app shows the message
        router.add("/api/v3/stats/match/{eid}/lineups/", req -> {
            JsonObject m = match(req.path("eid"));
            JsonObject l = store.first("lineups", "eid", Store.str(m, "eid"));
            if (l == null) {
                return Api.status("1", "暂无阵容", List.of());
            }
            JsonObject d = new JsonObject();
            d.add("home_team_players", side(m, l.getAsJsonObject("home"), Store.str(m, "htid")));
            d.add("away_team_players", side(m, l.getAsJsonObject("away"), Store.str(m, "atid")));
            return Api.ok(d);
        });
        // standings of a tournament: total, home or away
        router.add("/api/v3/stats/tournament/{tourid}/{kind}/", req -> Api.ok(standings(req.path("tourid"), req.path("kind"))));
        // the tips of a match, newest first
        router.add("/api/v5/match/{eid}/tips/", req -> {
            List<JsonObject> rows = store.where("tips", "eid", req.path("eid"));
            rows.sort(Comparator.comparing((JsonObject t) -> String.valueOf(Store.str(t, "ctime")))
                    .thenComparingLong(t -> Store.num(t, "id")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Api.page(rows, req.i("p", 1))) {
                out.add(HomeRoutes.tipRow(store, t, req.user()));
            }
            return Api.ok(out);
        });
        // place a bet (oid, choice, stake), a VIP's bet with a reason (cont), or a VIP's tip only
        router.add("/api/v5/match/{eid}/add_tip/", this::addTip);
        // championships, latest first
        router.add("/api/v6/championships/", req -> {
            List<JsonObject> rows = store.where("championships", c -> true);
            rows.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "starttime")).reversed());
            return Api.ok(rows);
        });
        // a championship's ranking by win rate of its bets
        router.add("/api/v6/championship/{id}/rank/wins/", req -> Api.ok(Api.page(ranking(req.path("id"), req.user()), req.i("p", 1))));
        // my streak in a championship and its rewards
        router.add("/api/v6/championship/{id}/userinfo/", req -> {
            JsonObject u = req.login();
            JsonObject c = championship(req.path("id"));
            int streak = 0;
            for (JsonObject b : settledChampionBets(c, Store.str(u, "uid"))) {
                String s = Store.str(b, "status");
                streak = "1".equals(s) || "4".equals(s) ? streak + 1 : "2".equals(s) ? 0 : streak;
            }
            JsonObject d = new JsonObject();
            d.addProperty("pt", Store.str(u, "pt"));
            d.addProperty("isv", Store.num(u, "isv"));
            d.addProperty("fname", Store.str(u, "fname"));
            d.addProperty("ahcs_always", String.valueOf(streak));
            for (String k : new String[]{"max_wins", "step", "money1", "money2", "msg1", "msg2"}) {
                d.addProperty(k, Store.str(c, k));
            }
            return Api.ok(d);
        });
        // a championship's rules
        router.add("/api/v6/championship/{id}/rules/", req -> {
            List<JsonObject> rows = store.where("championship_rules", "championship_id", Store.str(championship(req.path("id")), "championship_id"));
            rows.sort(Comparator.comparingLong(r -> Store.num(r, "rule_sequence")));
            return Api.ok(rows);
        });
        // my bets in a championship: unsettled first, newest first
        router.add("/api/v5/user/{uid}/bets/champion/", req -> {
            List<JsonObject> rows = store.where("bets", b -> Store.is(b, "uid", req.path("uid")) && Store.is(b, "champion_id", req.req("query")));
            rows.sort(Comparator.comparing((JsonObject b) -> String.valueOf(Store.str(b, "settled")))
                    .thenComparing(Comparator.comparing((JsonObject b) -> String.valueOf(Store.str(b, "ctime"))).reversed()));
            return Api.ok(Api.page(rows, req.i("p", 1)));
        });
    }

    private JsonObject match(String eid) {
        JsonObject m = store.first("matches", "eid", eid);
        if (m == null) {
            throw new ApiError("404", "比赛不存在");
        }
        return m;
    }

    private JsonObject championship(String id) {
        JsonObject c = store.first("championships", "championship_id", id);
        if (c == null) {
            throw new ApiError("404", "赛事不存在");
        }
        return c;
    }

    /** Not started: group_id "21" and kick-off still ahead. */
    static boolean open(JsonObject m) {
        return Store.is(m, "group_id", "21") && Store.str(m, "mtime").compareTo(Store.now()) > 0;
    }

    private List<JsonObject> matchRows(List<JsonObject> rows, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) {
            out.add(matchRow(m, viewer));
        }
        return out;
    }

    /** A match row with its counts, its tournament id and the viewer's follow flag. */
    private JsonObject matchRow(JsonObject m, JsonObject viewer) {
        JsonObject r = Api.copy(m);
        String eid = Store.str(m, "eid");
        int bets = store.where("bets", "eid", eid).size();
        r.addProperty("tipcount", store.where("tips", "eid", eid).size());
        r.addProperty("betcount", bets);
        r.addProperty("boncount", bets);
        JsonObject t = store.first("tournaments", "name", Store.str(m, "tourname"));
        r.addProperty("tourid", t == null ? "" : Store.str(t, "tourid"));
        r.addProperty("isf", viewer != null && !store.where("match_follows",
                f -> Store.is(f, "uid", Store.str(viewer, "uid")) && Store.is(f, "eid", eid)).isEmpty() ? 1 : 0);
        return r;
    }

    /** Ended matches before m: of team (against other when given), latest first, at most 10. */
    private JsonArray history(JsonObject m, String team, String other) {
        List<JsonObject> rows = store.where("matches", h -> Store.is(h, "group_id", "41")
                && Store.is(h, "etype", Store.str(m, "etype"))
                && Store.str(h, "mtime").compareTo(Store.str(m, "mtime")) < 0
                && (Store.is(h, "htid", team) || Store.is(h, "atid", team))
                && (other == null || Store.is(h, "htid", other) || Store.is(h, "atid", other)));
        rows.sort(Comparator.comparing((JsonObject h) -> Store.str(h, "mtime")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject h : rows.subList(0, Math.min(10, rows.size()))) {
            JsonObject r = new JsonObject();
            r.addProperty("id", Store.str(h, "eid"));
            r.addProperty("match_time", Store.str(h, "mtime"));
            r.addProperty("tournament", Store.str(h, "tourname"));
            r.addProperty("home_team", Store.str(h, "htname"));
            r.addProperty("away_team", Store.str(h, "atname"));
            r.addProperty("home_team_logo", Store.str(h, "htlogo"));
            r.addProperty("away_team_logo", Store.str(h, "atlogo"));
            r.addProperty("home_team_score", Store.str(h, "htscore"));
            r.addProperty("away_team_score", Store.str(h, "atscore"));
            r.addProperty("home_team_score_final", Store.str(h, "htscore"));
            r.addProperty("away_team_score_final", Store.str(h, "atscore"));
            r.addProperty("status", Store.str(h, "status"));
            r.addProperty("tips_count", store.where("tips", "eid", Store.str(h, "eid")).size());
            r.addProperty("odds_avalible", store.first("odds", "eid", Store.str(h, "eid")) == null ? 0 : 1);
            if (other == null) {
                long mine = Store.num(h, Store.is(h, "htid", team) ? "htscore" : "atscore");
                long theirs = Store.num(h, Store.is(h, "htid", team) ? "atscore" : "htscore");
                r.addProperty("team_result", mine > theirs ? 1 : mine < theirs ? 2 : 3);
            }
            a.add(r);
        }
        return a;
    }

    /** 主胜, 平局 or 客胜 from an ended match's score. */
    private static String result(JsonObject h) {
        long d = Store.num(h, "htscore") - Store.num(h, "atscore");
        return d > 0 ? "主胜" : d < 0 ? "客胜" : "平局";
    }

    /** One side of a lineup: the starters in the order given, the rest of the squad on the bench. */
    private JsonObject side(JsonObject m, JsonObject s, String tid) {
        List<String> xi = new ArrayList<>();
        s.getAsJsonArray("xi").forEach(n -> xi.add(n.getAsString()));
        JsonArray map = new JsonArray();
        JsonArray players = new JsonArray();
        JsonArray subs = new JsonArray();
        List<JsonObject> squad = store.where("players", "tid", tid);
        for (String n : xi) {
            for (JsonObject p : squad) {
                if (Store.is(p, "shirt_number", n)) {
                    map.add(Integer.parseInt(n));
                    players.add(player(p, "0"));
                }
            }
        }
        for (JsonObject p : squad) {
            if (!xi.contains(Store.str(p, "shirt_number"))) {
                subs.add(player(p, "1"));
            }
        }
        JsonObject lineup = new JsonObject();
        lineup.add("map", map);
        lineup.add("players", players);
        JsonObject o = new JsonObject();
        o.addProperty("formation", Store.str(s, "formation"));
        o.add("lineup", lineup);
        o.add("substitute", subs);
        o.add("missing", new JsonObject());
        return o;
    }

    private static JsonObject player(JsonObject p, String substitute) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "name", "shirt_number", "pos_GMDF", "position", "nationality"}) {
            r.addProperty(k, Store.str(p, k));
        }
        r.addProperty("nationality_url", "");
        r.addProperty("substitute", substitute);
        JsonObject st = new JsonObject();
        st.addProperty("matches_played_in_tournament", Store.str(p, "apps"));
        st.addProperty("start_xi", Store.str(p, "starts"));
        st.addProperty("goals_in_tournamet", Store.str(p, "goals"));
        r.add("status", st);
        return r;
    }

    /** Standings from each team's home and away records [won, drawn, lost, for, against]. */
    private List<JsonObject> standings(String tourid, String kind) {
        if (!kind.equals("total") && !kind.equals("home") && !kind.equals("away")) {
            throw new ApiError("404", "没有这种排名");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.where("standings", "tourid", tourid)) {
            long[] s = new long[5];
            for (String k : kind.equals("total") ? new String[]{"home", "away"} : new String[]{kind}) {
                JsonArray a = t.getAsJsonArray(k);
                for (int i = 0; i < 5; i++) {
                    s[i] += a.get(i).getAsLong();
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", Store.str(t, "team_id"));
            r.addProperty("team_id", Store.str(t, "team_id"));
            r.addProperty("team", Store.str(t, "team"));
            r.addProperty("team_logo", "http://127.0.0.1:" + StubServer.PORT + "/img/" + Store.str(t, "team_logo"));
            r.addProperty("win_total", s[0]);
            r.addProperty("draw_total", s[1]);
            r.addProperty("lose_total", s[2]);
            r.addProperty("goals_total", s[3]);
            r.addProperty("lost_total", s[4]);
            r.addProperty("matches_total", s[0] + s[1] + s[2]);
            r.addProperty("points_total", s[0] * 3 + s[1]);
            out.add(r);
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "points_total"))
                .thenComparingLong(r -> Store.num(r, "goals_total") - Store.num(r, "lost_total"))
                .thenComparingLong(r -> Store.num(r, "goals_total")).reversed());
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("ranking", i + 1);
        }
        return out;
    }

    /**
     * The 3W, AHC, HC and TO cards of the bet proportions: per type and line, the stakes (¢) and the bettors (×100,
     * as the app divides by 100) in total and per option.
     */
    private JsonObject proportions(JsonObject m) {
        Map<String, Map<String, JsonObject>> cards = new LinkedHashMap<>();
        for (String t : new String[]{"AHC", "HC", "3W", "TO"}) {
            cards.put(t, new LinkedHashMap<>());
        }
        for (JsonObject b : store.where("bets", "eid", Store.str(m, "eid"))) {
            String type = CODE_OTYPE.get(Store.str(b, "otype"));
            String opt = option(Store.str(b, "choice"));
            if (type == null || opt == null) {
                continue;
            }
            String line = "";
            if (LINE_KEY.containsKey(type)) {
                try {
                    line = JsonParser.parseString(Store.str(b, "odata")).getAsJsonObject().get(LINE_KEY.get(type)).getAsString();
                } catch (RuntimeException e) {
                    continue;
                }
            }
            JsonObject c = cards.get(type).computeIfAbsent(line, l -> card(type, l));
            long stake = Store.num(b, "sam");
            c.addProperty("s", Store.num(c, "s") + stake);
            c.addProperty("r", Store.num(c, "r") + 100);
            c.addProperty(opt + "s", Store.num(c, opt + "s") + stake);
            c.addProperty(opt + "r", Store.num(c, opt + "r") + 100);
            c.addProperty(opt + "c", Store.num(c, opt + "c") + 1);
        }
        JsonObject d = new JsonObject();
        cards.forEach((t, lines) -> d.add(t, Api.array(new ArrayList<>(lines.values()))));
        return d;
    }

    /** The option letter of a choice: h(ome), d(raw), a(way), o(ver), u(nder). */
    private static String option(String choice) {
        switch (String.valueOf(choice)) {
            case "HO":
            case "MLH":
                return "h";
            case "DO":
                return "d";
            case "AO":
            case "MLA":
                return "a";
            case "OO":
                return "o";
            case "UO":
                return "u";
            default:
                return null;
        }
    }

    private static JsonObject card(String type, String line) {
        JsonObject c = new JsonObject();
        if (!line.isEmpty()) {
            c.addProperty("t", line);
        }
        String opts = type.equals("TO") ? "ou" : type.equals("AHC") ? "ha" : "hda";
        c.addProperty("s", 0);
        c.addProperty("r", 0);
        for (char o : opts.toCharArray()) {
            c.addProperty(o + "s", 0);
            c.addProperty(o + "r", 0);
            c.addProperty(o + "c", 0);
        }
        return c;
    }

    /** The add_tip route: takes the stake from the user's gold; refused past the balance or once the match has begun. */
    private Object addTip(Request req) {
        JsonObject u = req.login();
        JsonObject m = match(req.path("eid"));
        String cont = req.p("cont") == null ? "" : req.p("cont").trim();
        boolean vip = Store.num(u, "rank") >= 10;
        String oid = req.p("oid");
        if (oid == null || oid.isEmpty()) {
            if (!vip) {
                throw new ApiError("403", "只有VIP用户才能发布推荐");
            }
            if (cont.length() <= 20) {
                throw new ApiError("400", "推荐内容需多于20字");
            }
            if (!open(m)) {
                throw new ApiError("409", "比赛已开始，不能发布推荐");
            }
            insertTip(u, m, cont, "", "", "{}", 0);
            return Api.status("0", "推荐发布成功", List.of());
        }
        JsonObject odds = store.first("odds", "id", oid);
        if (odds == null || !Store.is(odds, "eid", Store.str(m, "eid"))) {
            throw new ApiError("404", "赔率不存在");
        }
        String choice = req.req("choice");
        String odata = Store.str(odds, "odata");
        if (!JsonParser.parseString(odata).getAsJsonObject().has(choice)) {
            throw new ApiError("400", "无效的选项");
        }
        int stake = req.i("stake", 0);
        if (stake <= 0) {
            throw new ApiError("400", "请选择竞猜金额");
        }
        if (!cont.isEmpty() && !vip) {
            throw new ApiError("403", "只有VIP用户才能发布推荐");
        }
        if (!cont.isEmpty() && cont.length() < 20) {
            throw new ApiError("400", "推荐内容不能少于20字");
        }
        if (!open(m)) {
            throw new ApiError("409", "比赛已开始，不能竞猜");
        }
        String code = OTYPE_CODE.getOrDefault(Store.str(odds, "otype"), "");
        synchronized (store) {
            long gold = Store.num(u, "gold");
            if (stake > gold) {
                throw new ApiError("402", "金币不足");
            }
            RecordRoutes.move(store, u, "gold", -stake, "竞猜 " + Store.str(m, "htname") + " vs " + Store.str(m, "atname"));
            JsonObject tip = cont.isEmpty() ? null : insertTip(u, m, cont, choice, code, odata, stake);
            JsonObject b = new JsonObject();
            b.addProperty("uid", Store.str(u, "uid"));
            b.addProperty("oid", oid);
            b.addProperty("ist", tip == null ? 0 : 1);
            b.addProperty("settled", "0");
            b.addProperty("ctime", Store.now());
            String champion = req.p("champion_id");
            boolean inChampionship = champion != null && !Store.is(m, "champion_id", "-1") && Store.is(m, "champion_id", champion);
            b.addProperty("champion_id", inChampionship ? champion : "-1");
            b.addProperty("is_champion", inChampionship ? "1" : "0");
            for (String k : new String[]{"eid", "etype", "tourname", "htname", "atname", "mtime", "htscore", "atscore"}) {
                b.add(k, m.get(k));
            }
            b.addProperty("mstatus", Store.str(m, "status"));
            b.addProperty("choice", choice);
            b.addProperty("otype", code);
            b.addProperty("odata", odata);
            b.addProperty("sam", stake);
            b.addProperty("ram", 0);
            b.addProperty("status", "-1");
            store.insert("bets", "bid", b);
            AccountRoutes.task(store, Store.str(u, "uid"), "302");
            b.addProperty("id", tip == null ? Store.str(b, "bid") : Store.str(tip, "id"));
        }
        return Api.status("0", "竞猜成功", List.of());
    }

    /** A row of the tips table (its fields as HomeRoutes reads them; the rest is computed there). */
    private JsonObject insertTip(JsonObject u, JsonObject m, String cont, String choice, String code, String odata, int stake) {
        JsonObject t = new JsonObject();
        t.add("eid", m.get("eid"));
        t.add("etype", m.get("etype"));
        t.add("uid", u.get("uid"));
        t.addProperty("otype", code);
        t.addProperty("choice", choice);
        t.addProperty("odata", odata);
        t.addProperty("sam", stake);
        t.addProperty("status", "-1");
        t.addProperty("confidence", 0);
        t.addProperty("ctime", Store.now());
        t.addProperty("cont", cont);
        t.addProperty("reading_count", 0);
        return store.insert("tips", "id", t);
    }

    /** A user's settled bets in a championship (or all users' when uid is null), oldest first. */
    private List<JsonObject> settledChampionBets(JsonObject c, String uid) {
        List<JsonObject> rows = store.where("bets", b -> Store.is(b, "champion_id", Store.str(c, "championship_id"))
                && Store.is(b, "settled", "1") && (uid == null || Store.is(b, "uid", uid)));
        rows.sort(Comparator.comparing(b -> Store.str(b, "mtime")));
        return rows;
    }

    /** User rows ranked by the win rate (%) of their championship bets, then by bet count. */
    private List<JsonObject> ranking(String id, JsonObject viewer) {
        JsonObject c = championship(id);
        Map<String, long[]> byUser = new LinkedHashMap<>();
        for (JsonObject b : store.where("bets", "champion_id", Store.str(c, "championship_id"))) {
            long[] n = byUser.computeIfAbsent(Store.str(b, "uid"), k -> new long[3]);
            n[0]++;
            n[1] += Store.is(b, "status", "1") || Store.is(b, "status", "4") ? 1 : 0;
            n[2] += Store.is(b, "status", "2") ? 1 : 0;
        }
        List<JsonObject> out = new ArrayList<>();
        byUser.forEach((uid, n) -> {
            JsonObject u = store.first("users", "uid", uid);
            if (u == null) {
                return;
            }
            JsonObject r = new JsonObject();
            for (String k : new String[]{"uid", "fname", "pt"}) {
                r.addProperty(k, Store.str(u, k));
            }
            r.addProperty("isv", Store.num(u, "isv"));
            r.addProperty("bet_count", String.valueOf(n[0]));
            r.addProperty("wins", String.format("%.2f", n[1] + n[2] == 0 ? 0.0 : n[1] * 100.0 / (n[1] + n[2])));
            r.addProperty("isf", viewer != null && !store.where("follows", f -> Store.is(f, "uid", Store.str(viewer, "uid"))
                    && Store.is(f, "fid", uid)).isEmpty() ? 1 : 0);
            out.add(r);
        });
        out.sort(Comparator.comparingDouble((JsonObject r) -> Double.parseDouble(Store.str(r, "wins")))
                .thenComparingLong(r -> Store.num(r, "bet_count")).reversed());
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("rank", String.valueOf(i + 1));
        }
        return out;
    }
}
