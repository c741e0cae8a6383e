// Stand-in for the app's API server (see ApiServer): voice chat rooms (the chat room module). The rooms are
// chatrooms.json beside this file and those users create, one a user, each kept under its owner's id (the
// id that the list, the password check and the room page go by), with its title, cover, password (four
// digits, empty for none) and the users who entered it. The module keeps its seats and messages on the page
// and joins no IM group, so the server keeps no group for a room.
package apiserver;

import com.daltavia.module_chatroom.bean.ChatRoomDetailsBean;
import com.daltavia.module_chatroom.bean.ChatRoomRoomListBean;
import com.daltavia.module_chatroom.bean.ChatRoomRoomListListBean;
import com.daltavia.pins_chatroom.bean.CreateRoomResultBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatRoomApi {
    /** The longest room title (the create dialog's own limit). */
    static final int TITLE_MAX = 10;

    private ChatRoomApi() {
    }

    static final class Room {
        final long owner;
        String title;
        String cover;
        String password = "";
        final Set<Long> members = new LinkedHashSet<>();

        Room(long owner) {
            this.owner = owner;
        }
    }

    /** What the chat room area keeps: the rooms by their owner's id, and the room type the module opens them with. */
    public static final class Data {
        final int type;
        final Map<Long, Room> rooms = new LinkedHashMap<>();

        Data(State st) {
            JsonObject file = State.read("chatrooms.json").getAsJsonObject();
            type = file.get("type").getAsInt();
            for (JsonElement e : file.getAsJsonArray("rooms")) {
                JsonObject o = e.getAsJsonObject();
                Room r = new Room(o.get("owner").getAsLong());
                r.title = o.get("title").getAsString();
                r.cover = st.files.url(o.get("cover").getAsString());
                r.password = o.get("password").getAsString();
                for (JsonElement m : o.getAsJsonArray("members")) r.members.add(m.getAsLong());
                rooms.put(r.owner, r);
            }
        }

        Room room(long id) throws ApiServer.Refusal {
            Room r = rooms.get(id);
            if (r == null) throw new ApiServer.Refusal(1, "房间不存在");
            return r;
        }
    }

    /**
     * Whether a core/getVideoPoolList request is the room list's (ChatRoomRoomListReq): the module sends its
     * own fixed user id as a, the dating pages (VideoPoolReq) the logged-in user's.
     */
    public static boolean asksForRooms(Call call) {
        Account me = call.user();
        return me == null || call.num("a") != me.id;
    }

    /** The room list (b 1 every room, the most entered first; 2 the rooms of users I follow; c the page, d its size). */
    public static Object roomList(Call call) throws ApiServer.Refusal {
        Account me = call.me();
        int page = Math.max(1, call.integer("c")), size = Math.max(1, call.integer("d"));
        Data d = call.state().area(Data.class);
        List<Room> rooms;
        synchronized (d) {
            rooms = new ArrayList<>(d.rooms.values());
            if (call.integer("b") == 2) rooms.removeIf(r -> !me.follows.contains(r.owner));
            else rooms.sort((x, y) -> y.members.size() - x.members.size());
        }
        JsonArray list = new JsonArray();
        for (Room r : rooms.subList(Math.min(rooms.size(), (page - 1) * size), Math.min(rooms.size(), page * size))) {
            JsonObject o = Bean.of(ChatRoomRoomListBean.class);
            o.addProperty("a", r.owner);
            o.addProperty("b", call.state().account(r.owner).nick);
            list.add(o);
        }
        JsonObject o = Bean.of(ChatRoomRoomListListBean.class);
        o.add("a", list);
        o.addProperty("b", size);
        o.addProperty("c", page);
        o.addProperty("d", (rooms.size() + size - 1) / size);
        return o;
    }

    static void register(ApiServer s) {
        // core/getVideoPoolList, the room list's path, is registered by DatingApi, whose pages send it too.
        // Entering a room (a the room, b its type): the room and its owner, whom I may follow (j 1).
        s.on("core/getRoomDetail", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            JsonObject o = Bean.of(ChatRoomDetailsBean.class);
            synchronized (d) {
                Room r = d.room(call.num("a"));
                r.members.add(me.id);
                o.addProperty("a", r.owner);
                o.addProperty("b", d.type);
                o.addProperty("c", r.title);
                o.addProperty("d", r.cover);
            }
            Account owner = st.account(call.num("a"));
            o.addProperty("f", owner.id);
            o.addProperty("g", owner.nick);
            o.addProperty("h", owner.avatar);
            o.addProperty("i", owner.sex);
            o.addProperty("j", me.follows.contains(owner.id) ? 1 : 0);
            return o;
        });
        // My room (a me, b the title, c its cover's address): made, or my room under a new title; answers its id and type.
        s.on("im/createChatRoom", call -> {
            Account me = call.me();
            String title = call.str("b").trim();
            if (title.isEmpty()) throw new ApiServer.Refusal(1, "请输入房间名称");
            if (title.length() > TITLE_MAX) throw new ApiServer.Refusal(1, "最多只能输入" + TITLE_MAX + "个字符");
            Data d = call.state().area(Data.class);
            JsonObject o = Bean.of(CreateRoomResultBean.class);
            synchronized (d) {
                Room r = d.rooms.computeIfAbsent(me.id, Room::new);
                r.title = title;
                r.cover = call.str("c");
                r.members.add(me.id);
                o.addProperty("a", r.owner);
                o.addProperty("b", d.type);
            }
            return o;
        });
        // A cover uploaded for my room (a me, b its key, client/liveCover/<me>_<name>): my room shows it.
        s.on("im/uploadLiveRoomCover", call -> {
            Account me = call.me();
            String key = MineApi.uploaded(call.state(), me, "client/liveCover/", call.str("b"));
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Room r = d.rooms.get(me.id);
                if (r != null) r.cover = call.state().files.url(key);
            }
            return null;
        });
        // The password of a room (a the room, b the four digits the dialog took); a room without one lets anyone in.
        s.on("im/verifyRoomPassword", call -> {
            call.me();
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Room r = d.room(call.num("a"));
                if (!r.password.isEmpty() && !r.password.equals(call.str("b"))) throw new ApiServer.Refusal(1, "房间密码错误");
            }
            return null;
        });
    }
}
