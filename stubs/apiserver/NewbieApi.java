// Stand-in for the app's API server (see ApiServer): the home page's new-user task (core/getIndexTabTips' b, the
// entry's progress) and its dialog (core/getNewUserTaskTipsWindow): the newbie tasks of MineApi's mine.json and
// their state for the account, whose rewards MineApi's core/sendTaskResult gives.
package apiserver;

import com.callenia.baselibrary.bean.IndexTabOneYuanRepo;
import com.callenia.baselibrary.bean.NewUserTaskWindowRepo;
import com.callenia.baselibrary.bean.OneYuanTaskInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

final class NewbieApi {
    private NewbieApi() {
    }

    /** The newbie tasks as the dialog's rows (OneYuanTaskInfo): a id, b title, c what to do, e the reward, f 0 to do, 1 to take, 2 taken, g the page to go to. */
    static JsonArray tasks(State st, Account me) {
        MineApi.Data d = st.area(MineApi.Data.class);
        JsonArray out = new JsonArray();
        synchronized (d) {
            Set<String> taken = d.rewarded.getOrDefault(me.id, Set.of());
            for (JsonElement e : d.config.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!"newbie".equals(t.get("kind").getAsString())) continue;
                JsonObject task = Bean.of(OneYuanTaskInfo.class);
                task.add("a", t.get("id"));
                task.add("b", t.get("title"));
                task.add("c", t.get("desc"));
                task.addProperty("e", "+" + t.get("coins").getAsInt() + "金币");
                task.addProperty("f", taken.contains(MineApi.rewardKey(t)) ? 2 : MineApi.done(st, d, me, t.get("done").getAsString()) ? 1 : 0);
                task.add("g", t.get("jump"));
                out.add(task);
            }
        }
        return out;
    }

    /** The home page's entry (IndexTabOneYuanRepo): shown while a reward is left, the coins of all, the tasks taken of all. */
    static JsonObject entry(State st, Account me) {
        JsonArray tasks = tasks(st, me);
        int taken = 0, coins = 0;
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("f").getAsInt() == 2) taken++;
            coins += Integer.parseInt(t.get("e").getAsString().replaceAll("\\D", ""));
        }
        JsonObject o = Bean.of(IndexTabOneYuanRepo.class);
        o.addProperty("visible", taken < tasks.size());
        o.addProperty("amount", String.valueOf(coins));
        o.addProperty("unit", "金币");
        o.addProperty("current", taken);
        o.addProperty("target", tasks.size());
        return o;
    }

    static void register(ApiServer s) {
        // The new-user task dialog (UserId a = me): a the tasks, b the title.
        s.on("core/getNewUserTaskTipsWindow", call -> {
            Account me = call.me();
            JsonObject o = Bean.of(NewUserTaskWindowRepo.class);
            o.add("a", tasks(call.state(), me));
            o.addProperty("b", "新人任务");
            return o;
        });
    }
}
