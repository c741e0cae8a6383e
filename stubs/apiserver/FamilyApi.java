// Stand-in for the app's API server (see ApiServer): families: creating, joining, the family chat's server side, settings, members, red packs.
// A family's chat is an IM group of the same id, which this part keeps in step with the family's members
// through the IM stand-in's server side (V2TIMLocalService.setGroup), and to which it sends the family's
// tip and gift messages. Seed families (owned by seed users) and the family gift list: families.json.
package apiserver;

import com.callenia.baselibrary.bean.CheckCreateFamilyRepo;
import com.callenia.baselibrary.bean.FamilyGiftInfo;
import com.callenia.baselibrary.bean.FamilyGiftItem;
import com.callenia.baselibrary.bean.FamilyRecruitBonusEntranceRepo;
import com.callenia.baselibrary.bean.FamilyRedPackageInfoData;
import com.callenia.baselibrary.bean.GiveFamilyGiftRepo;
import com.callenia.baselibrary.bean.sendFamilyRedPackagePageData;
import com.callenia.baselibrary.bean.FamilyBlacklistInfo;
import com.callenia.baselibrary.bean.FamilyBlacklistRepo;
import com.callenia.baselibrary.bean.FamilyManagerInfo;
import com.callenia.baselibrary.bean.FamilyManagerItem;
import com.callenia.baselibrary.bean.FamilyMemberItem;
import com.callenia.baselibrary.bean.FamilyMemberListByRoleRepo;
import com.callenia.baselibrary.bean.FamilyMemberListRepo;
import com.callenia.baselibrary.bean.FamilySettingRepo;
import com.callenia.baselibrary.bean.FamilyUserDataInfoRepo;
import com.callenia.baselibrary.bean.executeFamilySignData;
import com.callenia.baselibrary.bean.sendFamilyAtAllData;
import com.callenia.baselibrary.bean.CreateFamilyRepo;
import com.callenia.baselibrary.bean.FamilyGuideRepo;
import com.callenia.baselibrary.bean.FamilyImPageInfoData;
import com.callenia.baselibrary.bean.FamilyShareInfoRepo;
import com.callenia.baselibrary.bean.FamilyTabInfo;
import com.callenia.baselibrary.bean.FamilyTabListRsp;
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
import com.tencent.imsdk.v2.V2TIMMessage;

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
        /** Applications to join, in the order made. */
        final List<Apply> applies = new ArrayList<>();
        /** Coins each member gave in the family: {member, time, coins}. */
        final List<long[]> given = new ArrayList<>();
        /** How many of each gift were given in the family (a wish gift's progress, FamilyBarApi). */
        final Map<Integer, Long> gifts = new HashMap<>();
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

        /** The applicant's application waiting for an answer, or null. */
        Apply waiting(long user) {
            for (Apply a : applies) if (a.user == user && a.status == Apply.WAITING) return a;
            return null;
        }

        /** What the member gave in the family in the last days (0: ever). */
        long givenBy(long user, int days) {
            long since = days == 0 ? 0 : System.currentTimeMillis() - days * 86400000L;
            long sum = 0;
            for (long[] g : given) if (g[0] == user && g[1] >= since) sum += g[2];
            return sum;
        }
    }

    /** An application to join a family: waiting, agreed or refused. */
    static final class Apply {
        static final int WAITING = 1, AGREED = 2, REFUSED = 3;
        final long id;
        final long user;
        final long time = System.currentTimeMillis();
        int status = WAITING;

        Apply(long id, long user) {
            this.id = id;
            this.user = user;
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
        long nextApply = 1;
        long nextRedPack = 1;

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

    /** A custom message to the family's group in the user's name (0: the family's own), under the given IM id (null: a new one). */
    static void send(State st, Family f, long from, String msgId, JsonObject custom) {
        send(st, f, from, msgId, V2TIMManager.getMessageManager().createCustomMessage(custom.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static void send(State st, Family f, long from, String msgId, V2TIMMessage msg) {
        Account a = st.account(from);
        V2TIMLocalService.get().receiveGroup(f.id, msgId, String.valueOf(from), a == null ? f.name : a.nick, a == null ? "" : a.avatar, msg);
    }

    /** A tip in the family's chat: what the acting user reads, and what the others read. */
    static void tip(State st, Family f, long from, String senderTip, String otherTip) {
        JsonObject body = new JsonObject();
        body.addProperty("senderTip", senderTip);
        body.addProperty("otherTip", otherTip);
        JsonObject custom = new JsonObject();
        custom.addProperty("type", "Family:Biz:Tip");
        custom.add("body", body);
        send(st, f, from, null, custom);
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

    /**
     * The home page's tab lists (HomeTabObjectList, UserApi's core/getIndexTab) as far as families go: the family
     * plaza is open on the entertainment page (f) with its tabs (e, families.json).
     */
    static void plaza(State st, JsonObject tabs) {
        JsonArray plazaTabs = new JsonArray();
        for (JsonElement e : st.area(Data.class).seed.getAsJsonArray("plazaTabs")) plazaTabs.add(e.deepCopy());
        tabs.add("e", plazaTabs);
        tabs.addProperty("f", true);
    }

    static void register(ApiServer s) {
        registerManaging(s);
        registerGifts(s);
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
        // The plaza's guide: c whether the user may create a family (not while in one); a the family that invited
        // the user (FamilyBarApi), none else.
        s.on("core/familyGuide", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(FamilyGuideRepo.class);
            synchronized (d) {
                o.addProperty("c", d.of(me.id) == null);
                JsonObject invited = FamilyBarApi.invitation(call.state(), d, me);
                if (invited != null) o.add("a", invited);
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
                if (f.waiting(me.id) != null) throw new ApiServer.Refusal(1, "已申请，请等待审核");
                f.applies.add(new Apply(d.nextApply++, me.id));
                JsonObject body = new JsonObject();
                body.addProperty("userId", me.id);
                body.addProperty("userNickname", me.nick);
                JsonObject custom = new JsonObject();
                custom.addProperty("type", "Family:Biz:JoinApply");
                custom.add("body", body);
                send(st, f, 0, null, custom);
            }
            throw told("申请已发送，请等待审核", null);
        });
        // The family chat page: c the name, d the user's notifications off, e the user's role, f signed in
        // today, k the @all option while some are left today, u the notice, z the bottom bar's buttons (families.json).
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
                for (JsonElement e : d.seed.getAsJsonArray("bar")) {
                    JsonObject button = e.getAsJsonObject().deepCopy();
                    button.addProperty("a", "");
                    z.add(button);
                }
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

    /** The family the caller is in with at least the given rank (OWNER highest), else a refusal with that code. */
    static Family ranked(Call call, Data d, long me, int rank, int code) throws ApiServer.Refusal {
        Family f = d.get(call.str("b"));
        int role = f.role(me);
        if (role == 0) throw new ApiServer.Refusal(code, "你不在该家族");
        if (role > rank) throw new ApiServer.Refusal(code, rank == OWNER ? "只有族长可以这样做" : "你没有权限这样做");
        return f;
    }

    /** Whether a manager of this role may act on a member of that one (only on lower ranks). */
    static boolean over(int manager, int member) {
        return manager != 0 && manager <= ELDER && member != 0 && manager < member;
    }

    static String roleName(int role) {
        switch (role) {
            case OWNER: return "族长";
            case DEPUTY: return "副族长";
            case ELDER: return "长老";
            default: return "成员";
        }
    }

    static long days(long since) {
        return (System.currentTimeMillis() - since) / 86400000L + 1;
    }

    /** A member as the member lists show them (FamilyMemberItem). */
    static JsonObject member(State st, Family f, long id, int sortDays) {
        Account a = st.account(id);
        JsonObject o = Bean.of(FamilyMemberItem.class);
        o.addProperty("a", id);
        o.addProperty("e", String.valueOf(days(f.joined.getOrDefault(id, f.created))));
        o.addProperty("f", a == null ? String.valueOf(id) : a.nick);
        o.addProperty("g", a == null ? "" : a.avatar);
        o.addProperty("h", a == null ? 0 : Math.max(0, a.sex));
        o.addProperty("i", -1);
        o.addProperty("j", f.muted.contains(id) ? 1 : 0);
        o.addProperty("o", String.valueOf(f.givenBy(id, sortDays)));
        o.addProperty("p", a == null || a.age() == 0 ? "" : String.valueOf(a.age()));
        o.addProperty("q", days(f.joined.getOrDefault(id, f.created)) <= 3 && id != f.owner);
        return o;
    }

    /** The days a member-list sort counts gifts over: 2 ever, 3 a day, 4 three days, 5 a week; -1 by role. */
    static int sortDays(int sortType) {
        switch (sortType) {
            case 2: return 0;
            case 3: return 1;
            case 4: return 3;
            case 5: return 7;
            default: return -1;
        }
    }

    static void registerManaging(ApiServer s) {
        // The family's settings as its page shows them: a name, b sign, c notice, d the user's role, e the
        // member count, f the applications waiting.
        s.on("core/familySettingsMenu", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, MEMBER, 1);
                JsonObject o = Bean.of(FamilySettingRepo.class);
                o.addProperty("a", f.name);
                o.addProperty("b", f.sign);
                o.addProperty("c", f.notice);
                o.addProperty("d", f.role(me.id));
                o.addProperty("e", f.roles.size());
                int waiting = 0;
                for (Apply a : f.applies) if (a.status == Apply.WAITING) waiting++;
                o.addProperty("f", waiting);
                return o;
            }
        });
        // Changes what the request names: c the notice, d the sign, h the name (owner and deputies); g the
        // user's own notifications off. Empty or missing: unchanged.
        s.on("core/editFamilySettings", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, MEMBER, 1);
                boolean edits = call.has("c") || call.has("d") || call.has("h");
                if (edits && f.role(me.id) > DEPUTY) throw new ApiServer.Refusal(1, "只有族长和副族长可以修改家族资料");
                String name = call.str("h").trim();
                if (!name.isEmpty()) {
                    if (name.length() > 10) throw new ApiServer.Refusal(1, "家族名称最多10个字");
                    for (Family other : d.families.values()) {
                        if (other != f && other.name.equals(name)) throw new ApiServer.Refusal(1, "该家族名称已被使用");
                    }
                }
                if (call.str("d").length() > 200 || call.str("c").length() > 200) throw new ApiServer.Refusal(1, "最多200个字");
                if (call.params.has("g") && !call.params.get("g").isJsonNull()) {
                    if (call.params.get("g").getAsBoolean()) f.quiet.add(me.id);
                    else f.quiet.remove(me.id);
                }
                if (call.has("d")) f.sign = call.str("d").trim();
                if (call.has("c")) {
                    f.notice = call.str("c").trim();
                    tip(st, f, me.id, "你更新了家族公告", me.nick + " 更新了家族公告");
                }
                if (!name.isEmpty() && !name.equals(f.name)) {
                    f.name = name;
                    syncGroup(f);
                    tip(st, f, me.id, "你把家族名称改为「" + name + "」", me.nick + " 把家族名称改为「" + name + "」");
                }
            }
            return null;
        });
        // A member leaves; the owner can't (they dissolve the family instead).
        s.on("core/leaveFamily", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, MEMBER, 1);
                if (f.role(me.id) == OWNER) throw new ApiServer.Refusal(1, "族长不能退出家族，可以解散家族");
                tip(st, f, me.id, "你退出了家族", me.nick + " 退出了家族");
                f.roles.remove(me.id);
                f.muted.remove(me.id);
                syncGroup(f);
            }
            throw told("已退出家族", null);
        });
        // The owner dissolves the family: its chat is dismissed and its red packs go.
        s.on("core/dissolveFamily", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, OWNER, 1);
                tip(st, f, me.id, "你解散了家族", "族长解散了家族");
                d.families.remove(f.id);
                d.redPacks.values().removeIf(r -> r.family.equals(f.id));
                f.roles.clear();
                syncGroup(f);
            }
            throw told("家族已解散", null);
        });
        // The members by role (SortType 1), or by what they gave (2 ever, 3 a day, 4 three days, 5 a week);
        // Current the page, Size its size. a the groups of this page, b the page, d the member count, e the
        // user's role.
        s.on("core/familyMemberListByRole", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = d.get(call.str("FamilyId"));
                int sortDays = sortDays(call.integer("SortType"));
                List<Long> ids = new ArrayList<>(f.roles.keySet());
                if (sortDays < 0) ids.sort(Comparator.comparingInt(f::role));
                else ids.sort(Comparator.comparingLong((Long id) -> f.givenBy(id, sortDays)).reversed());
                int size = call.integer("Size") <= 0 ? 20 : call.integer("Size");
                int page = Math.max(1, call.integer("Current"));
                JsonArray groups = new JsonArray();
                String header = null;
                JsonArray members = null;
                for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                    long id = ids.get(i);
                    String h = sortDays < 0 ? roleName(f.role(id)) : "贡献榜";
                    if (!h.equals(header)) {
                        JsonObject g = new JsonObject();
                        g.addProperty("b", h);
                        members = new JsonArray();
                        g.add("c", members);
                        groups.add(g);
                        header = h;
                    }
                    members.add(member(st, f, id, Math.max(0, sortDays)));
                }
                JsonObject o = Bean.of(FamilyMemberListByRoleRepo.class);
                o.add("a", groups);
                o.addProperty("b", page);
                o.addProperty("d", f.roles.size());
                o.addProperty("e", f.role(me.id));
                return o;
            }
        });
        // The members whose nickname holds SearchTxt, or whose id it is.
        s.on("core/familyMemberList", call -> {
            call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            String words = call.str("SearchTxt").trim().toLowerCase();
            synchronized (d) {
                Family f = d.get(call.str("FamilyId"));
                JsonArray list = new JsonArray();
                for (long id : f.roles.keySet()) {
                    if (words.isEmpty() || String.valueOf(id).equals(words) || nick(st, id).toLowerCase().contains(words)) {
                        list.add(member(st, f, id, 0));
                    }
                }
                JsonObject o = Bean.of(FamilyMemberListRepo.class);
                o.add("a", list);
                return o;
            }
        });
        // The owner gives a member a role (d: 20 deputy, 30 elder, 40 member).
        s.on("core/setRole", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, OWNER, 1);
                long target = call.num("c");
                int role = call.integer("d");
                if (!f.roles.containsKey(target) || target == me.id) throw new ApiServer.Refusal(1, "对方不在家族中");
                if (role != DEPUTY && role != ELDER && role != MEMBER) throw new ApiServer.Refusal(1, "没有这个身份");
                f.roles.put(target, role);
                tip(st, f, me.id, "你把 " + nick(st, target) + " 设为" + roleName(role), nick(st, target) + " 被设为" + roleName(role));
            }
            return null;
        });
        // Managers mute (d 1) or unmute (d 0) a member of lower rank; the family's chat refuses a muted member's messages.
        s.on("core/forbidSendMsg", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, ELDER, 1);
                long target = call.num("c");
                if (!over(f.role(me.id), f.role(target))) throw new ApiServer.Refusal(1, "你没有权限这样做");
                boolean mute = call.integer("d") == 1;
                if (mute) f.muted.add(target);
                else f.muted.remove(target);
                syncGroup(f);
                tip(st, f, me.id, (mute ? "你禁言了 " : "你解除了禁言：") + nick(st, target),
                        nick(st, target) + (mute ? " 被禁言" : " 被解除禁言"));
            }
            return null;
        });
        // Managers put members of lower rank out (c the members); d 1 also puts them on the blacklist.
        s.on("core/kickOut", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, ELDER, 1);
                List<Long> out = new ArrayList<>();
                for (JsonElement e : call.params.getAsJsonArray("c")) out.add(e.getAsLong());
                for (long target : out) {
                    if (f.roles.containsKey(target) && !over(f.role(me.id), f.role(target))) throw new ApiServer.Refusal(1, "你没有权限这样做");
                }
                for (long target : out) {
                    if (f.roles.containsKey(target)) {
                        tip(st, f, me.id, "你把 " + nick(st, target) + " 移出了家族", nick(st, target) + " 被移出家族");
                        f.roles.remove(target);
                        f.muted.remove(target);
                    }
                    if (call.integer("d") == 1) f.blacklist.add(target);
                }
                syncGroup(f);
            }
            return null;
        });
        // The family's blacklist for its managers: c the page, d its size; a the users, b the page.
        s.on("core/familyBlacklist", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, ELDER, 1);
                List<Long> ids = new ArrayList<>(f.blacklist);
                int size = call.integer("d") <= 0 ? 20 : call.integer("d");
                int page = Math.max(1, call.integer("c"));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                    Account a = st.account(ids.get(i));
                    JsonObject o = Bean.of(FamilyBlacklistInfo.class);
                    o.addProperty("b", ids.get(i));
                    o.addProperty("d", a == null ? String.valueOf(ids.get(i)) : a.nick);
                    o.addProperty("e", a == null ? 0 : Math.max(0, a.sex));
                    o.addProperty("f", a == null ? "0" : String.valueOf(a.age()));
                    o.addProperty("g", a == null ? "" : a.avatar);
                    list.add(o);
                }
                JsonObject o = Bean.of(FamilyBlacklistRepo.class);
                o.add("a", list);
                o.addProperty("b", page);
                return o;
            }
        });
        // Managers take users (c) off the blacklist.
        s.on("core/removeFamilyBlacklist", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, ELDER, 1);
                for (JsonElement e : call.params.getAsJsonArray("c")) f.blacklist.remove(e.getAsLong());
            }
            return null;
        });
        // The applications to join for the family's managers (code 22 for anyone else): c the page; a the
        // applications, newest first, b the next page (0: none), c the page.
        s.on("core/joinFamilyApplyList", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, ELDER, 22);
                List<Apply> all = new ArrayList<>(f.applies);
                java.util.Collections.reverse(all);
                int size = 20;
                int page = Math.max(1, call.integer("c"));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    Apply ap = all.get(i);
                    Account a = st.account(ap.user);
                    JsonObject o = Bean.of(FamilyManagerItem.class);
                    o.addProperty("a", ap.user);
                    o.addProperty("b", a == null ? "" : a.avatar);
                    o.addProperty("c", a == null ? String.valueOf(ap.user) : a.nick);
                    o.addProperty("e", a == null ? 0 : a.age());
                    o.addProperty("f", a == null ? 0 : Math.max(0, a.sex));
                    o.addProperty("g", ap.status);
                    o.addProperty("h", ap.id);
                    list.add(o);
                }
                JsonObject o = Bean.of(FamilyManagerInfo.class);
                o.add("a", list);
                o.addProperty("b", all.size() > page * size ? page + 1 : 0);
                o.addProperty("c", page);
                return o;
            }
        });
        // A manager agrees to (c 2) or refuses (c 3) application d of user e; code 21 when it no longer stands.
        s.on("core/auditJoinFamilyApply", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, ELDER, 22);
                Apply ap = null;
                for (Apply a : f.applies) if (a.id == call.num("d") && a.user == call.num("e")) ap = a;
                if (ap == null || ap.status != Apply.WAITING) throw new ApiServer.Refusal(21, "该申请已处理");
                if (call.integer("c") == Apply.AGREED) {
                    Account applicant = st.account(ap.user);
                    if (applicant == null || d.of(ap.user) != null || f.blacklist.contains(ap.user)) {
                        f.applies.remove(ap);
                        throw new ApiServer.Refusal(21, "对方已加入其他家族");
                    }
                    ap.status = Apply.AGREED;
                    join(st, f, ap.user);
                } else {
                    ap.status = Apply.REFUSED;
                }
            }
            return null;
        });
        // A member's card in the family (FamilyUserDataInfoRepo) for member c: j the role, k muted, l 20 when
        // a deputy, m 30 when an elder, o whether the user follows them.
        s.on("core/getFamilyUserDataInfo", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = d.get(call.str("b"));
                long id = call.num("c");
                Account a = st.account(id);
                if (a == null || !f.roles.containsKey(id)) throw new ApiServer.Refusal(1, "对方不在该家族");
                JsonObject o = Bean.of(FamilyUserDataInfoRepo.class);
                o.addProperty("a", id);
                o.addProperty("b", a.nick);
                o.addProperty("c", a.avatar);
                o.addProperty("d", Math.max(0, a.sex));
                o.addProperty("e", a.age());
                o.addProperty("f", -1);
                o.addProperty("g", days(f.joined.getOrDefault(id, f.created)));
                int role = f.role(id);
                o.addProperty("j", role);
                o.addProperty("k", f.muted.contains(id) ? 1 : 0);
                o.addProperty("l", role == DEPUTY ? DEPUTY : 0);
                o.addProperty("m", role == ELDER ? ELDER : 0);
                o.addProperty("o", me.follows.contains(id));
                o.addProperty("q", days(f.joined.getOrDefault(id, f.created)) <= 3 && id != f.owner);
                return o;
            }
        });
        // A member signs in once a day.
        s.on("core/executeFamilySign", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, MEMBER, 1);
                if (today().equals(f.signed.get(me.id))) throw new ApiServer.Refusal(1, "今天已经签到过了");
                f.signed.put(me.id, today());
                int signed = 0;
                for (String day : f.signed.values()) if (today().equals(day)) signed++;
                JsonObject o = Bean.of(executeFamilySignData.class);
                o.addProperty("a", "签到成功");
                o.addProperty("b", "今天「" + f.name + "」已有" + signed + "人签到");
                return o;
            }
        });
        // An @all message (c the option) in the user's name, while their messages today last; a the options left.
        s.on("core/sendFamilyAtAll", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, ELDER, 1);
                if (atAllOptions(d, f, me.id).size() == 0) throw new ApiServer.Refusal(1, "今天的@全体成员次数已用完");
                int count = today().equals(f.atAllDay.get(me.id)) ? f.atAllCount.get(me.id) : 0;
                f.atAllDay.put(me.id, today());
                f.atAllCount.put(me.id, count + 1);
                send(st, f, me.id, null, V2TIMManager.getMessageManager().createTextMessage("@全体成员 " + me.nick + " 喊大家来家族聊天啦"));
                JsonObject o = Bean.of(sendFamilyAtAllData.class);
                o.add("a", atAllOptions(d, f, me.id));
                return o;
            }
        });
    }

    /** A family gift as the gift panel shows it (FamilyGiftItem): a id, b name, d price, e icon (under the files' domain). */
    static JsonObject gift(JsonObject g) {
        JsonObject o = Bean.of(FamilyGiftItem.class);
        o.addProperty("a", g.get("id").getAsInt());
        o.addProperty("b", g.get("name").getAsString());
        o.addProperty("d", g.get("price").getAsLong());
        o.addProperty("e", "family_gift_" + g.get("id").getAsInt() + ".png");
        if (g.has("wish")) o.addProperty("n", 1);
        return o;
    }

    static JsonObject giftById(Data d, int id) throws ApiServer.Refusal {
        for (JsonElement e : d.seed.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiServer.Refusal(1, "礼物不存在");
    }

    /** A gift's checks: the giver and the receivers (d) are members, the gift (e) exists, the balance covers f of it. */
    static long giftCost(Call call, Data d, Family f, Account me) throws ApiServer.Refusal {
        if (!f.roles.containsKey(me.id)) throw new ApiServer.Refusal(1, "你不在该家族");
        JsonArray to = call.params.getAsJsonArray("d");
        if (to == null || to.size() == 0) throw new ApiServer.Refusal(1, "请选择送礼对象");
        for (JsonElement e : to) {
            if (e.getAsLong() == me.id) throw new ApiServer.Refusal(1, "不能给自己送礼物");
            if (!f.roles.containsKey(e.getAsLong())) throw new ApiServer.Refusal(1, "对方不在该家族");
        }
        int num = Math.max(1, call.integer("f"));
        long cost = giftById(d, call.integer("e")).get("price").getAsLong() * num * to.size();
        if (me.coins < cost) throw new ApiServer.Refusal(5, "金币不足，请先充值");
        return cost;
    }

    /** What a red pack's dialog shows (FamilyRedPackageInfoData): b whose, c how it stands for the user, d the sender's avatar, e 0 while the user may grab it. */
    static JsonObject redPackInfo(State st, RedPack r, long user) {
        Account sender = st.account(r.sender);
        JsonObject o = Bean.of(FamilyRedPackageInfoData.class);
        o.addProperty("b", nick(st, r.sender) + "的红包");
        String counts = "（已领取" + r.grabs.size() + "/" + r.count + "个，共" + (r.coins - r.left()) + "/" + r.coins + "金币）";
        Long mine = r.grabs.get(user);
        o.addProperty("c", mine != null ? "你抢到了" + mine + "金币" + counts
                : r.grabs.size() >= r.count ? "红包已被抢完" + counts : "恭喜发财，大吉大利" + counts);
        o.addProperty("d", sender == null ? "" : sender.avatar);
        o.addProperty("e", mine == null && r.grabs.size() < r.count ? 0 : 1);
        return o;
    }

    static JsonObject jump(String words, int page) {
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("targetId", 0);
        JsonObject map = new JsonObject();
        map.add(words, info);
        return map;
    }

    /** The families with red packs that still have grabs left, for users not in a family (the recruit pages). */
    static List<Family> recruiting(Data d) {
        List<Family> out = new ArrayList<>();
        for (RedPack r : d.redPacks.values()) {
            Family f = d.families.get(r.family);
            if (f != null && r.grabs.size() < r.count && !out.contains(f)) out.add(f);
        }
        return out;
    }

    static int waitingPacks(Data d, Family f) {
        int n = 0;
        for (RedPack r : d.redPacks.values()) if (r.family.equals(f.id) && r.grabs.size() < r.count) n++;
        return n;
    }

    static void registerGifts(ApiServer s) {
        // The family gift panel: a the balance, b the gifts (families.json), d the counts to pick from.
        s.on("core/getFamilyGiftList", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(FamilyGiftInfo.class);
            o.addProperty("a", me.coins);
            JsonArray gifts = new JsonArray();
            for (JsonElement e : d.seed.getAsJsonArray("gifts")) gifts.add(gift(e.getAsJsonObject()));
            o.add("b", gifts);
            o.add("d", d.seed.getAsJsonArray("giftCounts").deepCopy());
            return o;
        });
        // Whether gift e, f of it, may go to members d (code 5: the balance is short).
        s.on("core/returnGiveFamilyGiftCheck", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                giftCost(call, d, d.get(call.str("b")), me);
            }
            return null;
        });
        // f of gift e to members d: the price comes off the giver's balance (code 5 when short), adds to the
        // family's prestige, and the gift shows in the family's chat; a the balance left.
        s.on("core/giveFamilyGift", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            JsonObject o = Bean.of(GiveFamilyGiftRepo.class);
            synchronized (d) {
                Family f = d.get(call.str("b"));
                long cost = giftCost(call, d, f, me);
                JsonObject g = giftById(d, call.integer("e"));
                int num = Math.max(1, call.integer("f"));
                synchronized (st) {
                    me.coins -= cost;
                }
                f.prestige += cost;
                f.given.add(new long[]{me.id, System.currentTimeMillis(), cost});
                f.gifts.merge(g.get("id").getAsInt(), (long) num * call.params.getAsJsonArray("d").size(), Long::sum);
                f.active = System.currentTimeMillis();
                for (JsonElement e : call.params.getAsJsonArray("d")) {
                    Account to = st.account(e.getAsLong());
                    JsonObject body = new JsonObject();
                    body.addProperty("senderId", me.id);
                    body.addProperty("receiverId", to.id);
                    body.addProperty("receiverName", to.nick);
                    body.addProperty("receiverHeadImg", to.avatar);
                    body.addProperty("giftDesc", g.get("name").getAsString() + "x" + num);
                    body.addProperty("giftId", g.get("id").getAsInt());
                    body.addProperty("giftNum", num);
                    body.addProperty("giftIcon", st.files.url("family_gift_" + g.get("id").getAsInt() + ".png"));
                    body.addProperty("giftShow", "");
                    body.addProperty("giftTypeV2", 0);
                    body.addProperty("wishGiftIsSuccess", false);
                    JsonObject custom = new JsonObject();
                    custom.addProperty("type", "Family:Biz:Gift");
                    custom.add("body", body);
                    send(st, f, me.id, null, custom);
                }
                o.addProperty("a", me.coins);
            }
            return o;
        });
        // The red pack dialog opens for members.
        s.on("core/sendFamilyRedPackagePage", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                ranked(call, d, me.id, MEMBER, 1);
            }
            return Bean.of(sendFamilyRedPackagePageData.class);
        });
        // A red pack of c coins in d parts: the coins come off the sender's balance (code 5 when short) and
        // its tip in the family's chat opens it.
        s.on("core/sendFamilyRedPackage", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            synchronized (d) {
                Family f = ranked(call, d, me.id, MEMBER, 1);
                long coins = call.num("c");
                int count = call.integer("d");
                long min = d.seed.get("redPackMin").getAsLong();
                if (count < 1 || count > 100) throw new ApiServer.Refusal(1, "红包个数为1到100个");
                if (coins < Math.max(min, count)) throw new ApiServer.Refusal(1, "红包至少" + Math.max(min, count) + "金币");
                synchronized (st) {
                    if (me.coins < coins) throw new ApiServer.Refusal(5, "金币不足，请先充值");
                    me.coins -= coins;
                }
                RedPack r = new RedPack("rp" + d.nextRedPack++, f.id, me.id, coins, count);
                r.msgId = "family-" + f.id + "-" + r.id;
                d.redPacks.put(r.id, r);
                f.prestige += coins;
                f.given.add(new long[]{me.id, System.currentTimeMillis(), coins});
                f.active = System.currentTimeMillis();
                JsonObject body = new JsonObject();
                body.addProperty("senderTip", "你发了一个红包，点击领取");
                body.add("senderTipJumpMap", jump("点击领取", 24));
                body.addProperty("receiverTip", me.nick + " 发了一个红包，点击领取");
                body.add("receiverTipJumpMap", jump("点击领取", 24));
                body.addProperty("redPackageId", r.id);
                body.addProperty("redPackageMsgUid", r.msgId);
                JsonObject custom = new JsonObject();
                custom.addProperty("type", "Family:Biz:Tip");
                custom.addProperty("scene", "Family:Biz:RedPackage");
                custom.add("body", body);
                send(st, f, me.id, r.msgId, custom);
            }
            return null;
        });
        // A red pack (b) as it stands for the user.
        s.on("core/getFamilyRedPackageInfo", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                RedPack r = d.redPacks.get(call.str("b"));
                if (r == null) throw new ApiServer.Refusal(1, "红包不存在");
                return redPackInfo(call.state(), r, me.id);
            }
        });
        // A member grabs red pack b once: an even share of what is left (the last grab takes the rest) goes to their balance.
        s.on("core/grabFamilyRedPackage", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            long share;
            synchronized (d) {
                RedPack r = d.redPacks.get(call.str("b"));
                if (r == null) throw new ApiServer.Refusal(1, "红包不存在");
                Family f = d.families.get(r.family);
                if (f == null || !f.roles.containsKey(me.id)) throw new ApiServer.Refusal(1, "加入家族后才能领取");
                if (r.grabs.containsKey(me.id)) throw new ApiServer.Refusal(1, "你已经领取过了");
                if (r.grabs.size() >= r.count) throw new ApiServer.Refusal(1, "红包已被抢完");
                share = r.left() / (r.count - r.grabs.size());
                if (r.grabs.size() == r.count - 1) share = r.left();
                r.grabs.put(me.id, share);
                synchronized (st) {
                    me.coins += share;
                }
            }
            throw told("抢到" + share + "金币", null);
        });
        // The recruit entrance on the plaza: for users not in a family, a when some family has red packs
        // with grabs left, b how many.
        s.on("core/getRedPackageRecruitInlet", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(FamilyRecruitBonusEntranceRepo.class);
            synchronized (d) {
                int packs = 0;
                if (d.of(me.id) == null) for (Family f : recruiting(d)) packs += waitingPacks(d, f);
                o.addProperty("a", packs > 0);
                o.addProperty("b", packs);
            }
            return o;
        });
        // The recruit page's families: a [{a id, b name, c avatar, d red packs with grabs left}].
        s.on("core/getRedPackageRecruitList", call -> {
            call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (d) {
                for (Family f : recruiting(d)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("a", f.id);
                    item.addProperty("b", f.name);
                    Account owner = st.account(f.owner);
                    item.addProperty("c", owner == null ? "" : owner.avatar);
                    item.addProperty("d", waitingPacks(d, f));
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
