// Stand-in for the app's API server (see ApiServer): dress-up (我的装扮), a small catalogue (dress.json) of
// avatar frames (type 1), chat bubbles (2) and entry cars (3), and what each user wears, one of a type.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class DressApi {
    private DressApi() {
    }

    /** dress.json's items (id, type, name, picture under files/); per account, the id worn of each type. */
    static final class Data {
        final JsonArray items = State.read("dress.json").getAsJsonObject().getAsJsonArray("items");
        final Map<Long, Map<Integer, String>> worn = new HashMap<>();

        Data(State st) {
        }

        JsonObject item(String id) {
            for (JsonElement e : items) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            return null;
        }

        Map<Integer, String> worn(long id) {
            return worn.computeIfAbsent(id, k -> new HashMap<>());
        }
    }

    static void register(ApiServer s) {
        // My dress-up page (MyInfo: a me, b the UI type, c the channel): a the catalogue, each item as a its type,
        // b its id, c its name, d its picture, e whether I wear it.
        s.on("core/requestMyDressShow", call -> {
            Account me = SettingsApi.me(call);
            Data d = call.state().area(Data.class);
            JsonArray list = new JsonArray();
            synchronized (d) {
                for (JsonElement e : d.items) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("a", item.get("type"));
                    o.add("b", item.get("id"));
                    o.add("c", item.get("name"));
                    o.addProperty("d", call.state().files.url(item.get("picture").getAsString()));
                    o.addProperty("e", item.get("id").getAsString().equals(d.worn(me.id).get(item.get("type").getAsInt())));
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("a", list);
            return o;
        });
        // Wears (d 1) or takes off (d 0) a dress (MyDressUpdateRequest: a me, b its type, c its id); wearing one
        // takes off the one of its type worn before.
        s.on("core/dressSet", call -> {
            Account me = SettingsApi.me(call);
            Data d = call.state().area(Data.class);
            synchronized (d) {
                JsonObject item = d.item(call.str("c"));
                int type = call.integer("b");
                if (item == null || item.get("type").getAsInt() != type) throw new ApiServer.Refusal(1, "装扮不存在");
                if (call.integer("d") == 1) {
                    d.worn(me.id).put(type, call.str("c"));
                } else if (!d.worn(me.id).remove(type, call.str("c"))) {
                    throw new ApiServer.Refusal(1, "未佩戴该装扮");
                }
            }
            return null;
        });
    }
}
