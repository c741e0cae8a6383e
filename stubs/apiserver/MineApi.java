// Stand-in for the app's API server (see ApiServer): my page: profile editing, album, video cover, voice sign, relations, guard and rank lists, daily reward and tasks, remark name.
package apiserver;

import com.callenia.baselibrary.bean.AlbumInfo;
import com.callenia.baselibrary.bean.AlbumItemInfo;
import com.callenia.baselibrary.bean.EditUserDetailInfo;
import com.callenia.baselibrary.bean.GuardRecordInfo;
import com.callenia.baselibrary.bean.GuardRecordList;
import com.callenia.baselibrary.bean.HelloContentAdviceList;
import com.callenia.baselibrary.bean.MyLoveInfo;
import com.callenia.baselibrary.bean.MyLoveList;
import com.callenia.baselibrary.bean.Relation;
import com.callenia.baselibrary.bean.RelationList;
import com.callenia.baselibrary.bean.myVideoCoverList;
import com.callenia.baselibrary.bean.myVideoCoverListdate;
import com.callenia.baselibrary.bean.randomSelfIntroduceData;
import com.callenia.baselibrary.bean.refreshHello2;
import com.callenia.baselibrary.bean.visiter;
import com.callenia.baselibrary.bean.visiterList;
import com.daltavia.pins_mine.bean.RelationBean;
import com.daltavia.pins_mine.bean.RelationListBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMLocalService;

import com.callenia.baselibrary.bean.SignInfo;
import com.callenia.baselibrary.bean.SignItem;
import com.callenia.baselibrary.bean.TaskInfo;
import com.callenia.baselibrary.bean.TaskInfoResponds;
import com.callenia.baselibrary.bean.TaskResponds;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

final class MineApi {
    private MineApi() {
    }

    /** Users a page of the relation and visitor lists holds. */
    static final int PAGE_SIZE = 20;
    /** Photos an album holds, video covers a user keeps (the cover page's own limit). */
    static final int ALBUM_MAX = 30;
    static final int COVERS_MAX = 5;

    /** One picture of an album (AlbumItemInfo: a id, b address, c state) or one video cover (a id, b video, c picture, d state). */
    static final class Item {
        final long id;
        final String file;
        final String picture;
        int state;

        Item(long id, String file, String picture, int state) {
            this.id = id;
            this.file = file;
            this.picture = picture;
            this.state = state;
        }
    }

    /** What my page keeps per account; mine.json: the texts the pages offer by kind (1: to read for a voice sign), the self-introduction examples. */
    static final class Data {
        final JsonObject config = State.read("mine.json").getAsJsonObject();
        long nextId = 1;
        final Map<Long, List<Item>> albums = new HashMap<>();
        final Map<Long, List<Item>> covers = new HashMap<>();
        /** The voice sign: the uploaded file's key and its length in seconds. */
        final Map<Long, String> voices = new HashMap<>();
        final Map<Long, Integer> voiceSeconds = new HashMap<>();
        /** The self-introduction (text, picture key). */
        final Map<Long, String[]> intros = new HashMap<>();
        /** Who opened whose person page: visited -> visitor -> last time, newest last. */
        final Map<Long, LinkedHashMap<Long, Long>> visits = new HashMap<>();
        /** The visits since I last looked at my visitors. */
        final Map<Long, Integer> unseenVisits = new HashMap<>();
        /** The daily sign: the day signed last and the days signed in a row (one week of rewards, then anew). */
        final Map<Long, LocalDate> lastSign = new HashMap<>();
        final Map<Long, Integer> signDays = new HashMap<>();
        /** Guards: who guards whom (guarded -> guard -> until, ms). */
        final Map<Long, Map<Long, Long>> guards = new HashMap<>();
        /** The remarks given to others: owner -> user -> remark. */
        final Map<Long, Map<Long, String>> remarks = new HashMap<>();
        /** The task rewards taken: a newbie task's id, a daily task's id@day. */
        final Map<Long, Set<String>> rewarded = new HashMap<>();

        Data(State st) {
        }

        List<Item> album(long id) {
            return albums.computeIfAbsent(id, k -> new ArrayList<>());
        }

        List<Item> covers(long id) {
            return covers.computeIfAbsent(id, k -> new ArrayList<>());
        }
    }

    /**
     * The relation lists that other parts of the server keep (4 the blacklist, 5 close friends): they hand theirs
     * in here when they register; a type nobody keeps lists nobody.
     */
    static final Map<Integer, BiFunction<State, Account, List<Account>>> OTHER_LISTS = new HashMap<>();

