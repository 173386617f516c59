/*
 * Stand-in server (see StubServer): accounts and session (api.md §6, §8.1, §8.2).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

public class AccountRoutes implements Routes {

    @Override
    public void register(Router router, Store store) {
        // E1 log in: checks the stored password and opens a session
        router.add("/api/v1/token/new/", req -> {
            JsonObject u = store.first("users", "phone", req.req("username"));
            if (u == null || !req.req("password").equals(Store.str(u, "password"))) {
                throw new ApiError("1002", "用户名或密码错误");
            }
            return Api.ok(session(u));
        });
    }

    /** A new token for the user, answered as E1 and E8 answer. */
    static JsonObject session(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject d = new JsonObject();
        d.addProperty("user", Store.str(u, "uid"));
        d.addProperty("token", Store.str(u, "token"));
        d.addProperty("rank", Store.str(u, "rank"));
        return d;
    }
}
