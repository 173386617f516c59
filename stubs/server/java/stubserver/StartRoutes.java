/*
 * Stand-in server (see StubServer): what the app's start needs besides the account routes: a view of
 * the device (push) id a user's install last sent (update_device_info stores it; the app never reads
 * it back).
 */
package stubserver;

import com.google.gson.JsonObject;

public class StartRoutes implements Routes {

    @Override
    public void register(Router router, Store store) {
        router.add("/stub/device", req -> {
            JsonObject u = store.first("users", "uid", req.req("uid"));
            return u == null || !u.has("did") ? Api.status("404", "no device id") : Api.ok(Store.str(u, "did"));
        });
    }
}
