// Stand-in for the app's API server (see ApiServer): families: creating, joining, the family chat's server side, settings, members, red packs.
// A family's chat is an IM group of the same id, which this part keeps in step with the family's members
// through the IM stand-in's server side (V2TIMLocalService.setGroup), and to which it sends the family's
// tip and gift messages. Seed families (owned by seed users) and the family gift list: families.json.
package apiserver;

import com.callenia.baselibrary.bean.CheckCreateFamilyRepo;
import com.callenia.baselibrary.bean.CreateFamilyRepo;
import com.callenia.baselibrary.bean.FamilyGuideRepo;
import com.callenia.baselibrary.bean.FamilyImPageInfoData;
import com.callenia.baselibrary.bean.FamilyShareInfoRepo;
import com.callenia.baselibrary.bean.FamilyTabInfo;
import com.callenia.baselibrary.bean.FamilyTabListRsp;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.JoinGroupInviteRepo;
import com.callenia.baselibrary.bean.JoinGroupRepo;
import com.callenia.baselibrary.bean.SearchFamilyRepo;
import com.callenia.baselibrary.bean.getFamilyOnlineListBean;
import com.callenia.baselibrary.bean.getFamilyOnlineListData;
import com.callenia.baselibrary.bean.getHistoryUnclaimedRedPackageData;
import com.daltavia.module_mine.bean.FamilyHomeBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMLocalService;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FamilyApi {
    private FamilyApi() {
    }

    /** Roles in a family. */
    static final int OWNER = 10, DEPUTY = 20, ELDER = 30, MEMBER = 40;
    /** The join answer's code when the family asks for an application first. */
    static final int MUST_APPLY = 19;

    static final class Family {
        final String id;
        long owner;
        String name;
        String sign;
        String notice;
        /** Joining asks the family first (applyJoinFamily, then a manager's audit). */
        boolean audit;
        final long created = System.currentTimeMillis();
        /** When something last happened in the family (a join, a gift, a red pack). */
        long active = created;
        /** The coins given as gifts and red packs in the family. */
        long prestige;
        /** Members and their roles, in the order they joined. */
        final Map<Long, Integer> roles = new LinkedHashMap<>();
        final Map<Long, Long> joined = new HashMap<>();
        final Set<Long> muted = new LinkedHashSet<>();
        final Set<Long> blacklist = new LinkedHashSet<>();
        /** Members who turned the family's notifications off. */
        final Set<Long> quiet = new HashSet<>();
        /** Applications to join: the applicant and when. */
        final Map<Long, Long> applies = new LinkedHashMap<>();
        /** The day each member last signed in. */
        final Map<Long, String> signed = new HashMap<>();
        /** Each member's @all messages: the day and how many that day. */
        final Map<Long, String> atAllDay = new HashMap<>();
        final Map<Long, Integer> atAllCount = new HashMap<>();

        Family(String id) {
            this.id = id;
        }

        int role(long user) {
            Integer r = roles.get(user);
            return r == null ? 0 : r;
        }

        int level() {
            return (int) Math.min(10, 1 + prestige / 1000);
        }
    }

    /** A red pack sent in a family: its coins split among count grabs. */
    static final class RedPack {
        final String id;
        final String family;
        final long sender;
        final long coins;
        final int count;
        final long time = System.currentTimeMillis();
        /** Who grabbed it and how many coins, in order. */
        final Map<Long, Long> grabs = new LinkedHashMap<>();
        String msgId = "";

        RedPack(String id, String family, long sender, long coins, int count) {
            this.id = id;
            this.family = family;
            this.sender = sender;
            this.coins = coins;
            this.count = count;
        }

        long left() {
            long left = coins;
            for (long c : grabs.values()) left -= c;
            return left;
        }
    }

    static final class Data {
        final State st;
        final JsonObject seed;
        final Map<String, Family> families = new LinkedHashMap<>();
        final Map<String, RedPack> redPacks = new LinkedHashMap<>();
        int nextId = 100001;

        Data(State st) {
            this.st = st;
            seed = State.read("families.json").getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("families")) {
                JsonObject o = e.getAsJsonObject();
                Family f = new Family(o.get("id").getAsString());
                f.owner = o.get("owner").getAsLong();
                f.name = o.get("name").getAsString();
                f.sign = o.get("sign").getAsString();
                f.notice = o.get("notice").getAsString();
                f.audit = o.get("audit").getAsBoolean();
                f.roles.put(f.owner, OWNER);
                f.joined.put(f.owner, f.created);
                for (JsonElement m : o.getAsJsonArray("members")) {
                    f.roles.put(m.getAsLong(), MEMBER);
                    f.joined.put(m.getAsLong(), f.created);
                }
                families.put(f.id, f);
                nextId = Math.max(nextId, Integer.parseInt(f.id) + 1);
                syncGroup(f);
            }
        }

        /** The family the user is in, or null. */
        Family of(long user) {
            for (Family f : families.values()) if (f.roles.containsKey(user)) return f;
            return null;
        }

        Family get(String id) throws ApiServer.Refusal {
            Family f = families.get(id);
            if (f == null) throw new ApiServer.Refusal(1, "家族不存在或已解散");
            return f;
        }
    }

    /** The family's IM group, with its members and who of them is muted. */
    static void syncGroup(Family f) {
        List<String> members = new ArrayList<>();
        for (long id : f.roles.keySet()) members.add(String.valueOf(id));
        List<String> muted = new ArrayList<>();
        for (long id : f.muted) muted.add(String.valueOf(id));
        V2TIMLocalService.get().setGroup(f.id, f.name, members, muted);
    }

    /** A custom message to the family's group in the user's name (0: the family's own); its IM id. */
    static String send(State st, Family f, long from, JsonObject custom) {
        Account a = st.account(from);
        com.tencent.imsdk.v2.V2TIMMessage msg = V2TIMManager.getMessageManager()
                .createCustomMessage(custom.toString().getBytes(StandardCharsets.UTF_8));
        V2TIMLocalService.get().receiveGroup(f.id, String.valueOf(from), a == null ? f.name : a.nick, a == null ? "" : a.avatar, msg);
        return msg.getMsgID() == null ? "" : msg.getMsgID();
    }

    /** A tip in the family's chat: what the acting user reads, and what the others read. */
    static void tip(State st, Family f, long from, String senderTip, String otherTip) {
        JsonObject body = new JsonObject();
        body.addProperty("senderTip", senderTip);
        body.addProperty("otherTip", otherTip);
        JsonObject custom = new JsonObject();
        custom.addProperty("type", "Family:Biz:Tip");
        custom.add("body", body);
        send(st, f, from, custom);
    }

    static String nick(State st, long id) {
        Account a = st.account(id);
        return a == null ? String.valueOf(id) : a.nick;
    }

    /** A family as the plaza, the search and the user's family card show it (FamilyTabInfo). */
    static JsonObject tabInfo(State st, Family f) {
        JsonObject o = Bean.of(FamilyTabInfo.class);
        Account owner = st.account(f.owner);
        o.addProperty("a", f.id);
        o.addProperty("b", f.name);
        o.addProperty("c", owner == null ? "" : owner.avatar);
        o.addProperty("d", String.valueOf(f.roles.size()));
        o.addProperty("e", String.valueOf(f.level()));
        o.addProperty("f", String.valueOf(f.prestige));
        o.addProperty("g", f.sign);
        JsonArray tags = new JsonArray();
        int men = 0;
        for (long id : f.roles.keySet()) {
            Account a = st.account(id);
            if (a != null && a.sex == 1) men++;
        }
        tags.add("男" + men + " 女" + (f.roles.size() - men));
        o.add("h", tags);
        o.addProperty("i", String.valueOf(f.level()));
        o.addProperty("j", f.id);
        return o;
    }

    /** One page (from 1) of families as FamilyTabListRsp/SearchFamilyRepo: a the page, d the page count, e the page. */
    static JsonObject page(State st, Class<?> bean, List<Family> list, int page, int size) {
        size = size <= 0 ? 20 : size;
        page = Math.max(1, page);
        JsonObject o = Bean.of(bean);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) items.add(tabInfo(st, list.get(i)));
        o.add("a", items);
        o.addProperty("d", Math.max(1, (list.size() + size - 1) / size));
        o.addProperty("e", page);
        return o;
    }

    /** Puts the user in the family as a member and tells the family's chat. */
    static void join(State st, Family f, long user) {
        f.roles.put(user, MEMBER);
        f.joined.put(user, System.currentTimeMillis());
        f.applies.remove(user);
        f.active = System.currentTimeMillis();
        syncGroup(f);
        tip(st, f, user, "你加入了家族", nick(st, user) + " 加入了家族");
    }

    /** A done request's answer with a message that the app shows (code 0). */
    static ApiServer.Refusal told(String msg, Object data) {
        return new ApiServer.Refusal(0, msg, data);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static void register(ApiServer s) {
        // The home page's tab lists, as far as families go: the family plaza is open on the entertainment
        // page (f) with its tabs (e). The home tabs (a, b, c) are the home page's part (UserApi), not answered
        // here: on joining the two, this endpoint's e and f go into UserApi's answer and this one goes.
        s.on("core/getIndexTab", call -> {
            call.me();
            JsonObject o = Bean.of(HomeTabObjectList.class);
            JsonArray tabs = new JsonArray();
            for (JsonElement e : call.state().area(Data.class).seed.getAsJsonArray("plazaTabs")) tabs.add(e.deepCopy());
            o.add("e", tabs);
            o.addProperty("f", true);
            return o;
        });
        // Whether the user may create a family: not while in one.
        s.on("core/checkCreateFamily", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                if (d.of(me.id) != null) throw new ApiServer.Refusal(1, "你已加入家族，不能再创建家族");
            }
            return Bean.of(CheckCreateFamilyRepo.class);
        });
        // b the name, c the sign; the creator owns the new family and its chat; d the new family's id.
        s.on("core/createFamily", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            String name = call.str("b").trim();
            if (name.isEmpty()) throw new ApiServer.Refusal(1, "请输入家族名称");
            if (name.length() > 10) throw new ApiServer.Refusal(1, "家族名称最多10个字");
            Family f;
            synchronized (d) {
                if (d.of(me.id) != null) throw new ApiServer.Refusal(1, "你已加入家族，不能再创建家族");
                for (Family other : d.families.values()) {
                    if (other.name.equals(name)) throw new ApiServer.Refusal(1, "该家族名称已被使用");
                }
                f = new Family(String.valueOf(d.nextId++));
                f.owner = me.id;
                f.name = name;
                f.sign = call.str("c").trim();
                f.notice = "";
                f.roles.put(me.id, OWNER);
                f.joined.put(me.id, f.created);
                d.families.put(f.id, f);
                syncGroup(f);
                tip(st, f, me.id, "你创建了家族「" + f.name + "」", me.nick + " 创建了家族「" + f.name + "」");
            }
            JsonObject o = Bean.of(CreateFamilyRepo.class);
            o.addProperty("d", f.id);
            return o;
        });
        // A family's home page: f its name, g its id and size, n its sign, i its notice, h open to join without applying.
        s.on("core/familyHomePage", call -> {
            call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = d.get(call.str("b"));
                JsonObject o = Bean.of(FamilyHomeBean.class);
                o.addProperty("a", Integer.parseInt(f.id));
                o.addProperty("f", f.name);
                o.addProperty("g", "家族ID:" + f.id + "  " + f.roles.size() + "人  族长:" + nick(st, f.owner));
                o.addProperty("h", !f.audit);
                o.addProperty("i", f.notice);
                o.addProperty("n", f.sign);
                return o;
            }
        });
        // The plaza's guide: c whether the user may create a family (not while in one); no recommended family.
        s.on("core/familyGuide", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(FamilyGuideRepo.class);
            synchronized (d) {
                o.addProperty("c", d.of(me.id) == null);
            }
            return o;
        });
        // The user's own family (FamilyTabInfo), none when not in one.
        s.on("core/getUserFamilyInfo", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Family f = d.of(me.id);
                return f == null ? null : tabInfo(call.state(), f);
            }
        });
        // a the words (in the name, or the id), b the page, c its size.
        s.on("core/searchFamilyList", call -> {
            call.me();
            Data d = call.state().area(Data.class);
            String words = call.str("a").trim().toLowerCase();
            if (words.isEmpty()) throw new ApiServer.Refusal(1, "请输入家族名称或ID");
            synchronized (d) {
                List<Family> found = new ArrayList<>();
                for (Family f : d.families.values()) {
                    if (f.id.equals(words) || f.name.toLowerCase().contains(words)) found.add(f);
                }
                return page(call.state(), SearchFamilyRepo.class, found, call.integer("b"), call.integer("c"));
            }
        });
        // The plaza's tabs (b): 1 recommended (most prestige, then most members), 2 active (latest activity
        // first), 3 newest; c the page, d its size.
        s.on("core/familyTabList", call -> {
            call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                List<Family> list = new ArrayList<>(d.families.values());
                switch (call.integer("b")) {
                    case 2:
                        list.sort(Comparator.comparingLong((Family f) -> f.active).reversed());
                        break;
                    case 3:
                        list.sort(Comparator.comparingLong((Family f) -> f.created).reversed()
                                .thenComparing(Comparator.comparing((Family f) -> Integer.parseInt(f.id)).reversed()));
                        break;
                    default:
                        list.sort(Comparator.comparingLong((Family f) -> f.prestige).reversed()
                                .thenComparing(Comparator.comparingInt((Family f) -> f.roles.size()).reversed()));
                }
                return page(call.state(), FamilyTabListRsp.class, list, call.integer("c"), call.integer("d"));
            }
        });
        // b the family. An open family takes the user at once (d: the family to open); one that audits
        // answers MUST_APPLY with the question to ask (d).
        s.on("core/joinFamily", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = d.get(call.str("b"));
                checkJoin(d, f, me);
                JsonObject o = Bean.of(JoinGroupRepo.class);
                if (f.audit) {
                    o.addProperty("c", f.id);
                    o.addProperty("d", "加入「" + f.name + "」需要族长或管理员同意，是否申请加入？");
                    throw new ApiServer.Refusal(MUST_APPLY, "", o);
                }
                join(st, f, me.id);
                o.addProperty("c", f.id);
                o.addProperty("d", f.id);
                return o;
            }
        });
        // Joining through an invitation takes the user without an application; a the family.
        s.on("core/joinFamilyFromInvite", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = d.get(call.str("b"));
                checkJoin(d, f, me);
                join(st, f, me.id);
                JsonObject o = Bean.of(JoinGroupInviteRepo.class);
                o.addProperty("a", f.id);
                return o;
            }
        });
        // An application to a family that audits; its managers see it in the application list.
        s.on("core/applyJoinFamily", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = d.get(call.str("b"));
                checkJoin(d, f, me);
                if (f.applies.containsKey(me.id)) throw new ApiServer.Refusal(1, "已申请，请等待审核");
                f.applies.put(me.id, System.currentTimeMillis());
                JsonObject body = new JsonObject();
                body.addProperty("userId", me.id);
                body.addProperty("userNickname", me.nick);
                JsonObject custom = new JsonObject();
                custom.addProperty("type", "Family:Biz:JoinApply");
                custom.add("body", body);
                send(st, f, 0, custom);
            }
            throw told("申请已发送，请等待审核", null);
        });
        // The family chat page: c the name, d the user's notifications off, e the user's role, f signed in
        // today, k the @all option while some are left today, u the notice, z the notice button.
        s.on("core/getFamilyImPageInfo", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Family f = d.get(call.str("b"));
                if (!f.roles.containsKey(me.id)) throw new ApiServer.Refusal(1, "你不在该家族");
                JsonObject o = Bean.of(FamilyImPageInfoData.class);
                o.addProperty("b", true);
                o.addProperty("c", f.name);
                o.addProperty("d", f.quiet.contains(me.id));
                o.addProperty("e", f.role(me.id));
                o.addProperty("f", today().equals(f.signed.get(me.id)));
                o.add("k", atAllOptions(d, f, me.id));
                o.addProperty("m", f.name);
                o.addProperty("t", false);
                o.addProperty("u", f.notice);
                JsonArray z = new JsonArray();
                JsonObject notice = new JsonObject();
                notice.addProperty("a", "");
                notice.addProperty("b", "公告");
                notice.addProperty("c", 2);
                notice.addProperty("d", 0);
                z.add(notice);
                o.add("z", z);
                return o;
            }
        });
        // Who of the family is online: the server knows the asking member is.
        s.on("core/getFamilyOnlineList", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(getFamilyOnlineListData.class);
            synchronized (d) {
                Family f = d.get(call.str("b"));
                JsonArray list = new JsonArray();
                if (f.roles.containsKey(me.id)) {
                    JsonObject m = Bean.of(getFamilyOnlineListBean.class);
                    m.addProperty("userId", me.id);
                    m.addProperty("avatar", me.avatar);
                    m.addProperty("onlineStatus", 1);
                    list.add(m);
                }
                o.add("a", list);
                o.addProperty("b", list.size());
            }
            return o;
        });
        // No share service here: the share button stays hidden.
        s.on("core/familyShareInfo", call -> {
            call.me();
            return Bean.of(FamilyShareInfoRepo.class);
        });
        // The family's red packs the user hasn't grabbed and that have coins left, oldest first.
        s.on("core/getHistoryUnclaimedRedPackage", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(getHistoryUnclaimedRedPackageData.class);
            JsonArray list = new JsonArray();
            synchronized (d) {
                for (RedPack r : d.redPacks.values()) {
                    if (!r.family.equals(call.str("b")) || r.grabs.containsKey(me.id) || r.grabs.size() >= r.count) continue;
                    JsonObject item = new JsonObject();
                    Account sender = call.state().account(r.sender);
                    item.addProperty("a", r.id);
                    item.addProperty("c", sender == null ? "" : sender.avatar);
                    item.addProperty("d", r.msgId);
                    list.add(item);
                }
            }
            o.add("a", list);
            return o;
        });
    }

    /** Refuses a join or application that can't be: already in a family, or on the family's blacklist. */
    static void checkJoin(Data d, Family f, Account me) throws ApiServer.Refusal {
        if (f.roles.containsKey(me.id)) throw new ApiServer.Refusal(1, "你已在该家族");
        if (d.of(me.id) != null) throw new ApiServer.Refusal(1, "你已加入其他家族");
        if (f.blacklist.contains(me.id)) throw new ApiServer.Refusal(1, "你已被该家族拉黑，无法加入");
    }

    /** The @all option (a 1) for owners, deputies and elders while their messages today last. */
    static JsonArray atAllOptions(Data d, Family f, long user) {
        JsonArray k = new JsonArray();
        int role = f.role(user);
        if (role == 0 || role > ELDER) return k;
        int left = d.seed.get("atAllPerDay").getAsInt() - (today().equals(f.atAllDay.get(user)) ? f.atAllCount.get(user) : 0);
        if (left <= 0) return k;
        JsonObject o = new JsonObject();
        o.addProperty("a", 1);
        o.addProperty("b", "@全体成员（今日剩余" + left + "次）");
        k.add(o);
        return k;
    }
}
