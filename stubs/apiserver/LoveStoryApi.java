// Stand-in for the app's API server (see ApiServer): love stories, which two users tell of themselves
// (love.json's seed stories, and what users submit). The dynamics tab's card shows the newest; its pages
// are the server's own (Files): the stories, and the submit page, whose links call the page's script bridge
// (android.toStoryList, toStoryAdd, notPassLoveStory) as the app's love-story pages offer it. A story's
// pictures, video and wedding photo are uploads (client/loveStory/upload/<user>_<name>). No one reviews the
// stories here: one that meets the rules is shown at once.
package apiserver;

import com.callenia.baselibrary.bean.LoveStoryNotPassInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LoveStoryApi {
    private LoveStoryApi() {
    }

    /** Where the app uploads a story's files. */
    static final String FOLDER = "client/loveStory/upload/";

    /** One story: who tells it with whom, its type (1 in love, 2 dating, 3 engaged, 4 married), text and files. */
    static final class Story {
        long id, user, friend, time;
        int type;
        String text = "", video = "", wedding = "";
        List<String> pictures = new ArrayList<>();
    }

    /** love.json: the types' titles and the seed stories; the stories, newest last. */
    static final class Data {
        final JsonArray titles;
        final List<Story> stories = new ArrayList<>();
        long nextId = 1;

        Data(State st) {
            JsonObject seed = State.read("love.json").getAsJsonObject();
            titles = seed.getAsJsonArray("titles");
            for (JsonElement e : seed.getAsJsonArray("stories")) {
                JsonObject j = e.getAsJsonObject();
                Story s = new Story();
                s.id = nextId++;
                s.user = j.get("user").getAsLong();
                s.friend = j.get("friend").getAsLong();
                s.type = j.get("type").getAsInt();
                s.text = j.get("text").getAsString();
                for (JsonElement p : j.getAsJsonArray("pictures")) s.pictures.add(p.getAsString());
                s.time = System.currentTimeMillis() - j.get("minutesAgo").getAsLong() * 60_000;
                stories.add(s);
            }
            stories.sort((a, b) -> Long.compare(a.time, b.time));
        }

        String title(int type) {
            return titles.get(type - 1).getAsString();
        }

        Story story(long id) {
            for (Story s : stories) if (s.id == id) return s;
            return null;
        }
    }

    static String nick(State st, long id) {
        Account a = st.account(id);
        return a == null ? "" : a.nick;
    }

    /** The stories' page for the user: each story, newest first, mine with a link to submit it again; the submit link. */
    static String home(State st, Map<String, String> query) {
        long me = parse(query.get("userId"));
        Data d = st.area(Data.class);
        StringBuilder body = new StringBuilder();
        String share = st.files.url("love_share.html") + "?userId=" + me;
        body.append("<p><a href=\"javascript:android.toStoryList('").append(share).append("','我要投稿')\">我要投稿</a></p>\n");
        synchronized (d) {
            for (int i = d.stories.size() - 1; i >= 0; i--) {
                Story s = d.stories.get(i);
                body.append("<div><p>").append(WebApi.escape(nick(st, s.user) + " ❤ " + nick(st, s.friend) + " · " + d.title(s.type))).append("</p>\n");
                for (String p : s.pictures) body.append("<img src=\"").append(st.files.url(p)).append("\">\n");
                body.append("<p>").append(WebApi.escape(s.text)).append("</p>\n");
                if (s.user == me) {
                    body.append("<p><a href=\"javascript:android.notPassLoveStory(").append(me).append(',').append(s.id).append(")\">修改投稿</a></p>\n");
                }
                body.append("</div>\n");
            }
        }
        return WebApi.page("爱情故事", body.toString());
    }

    /** The submit page for the user: the users they follow, each with the four kinds of story to tell with them. */
    static String share(State st, Map<String, String> query) {
        Account me = st.account(parse(query.get("userId")));
        Data d = st.area(Data.class);
        StringBuilder body = new StringBuilder();
        List<Long> follows = me == null ? new ArrayList<>() : new ArrayList<>(me.follows);
        if (follows.isEmpty()) body.append("<p>关注一位用户后，就可以和Ta一起投稿。</p>\n");
        else body.append("<p>选择你们的故事：</p>\n");
        for (long id : follows) {
            body.append("<p>");
            for (int type = 1; type <= 4; type++) {
                body.append("<a href=\"javascript:android.toStoryAdd('").append(me.id).append("','").append(id).append("',").append(type)
                        .append(")\">").append(WebApi.escape(nick(st, id) + " " + d.title(type).substring(2))).append("</a> ");
            }
            body.append("</p>\n");
        }
        return WebApi.page("我要投稿", body.toString());
    }

    static long parse(String number) {
        try {
            return number == null ? 0 : Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void register(ApiServer s) {
        s.state.files.page("love_home.html", query -> home(s.state, query));
        s.state.files.page("love_share.html", query -> share(s.state, query));
        // The dynamics tab's card (a me): b the newest stories (3 at most), each with i and j its picture, g its
        // title, o the card's title and n the stories' page.
        s.on("core/getLoveStoryEnterInfo", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = st.area(Data.class);
            JsonArray list = new JsonArray();
            synchronized (d) {
                for (int i = d.stories.size() - 1; i >= 0 && list.size() < 3; i--) {
                    Story story = d.stories.get(i);
                    String picture = story.pictures.isEmpty() ? story.wedding : story.pictures.get(0);
                    JsonObject o = new JsonObject();
                    o.addProperty("i", picture.isEmpty() ? "" : st.files.url(picture));
                    o.addProperty("j", picture.isEmpty() ? "" : st.files.url(picture));
                    o.addProperty("g", d.title(story.type));
                    o.addProperty("o", "爱情故事");
                    o.addProperty("n", st.files.url("love_home.html") + "?userId=" + me.id);
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("b", list);
            return o;
        });
        // One of my stories, to submit it again (LoveNotPassRequest: a me, b the story): a me, b the other, c the
        // text, d the video's address and f its name, e the pictures' addresses and g their names, h the wedding
        // photo's address and i its name, j the type.
        s.on("core/getLoveStoryNotPassInfo", call -> {
            Account me = SettingsApi.me(call);
            State st = call.state();
            Data d = st.area(Data.class);
            JsonObject o = Bean.of(LoveStoryNotPassInfo.class);
            synchronized (d) {
                Story story = d.story(call.num("b"));
                if (story == null || story.user != me.id) throw new ApiServer.Refusal(1, "投稿不存在");
                JsonArray urls = new JsonArray();
                for (String p : story.pictures) urls.add(st.files.url(p));
                o.addProperty("a", story.user);
                o.addProperty("b", story.friend);
                o.addProperty("c", story.text);
                o.addProperty("d", story.video.isEmpty() ? "" : st.files.url(story.video));
                o.add("e", urls);
                o.addProperty("f", story.video);
                o.add("g", ApiServer.GSON.toJsonTree(story.pictures));
                o.addProperty("h", story.wedding.isEmpty() ? "" : st.files.url(story.wedding));
                o.addProperty("i", story.wedding);
                o.addProperty("j", story.type);
            }
            return o;
        });
        // Submits a story (LoveStoryRequest: a me, b the other, c the type, d the pictures' names, e the video's, f the
        // text, g the wedding photo's, h the story to replace, 0 a new one): 200 to 1000 characters, pictures (9 at most)
        // or a video, each an upload of mine, and for a wedding its photo.
        s.on("core/uploadLoveStoryInfo", call -> {
            Account me = SettingsApi.me(call);
            State st = call.state();
            Account friend = st.account(call.num("b"));
            if (friend == null || friend.id == me.id) throw new ApiServer.Refusal(1, "请选择故事的另一半");
            int type = call.integer("c");
            if (type < 1 || type > 4) throw new ApiServer.Refusal(1, "请选择故事类型");
            String text = call.str("f");
            if (text.length() < 200) throw new ApiServer.Refusal(1, "故事内容不能少于200字");
            if (text.length() > 1000) throw new ApiServer.Refusal(1, "故事内容不能超过1000字");
            List<String> pictures = new ArrayList<>();
            if (call.params.get("d") != null && call.params.get("d").isJsonArray()) {
                for (JsonElement e : call.params.getAsJsonArray("d")) pictures.add(VerifyApi.uploaded(st, me, FOLDER, e.getAsString()));
            }
            String video = call.has("e") ? VerifyApi.uploaded(st, me, FOLDER, call.str("e")) : "";
            if (pictures.isEmpty() && video.isEmpty()) throw new ApiServer.Refusal(1, "请上传照片或视频");
            if (pictures.size() > 9) throw new ApiServer.Refusal(1, "最多上传9张照片");
            String wedding = call.has("g") ? VerifyApi.uploaded(st, me, FOLDER, call.str("g")) : "";
            if (type == 4 && wedding.isEmpty()) throw new ApiServer.Refusal(1, "请上传结婚照");
            Data d = st.area(Data.class);
            synchronized (d) {
                Story story = call.num("h") == 0 ? new Story() : d.story(call.num("h"));
                if (story == null || call.num("h") != 0 && story.user != me.id) throw new ApiServer.Refusal(1, "投稿不存在");
                if (story.id == 0) {
                    story.id = d.nextId++;
                    story.time = System.currentTimeMillis();
                    d.stories.add(story);
                }
                story.user = me.id;
                story.friend = friend.id;
                story.type = type;
                story.text = text;
                story.pictures = pictures;
                story.video = video;
                story.wedding = wedding;
            }
            throw new ApiServer.Refusal(0, "投稿成功");
        });
    }
}
