// Stand-in for the app's API server (see ApiServer): the live room (voice chat rooms: ChatRoomApi). The live rooms are
// rooms.json beside this file: each is kept under its host's id (the id the app opens the room by, and its IM
// group's id), with its title, notice, the seed users watching and the coins each has given in gifts there.
// Entering adds the user to the room's members and leaving takes them off; the heartbeat answers the member
// count, the room's star light (all coins given) and its three guest seats: the members present who gave the
// most (0 an empty seat). A room message goes to the room's IM group through the IM service
// (V2TIMLocalService.receiveRoom), which hands it to the logged-in user once the app has joined that group.
// A user's own room: the start page (core/startLivePage) shows the cover they uploaded and their last title;
// starting (core/startLive, a cover and a title needed) puts the room on air beside the
// seed rooms, under their id, and ending (core/endLive) takes it off and tells its viewers (a Live:CMD message).
// A room keeps its managers, muted and kicked members: the host makes managers, the host and its managers mute
// and kick viewers. The stream itself is the TRTC / LiveAV service's, which can't be had here.
package apiserver;

import com.callenia.baselibrary.bean.LiveRoomCMDMsg;
import com.callenia.baselibrary.bean.LiveRoomGiftMsg;
import com.callenia.baselibrary.bean.LiveRoomMsg;
import com.callenia.baselibrary.bean.LiveRoomTextMsg;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.getLiveRoomAdminListBean;
import com.callenia.baselibrary.bean.getLiveRoomAdminListData;
import com.callenia.baselibrary.bean.getLiveRoomDonationRankBean;
import com.callenia.baselibrary.bean.getLiveRoomInfoData;
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData;
import com.callenia.baselibrary.bean.refreshLiveRoomData;
import com.callenia.baselibrary.bean.refreshLiveRoomBean;
import com.callenia.baselibrary.bean.startliveData;
import com.callenia.baselibrary.bean.startlivepageData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMLocalService;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomApi {
    /** Seconds between the live room's heartbeats (refreshLiveRoomData). */
    static final int HEARTBEAT_SECONDS = 10;

    private RoomApi() {
    }

    /** One live room. */
    static final class Room {
        final long host;
        String title;
        final String notice;
        final Set<Long> members = new LinkedHashSet<>();
        /** The coins each user has given the host in gifts in this room. */
        final Map<Long, Long> given = new LinkedHashMap<>();
        /** The managers, the muted members and those kicked out (who may not enter again while it is on air). */
        final Set<Long> admins = new LinkedHashSet<>();
        final Set<Long> muted = new LinkedHashSet<>();
        final Set<Long> kicked = new LinkedHashSet<>();

        Room(JsonObject o) {
            host = o.get("host").getAsLong();
            title = o.get("title").getAsString();
            notice = o.get("notice").getAsString();
            for (JsonElement e : o.getAsJsonArray("audience")) members.add(e.getAsLong());
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("given").entrySet()) {
                given.put(Long.parseLong(e.getKey()), e.getValue().getAsLong());
            }
        }

        /** A user's own room, just started. */
        Room(long host, String title, String notice) {
            this.host = host;
            this.title = title;
            this.notice = notice;
        }

        /** The three guest seats: the members present who gave the most, the first to give first on a tie; 0 empty. */
        long[] guests() {
            List<Long> present = new ArrayList<>();
            for (Long id : given.keySet()) if (members.contains(id) && given.get(id) > 0) present.add(id);
            present.sort((x, y) -> Long.compare(given.get(y), given.get(x)));
            long[] seats = new long[3];
            for (int i = 0; i < seats.length && i < present.size(); i++) seats[i] = present.get(i);
            return seats;
        }

        /** A user's role in the room: 1 its host, 2 a manager, 0 anyone else. */
        int role(long user) {
            return user == host ? 1 : admins.contains(user) ? 2 : 0;
        }

        /** Those who gave, the most coins first (the first to give first on a tie). */
        List<Long> givers() {
            List<Long> out = new ArrayList<>();
            for (Long id : given.keySet()) if (given.get(id) > 0) out.add(id);
            out.sort((x, y) -> Long.compare(given.get(y), given.get(x)));
            return out;
        }

        long starLight() {
            long sum = 0;
            for (long coins : given.values()) sum += coins;
            return sum;
        }
    }

    /** What the room area keeps: the live rooms by their host's id; each user's room cover (its key) and last title. */
    public static final class Data {
        final JsonObject config = State.read("rooms.json").getAsJsonObject();
        final Map<Long, Room> rooms = new LinkedHashMap<>();
        final Map<Long, String> covers = new LinkedHashMap<>();
        final Map<Long, String> titles = new LinkedHashMap<>();

        Data(State st) {
            for (JsonElement e : config.getAsJsonArray("rooms")) {
                Room r = new Room(e.getAsJsonObject());
                rooms.put(r.host, r);
            }
        }

        Room room(long host) throws ApiServer.Refusal {
            Room r = rooms.get(host);
            if (r == null) throw new ApiServer.Refusal(1, "主播已下播");
            return r;
        }

        Room joined(long host, long user) throws ApiServer.Refusal {
            Room r = room(host);
            if (r.kicked.contains(user)) throw new ApiServer.Refusal(1, KICKED);
            if (r.host != user && !r.members.contains(user)) throw new ApiServer.Refusal(1, "您已离开直播间");
            return r;
        }
    }

    /** The message of a request from one kicked out of the room (the live page's heartbeat takes it quietly). */
    static final String KICKED = "您已被踢出直播间";

    /** The room the user is in: their own while it is on air, else the one they entered (0 none). */
    public static long roomOf(State st, long user) {
        Data d = st.area(Data.class);
        synchronized (d) {
            if (d.rooms.containsKey(user)) return user;
            for (Room r : d.rooms.values()) if (r.members.contains(user)) return r.host;
            return 0;
        }
    }

    /** Whether the user's live room is on (the home lists' live mark, OnlineUserInfo.a2). */
    public static boolean onAir(State st, long userId) {
        Data d = st.area(Data.class);
        synchronized (d) {
            return d.rooms.containsKey(userId);
        }
    }

    /** How many are in the host's live room (0 when it has none). */
    public static int members(State st, long host) {
        Data d = st.area(Data.class);
        synchronized (d) {
            Room r = d.rooms.get(host);
            return r == null ? 0 : r.members.size();
        }
    }

    /**
     * A gift sent in a live room (sendGift scene 2 to the room's host, its price in coins): it counts toward
     * the sender's place in the guest seats and the room's star light, and shows in the room as a Live:Gift
     * message. Nothing happens when the sender isn't in that room.
     */
    public static void giftSent(State st, Account from, long host, String giftUrl, int count, long coins) {
        Data d = st.area(Data.class);
        synchronized (d) {
            Room r = d.rooms.get(host);
            if (r == null || !r.members.contains(from.id)) return;
            r.given.merge(from.id, coins, Long::sum);
            JsonObject gift = Bean.of(LiveRoomGiftMsg.class);
            gift.addProperty("userId", from.id);
            gift.addProperty("nickname", from.nick);
            gift.addProperty("giftNum", count);
            gift.addProperty("giftUrl", giftUrl);
            relay(r, from, gift, "Live:Gift");
        }
    }

    /** Hands a room message (LiveRoomMsg: type and body) to the room's IM group, for the IM service's logged-in member. */
    private static void relay(Room r, Account from, JsonObject body, String type) {
        String member = V2TIMLocalService.get().getLoginUser();
        if (member == null || r.host != Long.parseLong(member) && !r.members.contains(Long.parseLong(member))) return;
        JsonObject msg = Bean.of(LiveRoomMsg.class);
        msg.add("body", body);
        msg.addProperty("type", type);
        byte[] data = ApiServer.GSON.toJson(msg).getBytes(StandardCharsets.UTF_8);
        V2TIMLocalService.get().receiveRoom(String.valueOf(r.host), String.valueOf(from.id), from.nick, from.avatar,
                V2TIMManager.getMessageManager().createCustomMessage(data));
    }

    static void register(ApiServer s) {
        registerHost(s);
        // Entering a live room (a me, b the host, c the room left for it, 0 none): the room's stream, IM
        // group (the host's id), host, follow state, notice and the share texts.
        s.on("core/getLiveRoomInfo", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            Room r;
            synchronized (d) {
                r = d.room(call.num("b"));
                if (r.kicked.contains(me.id)) throw new ApiServer.Refusal(1, KICKED);
                Room left = d.rooms.get(call.num("c"));
                if (left != null && left != r) left.members.remove(me.id);
                r.members.add(me.id);
            }
            Account host = st.account(r.host);
            JsonObject o = Bean.of(getLiveRoomInfoData.class);
            o.addProperty("a", st.baseUrl + "live/" + r.host);
            o.addProperty("b", String.valueOf(r.host));
            o.addProperty("c", host.nick);
            o.addProperty("d", host.avatar);
            o.addProperty("e", me.follows.contains(r.host));
            o.addProperty("f", r.notice);
            o.addProperty("g", st.baseUrl + "live/" + r.host);
            o.addProperty("h", r.title);
            o.addProperty("i", r.notice);
            o.addProperty("j", host.avatar);
            o.addProperty("o", "进入了直播间");
            return o;
        });
        // The heartbeat (a me, b the host): seconds to the next one, the member count, the star light, the
        // guest seats and my role (g: 1 the host, 2 a manager, 0 a viewer).
        s.on("core/refreshLiveRoomData", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(refreshLiveRoomData.class);
            synchronized (d) {
                Room r = d.joined(call.num("b"), me.id);
                o.addProperty("a", HEARTBEAT_SECONDS);
                o.addProperty("b", String.valueOf(r.members.size()));
                o.addProperty("d", String.valueOf(r.starLight()));
                JsonArray seats = new JsonArray();
                for (long g : r.guests()) {
                    JsonObject seat = Bean.of(refreshLiveRoomBean.class);
                    seat.addProperty("a", g);
                    seats.add(seat);
                }
                o.add("e", seats);
                o.addProperty("g", r.role(me.id));
            }
            return o;
        });
        // A room message (a me, b the host, c 1 text, d the text) to everyone in the room.
        s.on("core/sendLiveRoomMessage", call -> {
            Account me = call.me();
            String text = call.str("d").trim();
            if (text.isEmpty()) throw new ApiServer.Refusal(1, "请输入内容");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Room r = d.joined(call.num("b"), me.id);
                if (r.muted.contains(me.id)) throw new ApiServer.Refusal(1, "您已被禁言");
                JsonObject body = Bean.of(LiveRoomTextMsg.class);
                body.addProperty("type", 1);
                body.addProperty("userId", me.id);
                body.addProperty("sex", me.sex);
                body.addProperty("nickname", me.nick);
                body.addProperty("content", text);
                body.addProperty("headImg", me.avatar);
                body.addProperty("isVip", me.vip);
                relay(r, me, body, "Live:Text");
            }
            return null;
        });
        // Leaving a live room (a me, b the host).
        s.on("core/exitLiveRoom", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.room(call.num("b")).members.remove(me.id);
            }
            return null;
        });
        // A user's card in a live room (a me, b the host, c the user): d the sex, e the age, p whether the
        // user is muted there, q the user's role (2 a manager), r mine (the card's manage buttons).
        s.on("core/getLiveRoomUserInfo", call -> {
            Account me = call.me();
            State st = call.state();
            Account u = st.account(call.num("c"));
            if (u == null) throw new ApiServer.Refusal(1, "该用户不存在");
            long fans = 0;
            for (Account a : st.accounts()) if (a.follows.contains(u.id)) fans++;
            JsonObject o = Bean.of(getLiveRoomUserInfoData.class);
            o.addProperty("a", u.id);
            o.addProperty("b", u.nick);
            o.addProperty("c", u.avatar);
            o.addProperty("d", String.valueOf(u.sex));
            o.addProperty("e", String.valueOf(u.age()));
            o.addProperty("j", u.sign);
            o.addProperty("m", u.follows.size());
            o.addProperty("n", fans);
            o.addProperty("o", me.follows.contains(u.id));
            Data d = st.area(Data.class);
            synchronized (d) {
                Room r = d.rooms.get(call.num("b"));
                if (r != null) {
                    o.addProperty("p", r.muted.contains(u.id));
                    o.addProperty("q", r.role(u.id));
                    o.addProperty("r", r.role(me.id));
                }
            }
            return o;
        });
        // The room's contribution ranking (a me, b the host): those who gave in it, the most coins first.
        s.on("core/getLiveRoomDonationRank", call -> {
            call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            JsonArray list = new JsonArray();
            synchronized (d) {
                Room r = d.room(call.num("b"));
                for (long id : r.givers()) {
                    Account u = st.account(id);
                    JsonObject o = Bean.of(getLiveRoomDonationRankBean.class);
                    o.addProperty("b", u == null ? String.valueOf(id) : u.nick);
                    o.addProperty("c", u == null ? "" : u.avatar);
                    o.addProperty("d", r.given.get(id));
                    list.add(o);
                }
            }
            return list;
        });
        // The viewer's end page after the host ended (a me, b the host): the page shows its own texts.
        s.on("core/audienceEndLivePage", call -> {
            call.me();
            return null;
        });
        registerManage(s);
    }

    /** The host's side of their own room (userType 1 of the live page). */
    static void registerHost(ApiServer s) {
        // The start page (a me): a the cover, b the agreement's web page (none here), c whether to offer the
        // location switch (I have a city), d-g the share texts (url, title, content, image), h my last title,
        // liveId the room's id (its host's).
        s.on("core/startLivePage", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            String cover;
            String title;
            synchronized (d) {
                cover = d.covers.containsKey(me.id) ? st.files.url(d.covers.get(me.id)) : "";
                title = d.titles.getOrDefault(me.id, "");
            }
            JsonObject o = Bean.of(startlivepageData.class);
            o.addProperty("a", cover);
            o.addProperty("c", !me.city.isEmpty());
            o.addProperty("d", st.baseUrl + "live/" + me.id);
            o.addProperty("e", me.nick + "正在直播");
            o.addProperty("f", title.isEmpty() ? me.nick + "的直播间" : title);
            o.addProperty("g", cover.isEmpty() ? me.avatar : cover);
            o.addProperty("h", title);
            o.addProperty("liveId", String.valueOf(me.id));
            return o;
        });
        // The room's cover (a me, b the key of the picture uploaded under client/liveCover/<me>_). The app
        // reports its upload done on the last byte sent, before the upload's answer, so the key's form is
        // what is checked here.
        s.on("core/uploadLiveRoomCover", call -> {
            Account me = call.me();
            String key = call.str("b");
            if (!key.startsWith("client/liveCover/" + me.id + "_") || key.contains("..")) throw new ApiServer.Refusal(1, "封面上传失败，请重新上传");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                d.covers.put(me.id, key);
            }
            throw new ApiServer.Refusal(0, "封面上传成功");
        });
        // Going on air (a me, b the title, c -, d 1 to show my city): the stream's address, the IM group (my
        // id), the notice, my nickname and avatar. It needs a cover and a title; a room still on air is taken
        // up again.
        s.on("core/startLive", call -> {
            Account me = call.me();
            State st = call.state();
            String title = call.str("b").trim();
            Data d = st.area(Data.class);
            Room r;
            synchronized (d) {
                if (!d.covers.containsKey(me.id)) throw new ApiServer.Refusal(1, "请先上传直播封面");
                if (title.isEmpty()) throw new ApiServer.Refusal(1, "请输入直播标题");
                if (title.length() > 20) throw new ApiServer.Refusal(1, "直播标题最多20个字");
                r = d.rooms.get(me.id);
                if (r == null) {
                    r = new Room(me.id, title, d.config.get("notice").getAsString());
                    d.rooms.put(me.id, r);
                }
                r.title = title;
                d.titles.put(me.id, title);
            }
            JsonObject o = Bean.of(startliveData.class);
            o.addProperty("a", st.baseUrl + "live/" + me.id);
            o.addProperty("b", String.valueOf(me.id));
            o.addProperty("c", r.notice);
            o.addProperty("d", me.nick);
            o.addProperty("e", me.avatar);
            return o;
        });
        // The room's managers and muted members (a me, b the host), for its host (e 1: both lists): a the
        // managers, b the muted, each with the coins given in the room; c how many managers, d how many it may have.
        s.on("core/getLiveRoomAdminList", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            JsonObject o = Bean.of(getLiveRoomAdminListData.class);
            synchronized (d) {
                Room r = d.room(call.num("b"));
                if (r.host != me.id) throw new ApiServer.Refusal(1, "只有主播可以管理直播间");
                o.add("a", people(st, r, r.admins));
                o.add("b", people(st, r, r.muted));
                o.addProperty("c", r.admins.size());
            }
            o.addProperty("d", d.config.get("adminLimit").getAsInt());
            o.addProperty("e", 1);
            return o;
        });
        // Going off air (a me): my room leaves the live lists, and its viewers' pages hear it (Live:CMD) and
        // go to their end page; the host's own page goes there by itself.
        s.on("core/endLive", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Room r = d.rooms.remove(me.id);
                if (r == null) throw new ApiServer.Refusal(1, "直播已结束");
                if (!String.valueOf(me.id).equals(V2TIMLocalService.get().getLoginUser())) {
                    JsonObject cmd = Bean.of(LiveRoomCMDMsg.class);
                    cmd.addProperty("title", "主播已下播");
                    cmd.addProperty("content", "");
                    relay(r, me, cmd, "Live:CMD");
                }
            }
            return null;
        });
    }

    /** The admin list's rows (getLiveRoomAdminListBean) of these users: a id, b nickname, c avatar, e the coins given in the room. */
    private static JsonArray people(State st, Room r, Set<Long> ids) {
        JsonArray list = new JsonArray();
        for (long id : ids) {
            Account u = st.account(id);
            JsonObject o = Bean.of(getLiveRoomAdminListBean.class);
            o.addProperty("a", id);
            o.addProperty("b", u == null ? "" : u.nick);
            o.addProperty("c", u == null ? "" : u.avatar);
            o.addProperty("e", r.given.getOrDefault(id, 0L));
            list.add(o);
        }
        return list;
    }

    /** The room of host b as managed by me: refused unless I am its host or a manager managing a member who is neither. */
    private static Room managed(Data d, long host, long me, long user) throws ApiServer.Refusal {
        Room r = d.room(host);
        if (r.role(me) == 0) throw new ApiServer.Refusal(1, "您不是房管，无权操作");
        if (user == me || r.role(user) == 1 || r.role(me) == 2 && r.role(user) == 2) throw new ApiServer.Refusal(1, "无权管理TA");
        return r;
    }

    /** The host's and managers' hands on the room's members (the user card's 管理 dialog, the admin list). */
    static void registerManage(ApiServer s) {
        // Making a manager of my room (a me, b the user, c 1 make / 2 take back), its host only.
        s.on("core/setLiveRoomAdmin", call -> {
            Account me = call.me();
            State st = call.state();
            long user = call.num("b");
            Data d = st.area(Data.class);
            synchronized (d) {
                Room r = d.rooms.get(me.id);
                if (r == null) throw new ApiServer.Refusal(1, "只有主播可以设置房管");
                if (st.account(user) == null || user == me.id) throw new ApiServer.Refusal(1, "该用户不存在");
                if (call.integer("c") == 2) {
                    if (!r.admins.remove(user)) throw new ApiServer.Refusal(1, "TA不是房管");
                    throw new ApiServer.Refusal(0, "已撤销房管");
                }
                if (r.admins.size() >= d.config.get("adminLimit").getAsInt()) throw new ApiServer.Refusal(1, "房管人数已满");
                r.admins.add(user);
            }
            throw new ApiServer.Refusal(0, "已设为房管");
        });
        // Muting a member (a me, b the host, c the user, d -1 muted, 0 let speak again): its messages are refused.
        s.on("core/muteLiveRoomUser", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Room r = managed(d, call.num("b"), me.id, call.num("c"));
                if (call.integer("d") == 0) {
                    r.muted.remove(call.num("c"));
                    throw new ApiServer.Refusal(0, "已解除禁言");
                }
                r.muted.add(call.num("c"));
            }
            throw new ApiServer.Refusal(0, "已禁止发言");
        });
        // Kicking a member out (a me, b the host, c the user): off the members and the room's IM group, and
        // not let in again while the room is on air.
        s.on("core/kickRoomUser", call -> {
            Account me = call.me();
            long user = call.num("c");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Room r = managed(d, call.num("b"), me.id, user);
                r.members.remove(user);
                r.admins.remove(user);
                r.kicked.add(user);
                V2TIMLocalService.get().leaveRoom(String.valueOf(r.host), String.valueOf(user));
            }
            throw new ApiServer.Refusal(0, "已踢出直播间");
        });
    }
}
