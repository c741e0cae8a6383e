// Stand-in for the app's API server (see ApiServer): what the app reports and the server keeps: help and
// feedback (core/reportUser), a man's consent to be recommended to women (core/sendHuaWeiAuthor: despite its
// name the app's own consent, no outside service) and a live room's shares (core/sendShare).
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportApi {
    /** The shortest feedback text the help page lets through. */
    static final int MIN_FEEDBACK = 10;

    private ReportApi() {
    }

    /** What the part keeps: the reports in the order they came, each user's consent, each room's shares. */
    public static final class Data {
        public final List<JsonObject> reports = new ArrayList<>();
        public final Map<Long, Integer> consents = new HashMap<>();
        public final Map<Long, List<JsonObject>> shares = new HashMap<>();

        Data(State st) {
        }
    }

    static void register(ApiServer s) {
        // A report (Report: a me, b about whom, 0 none; c the reasons ticked, joined by "#"; d the text; e the
        // pictures' names as uploaded to feedback/, joined by "#"; f the kind, 2 the help page's feedback).
        s.on("core/reportUser", call -> {
            Account me = SettingsApi.me(call);
            long about = call.num("b");
            if (about == me.id) throw new ApiServer.Refusal(1, "不能举报自己");
            if (about != 0 && call.state().account(about) == null) throw new ApiServer.Refusal(1, "用户不存在");
            String text = call.str("d").trim();
            if (call.integer("f") == 2 && text.length() < MIN_FEEDBACK) throw new ApiServer.Refusal(1, "请描述你遇到的问题");
            List<String> pictures = new ArrayList<>();
            for (String name : call.str("e").split("#")) {
                if (!name.trim().isEmpty()) pictures.add(VerifyApi.uploaded(call.state(), me, "feedback/", name.trim()));
            }
            JsonObject r = new JsonObject();
            r.addProperty("user", me.id);
            r.addProperty("about", about);
            r.addProperty("kind", call.integer("f"));
            r.addProperty("reasons", call.str("c"));
            r.addProperty("text", text);
            r.add("pictures", DynamicApi.strings(pictures));
            r.addProperty("time", System.currentTimeMillis());
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.reports.add(r);
            }
            return null;
        });
        // The consent to be recommended to women (RequestDataOne: a me, b 1 yes, 0 no).
        s.on("core/sendHuaWeiAuthor", call -> {
            Account me = SettingsApi.me(call);
            int consent = call.integer("b");
            if (consent != 0 && consent != 1) throw new ApiServer.Refusal(1, "参数错误");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.consents.put(me.id, consent);
            }
            return null;
        });
        // A share of a live room on air (UpdateLinkReq: userId me, liveId the room (its host's id), aid the
        // friend shared with, "0" none).
        s.on("core/sendShare", call -> {
            Account me = SettingsApi.me(call, "userId");
            long room = call.num("liveId");
            if (!RoomApi.onAir(call.state(), room)) throw new ApiServer.Refusal(1, "主播已下播");
            JsonObject share = new JsonObject();
            share.addProperty("user", me.id);
            share.addProperty("friend", call.num("aid"));
            share.addProperty("time", System.currentTimeMillis());
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.shares.computeIfAbsent(room, k -> new ArrayList<>()).add(share);
            }
            return null;
        });
    }
}