    /** A visit to a person page (the person page's request calls this): a user's own page is no visit. */
    static void visited(State st, Account visitor, long visited) {
        if (visitor.id == visited || st.account(visited) == null) return;
        Data d = st.area(Data.class);
        synchronized (d) {
            LinkedHashMap<Long, Long> mine = d.visits.computeIfAbsent(visited, k -> new LinkedHashMap<>());
            mine.remove(visitor.id);
            mine.put(visitor.id, System.currentTimeMillis());
            d.unseenVisits.merge(visited, 1, Integer::sum);
        }
    }

    /** A guard for some days (the part where a guard is opened calls this). */
    static void guard(State st, Account guard, long guarded, int days) {
        Data d = st.area(Data.class);
        synchronized (d) {
            Map<Long, Long> mine = d.guards.computeIfAbsent(guarded, k -> new LinkedHashMap<>());
            long from = Math.max(System.currentTimeMillis(), mine.getOrDefault(guard.id, 0L));
            mine.put(guard.id, from + days * 24L * 3600 * 1000);
        }
    }

    /** Those who guard the user now. */
    static List<Account> guardsOf(State st, Data d, long id) {
        List<Account> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : d.guards.getOrDefault(id, Map.of()).entrySet()) {
            if (e.getValue() > System.currentTimeMillis() && st.account(e.getKey()) != null) out.add(st.account(e.getKey()));
        }
        return out;
    }

    /** My album's pictures (the person page shows them too). */
    static List<String> photos(State st, Account a) {
        Data d = st.area(Data.class);
        List<String> out = new ArrayList<>();
        synchronized (d) {
            for (Item i : d.album(a.id)) out.add(i.file);
        }
        return out;
    }

    /** The video cover the user uses (the keys of its video and picture), null without one (the dating pages list it). */
    static String[] videoCover(State st, Account a) {
        Data d = st.area(Data.class);
        synchronized (d) {
            for (Item i : d.covers(a.id)) if (i.state == 2) return new String[]{i.file, i.picture};
        }
        return null;
    }

    /** The length of the user's voice sign in seconds, 0 without one (the person page shows it). */
    static int voiceSeconds(State st, Account a) {
        Data d = st.area(Data.class);
        synchronized (d) {
            return d.voiceSeconds.getOrDefault(a.id, 0);
        }
    }

    /** The ids that follow the user. */
    static List<Account> fans(State st, Account a) {
        List<Account> out = new ArrayList<>();
        for (Account b : st.accounts()) if (b.follows.contains(a.id)) out.add(b);
        return out;
    }

    /** One relation list: 1 friends (we follow each other), 2 those I follow, 3 those who follow me; others as their part keeps them. */
    static List<Account> relation(State st, Account me, int type) {
        List<Account> out = new ArrayList<>();
        switch (type) {
            case 1:
                for (Account a : fans(st, me)) if (me.follows.contains(a.id)) out.add(a);
                return out;
            case 2:
                for (long id : me.follows) if (st.account(id) != null) out.add(st.account(id));
                return out;
            case 3:
                return fans(st, me);
            default:
                BiFunction<State, Account, List<Account>> other = OTHER_LISTS.get(type);
                return other == null ? out : other.apply(st, me);
        }
    }

    /** A page (from 1) of a list, newest first. */
    static <T> List<T> page(List<T> all, int page) {
        List<T> out = new ArrayList<>();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < Math.min(all.size(), Math.max(page, 1) * PAGE_SIZE); i++) out.add(all.get(i));
        return out;
    }

    static int pages(int size) {
        return Math.max(1, (size + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** An uploaded file's key that holds what this user uploaded: the app names its uploads <folder><user>_<name>. */
    static String uploaded(State st, Account me, String folder, String key) throws ApiServer.Refusal {
        String name = key.startsWith(folder) ? key : folder + me.id + "_" + key;
        if (!name.startsWith(folder + me.id + "_")) throw new ApiServer.Refusal(1, "文件不存在");
        try {
            if (st.files.get(name) == null) throw new ApiServer.Refusal(1, "文件上传失败，请重新上传");
        } catch (java.io.IOException e) {
            throw new ApiServer.Refusal(1, "文件上传失败，请重新上传");
        }
        return name;
    }

    /** Days signed in a row, today's sign counted; 0 once a day was missed or the week of rewards is over. */
    static int signDays(Data d, long id) {
        LocalDate last = d.lastSign.get(id);
        if (last == null || last.isBefore(LocalDate.now().minusDays(1))) return 0;
        int days = d.signDays.getOrDefault(id, 0);
        return last.isBefore(LocalDate.now()) && days >= d.config.getAsJsonArray("sign").size() ? 0 : days;
    }

    /** Whether a task of mine.json is done (its "done": what of my profile or my day it looks at). */
    static boolean done(State st, Data d, Account me, String what) {
        switch (what) {
            case "avatar":
                return !me.avatar.isEmpty();
            case "profile":
                return !me.profession.isEmpty() && !me.sign.isEmpty();
            case "album":
                return !d.album(me.id).isEmpty();
            case "voice":
                return d.voices.containsKey(me.id);
            case "cover":
                return !d.covers(me.id).isEmpty();
            case "signed":
                return LocalDate.now().equals(d.lastSign.get(me.id));
            case "visited":
                long today = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                for (Map<Long, Long> visitors : d.visits.values()) {
                    Long at = visitors.get(me.id);
                    if (at != null && at >= today) return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** The reward key of a task: once for a newbie task, once a day for a daily one. */
    static String rewardKey(JsonObject task) {
        return task.get("id").getAsInt() + ("daily".equals(task.get("kind").getAsString()) ? "@" + LocalDate.now() : "");
    }

    static void register(ApiServer s) {
        // The edit page's own info: the page reads the profile from the person page (core/getPersonaHome) and this
        // only for being there; nothing of it is read.
        s.on("core/getEditDetailInfo", call -> {
            call.me();
            return Bean.of(EditUserDetailInfo.class);
        });
        // One field of my profile (ModifyUserInfo): b nickname, c avatar, f true-love vow (my signature), o profession.
        s.on("core/modifyUserInfo", call -> {
            Account me = call.me();
            String nick = call.str("b").trim();
            if (call.params.has("b") && nick.isEmpty()) throw new ApiServer.Refusal(1, "请填写昵称");
            if (nick.length() > 10) throw new ApiServer.Refusal(1, "昵称最多10个字");
            if (call.str("f").length() > 40) throw new ApiServer.Refusal(1, "真爱宣言最多40个字");
            synchronized (call.state()) {
                if (!nick.isEmpty()) me.nick = nick;
                if (call.has("c")) me.avatar = call.str("c");
                if (call.has("f")) me.sign = call.str("f").trim();
                if (call.has("o")) me.profession = call.str("o").trim();
            }
            return null;
        });
        // A remark for another user (a me, b the user, c the remark: at most 10 characters, empty takes it back):
        // kept here and set with the IM service, whose friend info the app reads it from.
        s.on("core/checkRemarkNickname", call -> {
            Account me = call.me();
            Account other = call.state().account(call.num("b"));
            String remark = call.str("c").trim();
            if (other == null || other.id == me.id) throw new ApiServer.Refusal(1, "用户不存在");
            if (remark.length() > 10) throw new ApiServer.Refusal(1, "备注名最多10个字");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.remarks.computeIfAbsent(me.id, k -> new HashMap<>()).put(other.id, remark);
            }
            V2TIMLocalService.get().setFriendRemark(String.valueOf(me.id), String.valueOf(other.id), remark);
            return null;
        });
        // Whether I may write my self-introduction now: yes, once logged in.
        s.on("core/introduceCheck", call -> {
            call.me();
            return null;
        });
        // The self-introduction (b text of at least 20 characters, c its picture: an upload or an example's).
        s.on("core/modifySelfIntroduction", call -> {
            Account me = call.me();
            String text = call.str("b").trim();
            if (text.length() < 20) throw new ApiServer.Refusal(1, "请输入不少于20字的自我介绍内容哟~");
            if (!call.has("c")) throw new ApiServer.Refusal(1, "请上传清晰的本人照片哟~");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.intros.put(me.id, new String[]{text, call.str("c")});
            }
            return null;
        });
        // An example self-introduction from mine.json, another each time (a text, c picture, d and e their titles).
        s.on("core/randomSelfIntroduce", call -> {
            call.me();
            JsonArray examples = call.state().area(Data.class).config.getAsJsonArray("introductions");
            JsonObject e = examples.get(new java.util.Random().nextInt(examples.size())).getAsJsonObject();
            JsonObject o = Bean.of(randomSelfIntroduceData.class);
            o.add("a", e.get("text"));
            o.addProperty("c", call.state().files.url(e.get("picture").getAsString()));
            return o;
        });

        // The album (a the pictures: a id, b address, c 1 shown), my uploads (c the names joined by #) and deleting one (b).
        s.on("core/getMyPhotoAlbumList", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonArray list = new JsonArray();
            synchronized (d) {
                for (Item i : d.album(me.id)) {
                    JsonObject o = Bean.of(AlbumItemInfo.class);
                    o.addProperty("a", i.id);
                    o.addProperty("b", i.file);
                    o.addProperty("c", i.state);
                    list.add(o);
                }
            }
            JsonObject o = Bean.of(AlbumInfo.class);
            o.add("a", list);
            return o;
        });
        s.on("core/uploadImg", call -> {
            Account me = call.me();
            List<String> names = new ArrayList<>();
            for (String name : call.str("c").split("#")) {
                if (!name.isEmpty()) names.add(call.state().files.url(uploaded(call.state(), me, "personal_img/", name)));
            }
            if (names.isEmpty()) throw new ApiServer.Refusal(1, "请选择照片");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (d.album(me.id).size() + names.size() > ALBUM_MAX) throw new ApiServer.Refusal(1, "相册最多" + ALBUM_MAX + "张照片");
                for (String url : names) d.album(me.id).add(new Item(d.nextId++, url, "", 1));
            }
            return null;
        });
        s.on("core/delMyPhotoAlbum", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (!d.album(me.id).removeIf(i -> i.id == call.num("b"))) throw new ApiServer.Refusal(1, "照片不存在");
            }
            return null;
        });

        // Video covers (a id, b the video's key, c its picture's key, d 1 kept, 2 in use): upload (b, c), use and delete (b the id).
        // Their answers are the whole HttpResult (refreshHello): a refusal with code 0 carries the message the page shows.
        s.on("core/myVideoCoverList", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonArray list = new JsonArray();
            synchronized (d) {
                for (Item i : d.covers(me.id)) {
                    JsonObject o = Bean.of(myVideoCoverListdate.class);
                    o.addProperty("a", i.id);
                    o.addProperty("b", i.file);
                    o.addProperty("c", i.picture);
                    o.addProperty("d", i.state);
                    list.add(o);
                }
            }
            JsonObject o = Bean.of(myVideoCoverList.class);
            o.add("a", list);
            return o;
        });
        s.on("core/uploadVideoCover", call -> {
            Account me = call.me();
            String video = uploaded(call.state(), me, "userVideoCover/", call.str("b"));
            String picture = uploaded(call.state(), me, "userVideoCover/", call.str("c"));
            Data d = call.state().area(Data.class);
            synchronized (d) {
                List<Item> covers = d.covers(me.id);
                if (covers.size() >= COVERS_MAX) throw new ApiServer.Refusal(1, "最多只能上传" + COVERS_MAX + "段视频哦");
                covers.add(new Item(d.nextId++, video, picture, covers.isEmpty() ? 2 : 1));
            }
            throw new ApiServer.Refusal(0, "上传成功");
        });
        s.on("core/useVideoCover", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Item chosen = null;
                for (Item i : d.covers(me.id)) if (i.id == call.num("b")) chosen = i;
                if (chosen == null) throw new ApiServer.Refusal(1, "视频不存在");
                for (Item i : d.covers(me.id)) i.state = i == chosen ? 2 : 1;
            }
            throw new ApiServer.Refusal(0, "设置成功");
        });
        s.on("core/delVideoCover", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                List<Item> covers = d.covers(me.id);
                boolean wasUsed = covers.stream().anyMatch(i -> i.id == call.num("b") && i.state == 2);
                if (!covers.removeIf(i -> i.id == call.num("b"))) throw new ApiServer.Refusal(1, "视频不存在");
                if (wasUsed && !covers.isEmpty()) covers.get(0).state = 2;
            }
            throw new ApiServer.Refusal(0, "删除成功");
        });

        // The texts a page offers (b the kind: 1 the voice sign page's to read aloud; mine.json's "advice"), and the recording (b its key, c seconds).
        s.on("im/getHelloContentAdviceList", call -> {
            call.me();
            JsonElement texts = call.state().area(Data.class).config.getAsJsonObject("advice").get(call.str("b"));
            JsonObject o = Bean.of(HelloContentAdviceList.class);
            o.add("a", texts == null ? new JsonArray() : texts);
            return o;
        });
        s.on("im/getuploadVoiceSign", call -> {
            Account me = call.me();
            String key = uploaded(call.state(), me, "voiceSign/", call.str("b"));
            int seconds = call.integer("c");
            if (seconds < 2 || seconds > 60) throw new ApiServer.Refusal(1, "语音签名需要2到60秒");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.voices.put(me.id, key);
                d.voiceSeconds.put(me.id, seconds);
            }
            // a and b: the task reward of a first voice sign (none here).
            return Bean.of(refreshHello2.class);
        });

        // The relation page's lists (b 1 friends, 2 those I follow, 3 those who follow me, 4 and 5 others' parts'; c page).
        s.on("core/myFollowList", call -> {
            Account me = call.me();
            List<Account> all = relation(call.state(), me, call.integer("b"));
            JsonArray list = new JsonArray();
            for (Account a : page(all, call.integer("c"))) {
                JsonObject o = Bean.of(RelationBean.class);
                o.addProperty("a", a.id);
                o.addProperty("b", a.nick);
                o.addProperty("c", a.avatar);
                o.addProperty("d", a.sex);
                o.addProperty("e", a.age());
                o.addProperty("f", fans(call.state(), a).size());
                o.addProperty("g", a.sign);
                o.addProperty("i", a.vip);
                o.addProperty("l", true);
                o.addProperty("m", true);
                list.add(o);
            }
            JsonObject o = Bean.of(RelationListBean.class);
            o.add("a", list);
            o.addProperty("b", PAGE_SIZE);
            o.addProperty("c", Math.max(call.integer("c"), 1));
            o.addProperty("d", pages(all.size()));
            return o;
        });
        // The same lists by id only (RelationActivity, RelationActivityNew): a the ids, c page, d pages.
        s.on("core/getRelationList", call -> {
            Account me = call.me();
            List<Account> all = relation(call.state(), me, call.integer("b"));
            JsonArray list = new JsonArray();
            for (Account a : page(all, call.integer("c"))) {
                JsonObject o = Bean.of(Relation.class);
                o.addProperty("a", a.id);
                list.add(o);
            }
            JsonObject o = Bean.of(RelationList.class);
            o.add("a", list);
            o.addProperty("c", Math.max(call.integer("c"), 1));
            o.addProperty("d", pages(all.size()));
            return o;
        });
        // Who opened my person page, the last visit first (b page; answer: a the ids, b pages, c page), and
        // having seen them.
        s.on("core/getvisiterList", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            List<Long> ids;
            synchronized (d) {
                ids = new ArrayList<>(d.visits.getOrDefault(me.id, new LinkedHashMap<>()).keySet());
            }
            java.util.Collections.reverse(ids);
            JsonArray list = new JsonArray();
            for (long id : page(ids, call.integer("b"))) {
                JsonObject o = Bean.of(visiter.class);
                o.addProperty("a", id);
                list.add(o);
            }
            JsonObject o = Bean.of(visiterList.class);
            o.add("a", list);
            o.addProperty("b", pages(ids.size()));
            o.addProperty("c", Math.max(call.integer("b"), 1));
            return o;
        });
        // Who guards me (GuardRecordList: a userId, name, icon; b page, c pages), and my couples (MyLoveList): those I
        // guard and those who guard me, a page of them with the page and the next one.
        s.on("core/requestGuard", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            List<Account> all;
            synchronized (d) {
                all = guardsOf(call.state(), d, me.id);
            }
            JsonArray list = new JsonArray();
            for (Account a : page(all, call.integer("b"))) {
                JsonObject o = Bean.of(GuardRecordInfo.class);
                o.addProperty("userId", a.id);
                o.addProperty("name", a.nick);
                o.addProperty("icon", a.avatar);
                list.add(o);
            }
            JsonObject o = Bean.of(GuardRecordList.class);
            o.add("a", list);
            o.addProperty("b", Math.max(call.integer("b"), 1));
            o.addProperty("c", pages(all.size()));
            return o;
        });
        s.on("core/myLoveListPage", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            List<Account> all;
            synchronized (d) {
                all = guardsOf(call.state(), d, me.id);
                for (Long guarded : d.guards.keySet()) {
                    Account a = call.state().account(guarded);
                    if (a != null && !all.contains(a) && guardsOf(call.state(), d, guarded).contains(me)) all.add(a);
                }
            }
            JsonArray list = new JsonArray();
            for (Account a : page(all, call.integer("b"))) {
                JsonObject o = Bean.of(MyLoveInfo.class);
                o.addProperty("uid", a.id);
                o.addProperty("nickname", a.nick);
                o.addProperty("avatar", a.avatar);
                list.add(o);
            }
            int page = Math.max(call.integer("b"), 1);
            JsonObject o = Bean.of(MyLoveList.class);
            o.add("list", list);
            o.addProperty("currentPage", page);
            o.addProperty("nextPage", Math.min(page + 1, pages(all.size())));
            return o;
        });
        s.on("core/initVisitor", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.unseenVisits.remove(me.id);
            }
            return null;
        });
        // The daily sign and the task lists (TaskResponds: b the sign, c the daily tasks, e the newbie tasks; a task's
        // g: 0 to do, 1 reward to take, 2 taken).
        s.on("core/requestTask", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(TaskResponds.class);
            synchronized (d) {
                JsonArray rewards = d.config.getAsJsonArray("sign");
                int days = signDays(d, me.id);
                boolean today = LocalDate.now().equals(d.lastSign.get(me.id));
                JsonObject sign = Bean.of(SignInfo.class);
                JsonArray items = new JsonArray();
                for (int i = 0; i < rewards.size(); i++) {
                    JsonObject item = Bean.of(SignItem.class);
                    item.addProperty("b", rewards.get(i).getAsJsonObject().get("coins").getAsInt() + "金币");
                    item.addProperty("d", i < days);
                    item.addProperty("e", today && i == days - 1);
                    item.addProperty("f", rewards.get(i).getAsJsonObject().get("icon").getAsString());
                    items.add(item);
                }
                sign.addProperty("a", !today);
                sign.addProperty("c", days);
                sign.addProperty("d", today);
                sign.add("g", items);
                sign.addProperty("j", "已连续签到" + days + "天");
                o.add("b", sign);
                JsonObject daily = new JsonObject();
                JsonObject newbie = new JsonObject();
                daily.add("b", new JsonArray());
                newbie.add("b", new JsonArray());
                Set<String> taken = d.rewarded.getOrDefault(me.id, Set.of());
                for (JsonElement e : d.config.getAsJsonArray("tasks")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject task = Bean.of(TaskInfo.class);
                    task.add("a", t.get("id"));
                    task.add("b", t.get("title"));
                    task.add("c", t.get("desc"));
                    task.addProperty("g", taken.contains(rewardKey(t)) ? 2 : done(call.state(), d, me, t.get("done").getAsString()) ? 1 : 0);
                    task.add("j", t.get("jump"));
                    task.addProperty("l", "+" + t.get("coins").getAsInt());
                    task.addProperty("n", "coin");
                    ("daily".equals(t.get("kind").getAsString()) ? daily : newbie).getAsJsonArray("b").add(task);
                }
                o.add("c", daily);
                o.add("e", newbie);
            }
            return o;
        });
        // Today's sign: the day's coins of the week's rewards go to my balance.
        s.on("core/requestDaySign", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (LocalDate.now().equals(d.lastSign.get(me.id))) throw new ApiServer.Refusal(1, "今天已经签到过了");
                int days = signDays(d, me.id) + 1;
                d.lastSign.put(me.id, LocalDate.now());
                d.signDays.put(me.id, days);
                synchronized (call.state()) {
                    me.coins += d.config.getAsJsonArray("sign").get(days - 1).getAsJsonObject().get("coins").getAsLong();
                }
            }
            return null;
        });
        // A task's reward (b the task): once it is done, its coins go to my balance (answer b: the unit, c the amount).
        s.on("core/sendTaskResult", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                JsonObject task = null;
                for (JsonElement e : d.config.getAsJsonArray("tasks")) if (e.getAsJsonObject().get("id").getAsLong() == call.num("b")) task = e.getAsJsonObject();
                if (task == null) throw new ApiServer.Refusal(1, "任务不存在");
                if (!done(call.state(), d, me, task.get("done").getAsString())) throw new ApiServer.Refusal(1, "任务还没有完成");
                if (!d.rewarded.computeIfAbsent(me.id, k -> new java.util.HashSet<>()).add(rewardKey(task))) throw new ApiServer.Refusal(1, "奖励已经领取过了");
                synchronized (call.state()) {
                    me.coins += task.get("coins").getAsLong();
                }
                JsonObject reward = new JsonObject();
                reward.addProperty("a", "");
                reward.addProperty("b", "金币");
                reward.add("c", task.get("coins"));
                reward.addProperty("d", "");
                reward.addProperty("e", "");
                JsonObject o = Bean.of(TaskInfoResponds.class);
                o.add("b", reward);
                return o;
            }
        });
    }
}
