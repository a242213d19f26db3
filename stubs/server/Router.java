// Part of the stand-in for the app's own backend (these machines have no such server): routes by
// method + path, the path written exactly as in the app's ApiService (no leading "/"), e.g.
// router.get("USER-SERVICE/api/user/getCode", req -> ...). Area classes (UserApi, ...) register
// their routes here.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    public interface Handler {
        Response handle(Request req);
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public void get(String path, Handler handler) {
        add("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler);
    }

    public void add(String method, String path, Handler handler) {
        String key = method + " " + (path.startsWith("/") ? path.substring(1) : path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("route registered twice: " + key);
        }
        routes.put(key, handler);
    }

    /** "GET USER-SERVICE/api/user/getCode", ... in registration order. */
    public List<String> routes() {
        return new ArrayList<>(routes.keySet());
    }

    Response dispatch(Request req) {
        Handler handler = routes.get(req.method() + " " + req.path());
        if (handler == null) {
            return Response.notFound(req.method() + " /" + req.path());
        }
        try {
            Response res = handler.handle(req);
            return res != null ? res : Response.ok();
        } catch (Request.BadRequest e) {
            return Response.fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Response.error("服务器内部错误: " + e);
        }
    }
}
