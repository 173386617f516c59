/*
 * Stand-in server (see StubServer): the circle (BBS) API under
 * /ballq/api/v1/bbs/, which also answers the legacy fixed host's topic list, and the other legacy
 * host's /app/api/v1/bbs/section/list. Circle replies use their own envelope (Api.circle); a refused
 * request answers {"status":"fail","statusCode":code,"message":text}. Circle times are epoch millis.
 * The circle API knows the user by the userId parameter (the main API's user/token are taken when
 * userId is missing). A topic's clickCount is its number of likes, one per user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class CircleRoutes implements Routes {

    private static final String BBS = "/ballq/api/v1/bbs/";
    /** Pictures are answered as absolute URLs in `original` (the picture pager loads them as they are). */
    private static final String IMG = "http://127.0.0.1:" + StubServer.PORT + "/img/";

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        // sections
        router.add(BBS + "section/list", circle(req -> Api.circle("sections", sections())));
        router.add("/app/api/v1/bbs/section/list", circle(req -> Api.circle("sections", sections())));
        // a section's topics (all sections without sectionId), sorted by sortType
        router.add(BBS + "topic/list", circle(req -> {
            String section = req.p("sectionId");
            List<JsonObject> rows = store.where("circle_topics", t -> section == null || section.equals("-1") || Store.is(t, "sectionId", section));
            return Api.circle("topics", page(req, topics(rows, req.i("sortType", 0), true, viewer(req))));
        }));
        // hot topics
        router.add(BBS + "topic/hots", circle(req -> Api.circle("hotTopics", page(req, topics(store.table("circle_topics"), 1, false, viewer(req))))));
        // a topic with its first page of comments (sortType 0 floor order, 1 newest first; onlyAuthor 1)
        router.add(BBS + "topic/view/{id}", circle(req -> {
            JsonObject t = topic(req.path("id"));
            t.addProperty("viewCount", Store.num(t, "viewCount") + 1);
            JsonObject reply = Api.circle("topic", topicRow(t, viewer(req)));
            reply.getAsJsonObject("dataMap").add("comments", StubServer.GSON.toJsonTree(page(req, comments(t, req))));
            return reply;
        }));
        // comments
        router.add(BBS + "topic/{id}/comments", circle(req -> Api.circle("comments", page(req, comments(topic(req.path("id")), req)))));
        // a comment (text in `content`)
        router.add(BBS + "topic/{id}/comment/add/", circle(req -> {
            JsonObject u = author(req);
            JsonObject t = topic(req.path("id"));
            String text = req.p("content");
            if (text == null || text.trim().isEmpty()) {
                throw new ApiError("400", "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("topicId", Store.num(t, "id"));
            c.addProperty("userId", Store.num(u, "uid"));
            c.addProperty("createTime", System.currentTimeMillis());
            c.add("content", content(text.trim()));
            synchronized (store) {
                c.addProperty("indexCount", store.where("circle_comments", "topicId", Store.str(t, "id")).size() + 1);
                store.insert("circle_comments", "id", c);
            }
            JsonObject reply = Api.circle("comment", commentRow(c, t));
            reply.getAsJsonObject("dataMap").addProperty("commentCount", store.where("circle_comments", "topicId", Store.str(t, "id")).size());
            return reply;
        }));
        // like / unlike: action like|add|1 or unlike|cancel|0, without action a toggle
        router.add(BBS + "topic/like/{id}/", circle(req -> {
            JsonObject u = author(req);
            JsonObject t = topic(req.path("id"));
            String action = req.p("action");
            synchronized (store) {
                boolean liked = liked(t, u);
                boolean like = action == null ? !liked : action.matches("like|add|1");
                if (like && !liked) {
                    JsonObject l = new JsonObject();
                    l.addProperty("topicId", Store.num(t, "id"));
                    l.addProperty("userId", Store.num(u, "uid"));
                    store.insert("circle_likes", null, l);
                } else if (!like) {
                    store.delete("circle_likes", l -> Store.is(l, "topicId", Store.str(t, "id")) && Store.is(l, "userId", Store.str(u, "uid")));
                }
                JsonObject reply = Api.circle("isLike", like ? 1 : 0);
                reply.getAsJsonObject("dataMap").addProperty("clickCount", store.where("circle_likes", "topicId", Store.str(t, "id")).size());
                return reply;
            }
        }));
        // a new topic (BallQCirclePostBBSInfoActivity): sectionId, title, content, pictures as files
        router.add(BBS + "topic/add/", circle(req -> {
            JsonObject u = author(req);
            JsonObject section = store.first("circle_sections", "id", req.p("sectionId"));
            if (section == null) {
                throw new ApiError("400", "请选择版块");
            }
            String title = req.p("title") == null ? "" : req.p("title").trim();
            String text = req.p("content") == null ? "" : req.p("content").trim();
            if (title.isEmpty() && text.isEmpty() && req.files.isEmpty()) {
                throw new ApiError("400", "帖子内容不能为空");
            }
            JsonObject t = new JsonObject();
            synchronized (store) {
                t.addProperty("id", store.table("circle_topics").stream().mapToLong(r -> Store.num(r, "id")).max().orElse(0) + 1);
                t.addProperty("sectionId", Store.num(section, "id"));
                t.addProperty("userId", Store.num(u, "uid"));
                t.addProperty("title", title);
                t.addProperty("createTime", System.currentTimeMillis());
                JsonArray contents = text.isEmpty() ? new JsonArray() : content(text);
                int n = 0;
                for (Map.Entry<String, byte[]> f : new TreeMap<>(req.files).entrySet()) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("type", 0);
                    pic.addProperty("content", "circle/up_" + Store.str(t, "id") + "_" + ++n + ".png");
                    BufferedImage img = read(f.getValue());
                    pic.addProperty("width", img == null ? 0 : img.getWidth());
                    pic.addProperty("height", img == null ? 0 : img.getHeight());
                    contents.add(pic);
                }
                t.add("contents", contents);
                store.insert("circle_topics", "id", t);
            }
            return Api.circle("topic", topicRow(t, u));
        }));
    }

    /** Answers a refused circle request in the circle's shape. */
    private static Router.Handler circle(Router.Handler h) {
        return req -> {
            try {
                return h.handle(req);
            } catch (ApiError e) {
                JsonObject o = new JsonObject();
                o.addProperty("status", "fail");
                o.addProperty("statusCode", e.status);
                o.addProperty("message", e.getMessage());
                return o;
            }
        };
    }

    private List<JsonObject> sections() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.table("circle_sections")) {
            JsonObject r = Api.copy(s);
            List<JsonObject> topics = store.where("circle_topics", "sectionId", Store.str(s, "id"));
            Set<String> users = new HashSet<>();
            for (JsonObject t : topics) {
                users.add(Store.str(t, "userId"));
                store.where("circle_comments", "topicId", Store.str(t, "id")).forEach(c -> users.add(Store.str(c, "userId")));
            }
            r.addProperty("sectionId", Store.str(s, "id"));
            r.addProperty("postTotal", topics.size());
            r.addProperty("userTotal", users.size());
            rows.add(r);
        }
        return rows;
    }

    /** Topics sorted: 0 newest, 1 hot (likes + comments), 2 last reply; pinned ones first when asked. */
    private List<JsonObject> topics(List<JsonObject> topics, int sortType, boolean pinnedFirst, JsonObject viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : topics) {
            rows.add(topicRow(t, viewer));
        }
        Comparator<JsonObject> order;
        if (sortType == 1) {
            order = Comparator.comparingLong(r -> -(Store.num(r, "clickCount") + Store.num(r, "commentCount")));
        } else if (sortType == 2) {
            order = Comparator.comparingLong(r -> -Store.num(r, "lastReplyTime"));
        } else {
            order = (a, b) -> 0;
        }
        order = order.thenComparingLong(r -> -Store.num(r, "createTime"));
        if (pinnedFirst) {
            order = Comparator.comparingLong((JsonObject r) -> -Store.num(r, "top")).thenComparing(order);
        }
        rows.sort(order);
        return rows;
    }

    private JsonObject topicRow(JsonObject t, JsonObject viewer) {
        JsonObject r = Api.copy(t);
        List<JsonObject> comments = store.where("circle_comments", "topicId", Store.str(t, "id"));
        long created = millis(t);
        r.addProperty("createTime", created);
        r.addProperty("lastReplyTime", comments.stream().mapToLong(CircleRoutes::millis).max().orElse(created));
        r.addProperty("commentCount", comments.size());
        r.addProperty("clickCount", store.where("circle_likes", "topicId", Store.str(t, "id")).size());
        r.addProperty("viewCount", Store.num(t, "viewCount"));
        r.addProperty("top", Store.num(t, "top"));
        r.addProperty("goodTop", Store.num(t, "goodTop"));
        r.addProperty("good", Store.num(t, "goodTop"));
        r.addProperty("isLike", viewer != null && liked(t, viewer) ? 1 : 0);
        r.addProperty("isCollect", viewer != null && !store.where("favorites", f -> Store.is(f, "uid", Store.str(viewer, "uid"))
                && Store.is(f, "etype", 2) && Store.is(f, "eid", Store.str(t, "id"))).isEmpty() ? 1 : 0);
        JsonObject section = store.first("circle_sections", "id", Store.str(t, "sectionId"));
        r.addProperty("className", section == null ? "" : Store.str(section, "name"));
        for (JsonElement c : r.getAsJsonArray("contents")) {
            JsonObject piece = c.getAsJsonObject();
            if (Store.num(piece, "type") == 0) {
                piece.addProperty("original", IMG + Store.str(piece, "content"));
            }
        }
        r.add("creater", creator(Store.str(t, "userId"), Store.str(t, "userId")));
        return r;
    }

    private List<JsonObject> comments(JsonObject t, Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.where("circle_comments", "topicId", Store.str(t, "id"))) {
            if (req.i("onlyAuthor", 0) != 1 || Store.is(c, "userId", Store.str(t, "userId"))) {
                rows.add(commentRow(c, t));
            }
        }
        Comparator<JsonObject> floor = Comparator.comparingLong(r -> Store.num(r, "indexCount"));
        rows.sort(req.i("sortType", 0) == 1 ? floor.reversed() : floor);
        return rows;
    }

    private JsonObject commentRow(JsonObject c, JsonObject t) {
        JsonObject r = Api.copy(c);
        r.addProperty("createTime", millis(c));
        if (!r.has("indexCount")) {
            List<JsonObject> all = store.where("circle_comments", "topicId", Store.str(t, "id"));
            all.sort(Comparator.comparingLong(CircleRoutes::millis));
            r.addProperty("indexCount", all.indexOf(c) + 1);
        }
        r.add("creator", creator(Store.str(c, "userId"), Store.str(t, "userId")));
        return r;
    }

    private JsonObject creator(String uid, String authorUid) {
        JsonObject u = store.first("users", "uid", uid);
        JsonObject r = new JsonObject();
        r.addProperty("userId", Store.num(u, "uid"));
        r.addProperty("firstName", Store.str(u, "fname"));
        r.addProperty("portrait", Store.str(u, "pt"));
        r.addProperty("isV", Store.num(u, "isv"));
        r.addProperty("isAuthor", uid.equals(authorUid) ? 1 : 0);
        JsonArray achievements = new JsonArray();
        String showing = Store.str(u, "showing");
        for (String id : showing == null || showing.isEmpty() ? new String[0] : showing.split(",")) {
            JsonObject a = store.first("achievements", "id", id);
            if (a != null) {
                JsonObject shown = Api.copy(a);
                shown.addProperty("type", Store.num(a, "type"));
                achievements.add(shown);
            }
        }
        r.add("achievements", achievements);
        return r;
    }

    private static JsonArray content(String text) {
        JsonObject piece = new JsonObject();
        piece.addProperty("type", 4);
        piece.addProperty("content", text);
        JsonArray a = new JsonArray();
        a.add(piece);
        return a;
    }

    private boolean liked(JsonObject t, JsonObject u) {
        return !store.where("circle_likes", l -> Store.is(l, "topicId", Store.str(t, "id")) && Store.is(l, "userId", Store.str(u, "uid"))).isEmpty();
    }

    private JsonObject topic(String id) {
        JsonObject t = store.first("circle_topics", "id", id);
        if (t == null) {
            throw new ApiError("404", "帖子不存在");
        }
        return t;
    }

    /** The user named by userId (else by the main API's session), or null. */
    private JsonObject viewer(Request req) {
        String id = req.p("userId");
        return id == null ? req.user() : store.first("users", "uid", id);
    }

    private JsonObject author(Request req) {
        JsonObject u = viewer(req);
        if (u == null) {
            throw new ApiError("401", "请先登录");
        }
        return u;
    }

    /** pageNo (0 or 1 is the first page) and pageSize (10 by default). */
    private static List<JsonObject> page(Request req, List<JsonObject> rows) {
        return Api.page(rows, Math.max(1, req.i("pageNo", 1)), Math.max(1, req.i("pageSize", Api.PAGE_SIZE)));
    }

    /** A circle time: seeded as a time stamp, stored as millis once written by the server. */
    private static long millis(JsonObject row) {
        String v = Store.str(row, "createTime");
        return v.matches("\\d+") ? Long.parseLong(v) : GoRoutes.millis(v);
    }

    private static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return null;
        }
    }
}
