// Stand-in for the app's API server (see ApiServer): one request, its parameters as the app wrote them
// and the account its token names.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Call {
    /** The code the server answers for a request without a valid token. */
    public static final int NOT_LOGGED_IN = 401;

    public final ApiServer server;
    public final String path;
    public final String token;
    public final JsonObject params;

    Call(ApiServer server, String path, String token, JsonObject params) {
        this.server = server;
        this.path = path;
        this.token = token;
        this.params = params;
    }

    public State state() {
        return server.state;
    }

    /** The account of the request's token, or null. */
    public Account user() {
        return token == null || token.isEmpty() ? null : server.state.byToken(token);
    }

    /** The account of the request's token; without one the request is refused. */
    public Account me() throws ApiServer.Refusal {
        Account me = user();
        if (me == null) throw new ApiServer.Refusal(NOT_LOGGED_IN, "请先登录");
        return me;
    }

    public boolean has(String name) {
        JsonElement e = params.get(name);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String str(String name) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public long num(String name) {
        String s = str(name);
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int integer(String name) {
        return (int) num(name);
    }
}
