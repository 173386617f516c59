/*
 * Stand-in server (see StubServer): maps paths to handlers. A pattern is a path such as
 * "/api/v5/user/{uid}/profile/"; {name} matches one segment and is read with Request.path(name).
 * The method is not matched: the app sends some endpoints as GET in one place and POST in another.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Router {

    public interface Handler {
        Object handle(Request req);
    }

    private static final class Route {
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(Pattern pattern, List<String> names, Handler handler) {
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void add(String path, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(Pattern.compile(regex.toString()), names, handler));
    }

    Object dispatch(Request req) {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (m.matches()) {
                for (int i = 0; i < r.names.size(); i++) {
                    req.pathParams.put(r.names.get(i), m.group(i + 1));
                }
                return r.handler.handle(req);
            }
        }
        return new StubServer.Reply(404, "text/plain; charset=utf-8", ("no such endpoint: " + req.path).getBytes());
    }
}
