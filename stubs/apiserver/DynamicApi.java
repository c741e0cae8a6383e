// Stand-in for the app's API server (see ApiServer): posts (dynamics): publishing, lists, likes, comments and their notices.
// The seed posts and topics are in dynamics.json beside this file; posts, likes and comments made through the app join them.
package apiserver;

import com.callenia.baselibrary.bean.DynamicDetailCommentInfo;
import com.callenia.baselibrary.bean.DynamicDetailDynamicInfo;
import com.callenia.baselibrary.bean.DynamicDetailRespond;
import com.callenia.baselibrary.bean.DynamicDetailTopicInfo;
import com.callenia.baselibrary.bean.DynamicDetailUserInfo;
import com.callenia.baselibrary.bean.DynamicNotifyMsg;
import com.callenia.baselibrary.bean.DynamicNotifyMsgList;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.bean.TopicListdata;
import com.callenia.baselibrary.bean.TopicSquareData;
import com.callenia.baselibrary.bean.TopicSquareList;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.bean.publishDynamicPageResult;
import com.callenia.baselibrary.bean.sendRemind;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class DynamicApi {
    private DynamicApi() {
    }

    static final int PAGE_SIZE = 10;
    /** The notice types of core/dynamicInteractNotify (field b): likes, comments, reminders (@). */
    static final int LIKES = 1, COMMENTS = 2, REMINDERS = 3;

    static final class Comment {
        String id;
        long user;
        String text;
        /** The comment this one answers, or null. */
        String replyTo;
        long time;
    }

    static final class Post {
        String id;
        long author;
        String text = "";
        /** 2 pictures, 3 a video: then pictures holds the video and cover its picture (both keys). */
        int type = 2;
        List<String> pictures = new ArrayList<>();
        String cover = "";
        int width, height;

        /** The picture that stands for the post: its first picture, a video's cover ("" none). */
        String picture() {
            return type == 3 ? cover : pictures.isEmpty() ? "" : pictures.get(0);
        }

        List<Integer> topics = new ArrayList<>();
        String city = "";
        /** 0 public comments, 1 private (only the author and each commenter see them). */
        int commentType;
        List<Long> reminded = new ArrayList<>();
        long time;
        boolean deleted;
        /** Who has opened it (its reads). */
        final java.util.Set<Long> readers = new java.util.HashSet<>();
        /** Who liked it, and when. */
        final Map<Long, Long> likes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    /** One notice for a user: someone else's like, comment or reminder on a post. */
    static final class Notice {
        long from;
        long time;
        Post post;
        Comment comment;
    }

    static final class Data {
        final List<Post> posts = new ArrayList<>();
        final List<JsonObject> topics = new ArrayList<>();
        /** For each user and notice type, the time up to which the notices have been read. */
        final Map<Long, long[]> seen = new HashMap<>();
        private long nextId = 1001;

        Data(State st) {
            JsonObject seed = State.read("dynamics.json").getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("topics")) topics.add(e.getAsJsonObject());
            long now = System.currentTimeMillis();
            for (JsonElement e : seed.getAsJsonArray("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                Post p = newPost(d.get("user").getAsLong(), now - d.get("minutesAgo").getAsLong() * 60000);
                p.text = d.get("text").getAsString();
                for (JsonElement pic : d.getAsJsonArray("pictures")) p.pictures.add(pic.getAsString());
                for (JsonElement t : d.getAsJsonArray("topics")) p.topics.add(t.getAsInt());
                Account a = st.account(p.author);
                p.city = a == null ? "" : a.city;
                measure(st, p);
                long t = p.time;
                for (JsonElement u : d.getAsJsonArray("likes")) p.likes.put(u.getAsLong(), t += 60000);
                for (JsonElement c : d.getAsJsonArray("comments")) {
                    JsonObject co = c.getAsJsonObject();
                    addComment(p, co.get("user").getAsLong(), co.get("text").getAsString(), null, t += 60000);
                }
            }
            posts.sort(Comparator.comparingLong((Post p) -> p.time).reversed());
        }

        Post newPost(long author, long time) {
            Post p = new Post();
            p.id = String.valueOf(nextId++);
            p.author = author;
            p.time = time;
            posts.add(0, p);
            return p;
        }

        Comment addComment(Post p, long user, String text, String replyTo, long time) {
            Comment c = new Comment();
            c.id = "c" + nextId++;
            c.user = user;
            c.text = text;
            c.replyTo = replyTo;
            c.time = time;
            p.comments.add(c);
            return c;
        }

        Post post(String id) throws ApiServer.Refusal {
            for (Post p : posts) if (p.id.equals(id) && !p.deleted) return p;
            throw new ApiServer.Refusal(1, "该动态已被删除");
        }

        JsonObject topic(int id) {
            for (JsonObject t : topics) if (t.get("id").getAsInt() == id) return t;
            return null;
        }

        /** The notices of one type for the user, newest first. */
        List<Notice> notices(long user, int type) {
            List<Notice> out = new ArrayList<>();
            for (Post p : posts) {
                if (type == LIKES && p.author == user) {
                    for (Map.Entry<Long, Long> like : p.likes.entrySet()) {
                        if (like.getKey() != user) out.add(notice(like.getKey(), like.getValue(), p, null));
                    }
                } else if (type == COMMENTS) {
                    for (Comment c : p.comments) {
                        if (c.user == user) continue;
                        Comment answered = c.replyTo == null ? null : comment(p, c.replyTo);
                        boolean toMe = answered != null ? answered.user == user : p.author == user;
                        if (toMe) out.add(notice(c.user, c.time, p, c));
                    }
                } else if (type == REMINDERS && p.reminded.contains(user) && !p.deleted) {
                    out.add(notice(p.author, p.time, p, null));
                }
            }
            out.sort(Comparator.comparingLong((Notice n) -> n.time).reversed());
            return out;
        }

        int unread(long user, int type) {
            long seenUntil = seen(user)[type];
            int n = 0;
            for (Notice notice : notices(user, type)) if (notice.time > seenUntil) n++;
            return n;
        }

        long[] seen(long user) {
            return seen.computeIfAbsent(user, k -> new long[4]);
        }

        private static Notice notice(long from, long time, Post p, Comment c) {
            Notice n = new Notice();
            n.from = from;
            n.time = time;
            n.post = p;
            n.comment = c;
            return n;
        }

        static Comment comment(Post p, String id) {
            for (Comment c : p.comments) if (c.id.equals(id)) return c;
            return null;
        }
    }

    /** The size of the post's first picture (a video's cover), as the server has the file. */
    static void measure(State st, Post p) {
        String picture = p.picture();
        if (picture.isEmpty()) return;
        try {
            byte[] data = st.files.get(picture);
            java.awt.image.BufferedImage img = data == null ? null : javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
            if (img != null) {
                p.width = img.getWidth();
                p.height = img.getHeight();
            }
        } catch (java.io.IOException e) {
            // not a picture the server can read: the app measures it itself
        }
    }

    /** The unread notices in my package info (UserMoney): m likes, n comments, o reminders. */
    static void unread(Call call, long me, JsonObject o) {
        Data d = data(call);
        synchronized (d) {
            o.addProperty("m", d.unread(me, LIKES));
            o.addProperty("n", d.unread(me, COMMENTS));
            o.addProperty("o", d.unread(me, REMINDERS));
        }
    }

    static Data data(Call call) {
        return call.state().area(Data.class);
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", or the date for older times. */
    static String ago(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 7 * 24 * 60) return minutes / (24 * 60) + "天前";
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    static JsonArray topics(State st, Data d, Post p) {
        JsonArray a = new JsonArray();
        for (int id : p.topics) {
            JsonObject t = d.topic(id);
            if (t == null) continue;
            JsonObject o = Bean.of(DynamicDetailTopicInfo.class);
            topicFields(st, d, t, o);
            a.add(o);
        }
        return a;
    }

    /** a id, b name, c intro, d picture, e posts, f people taking part (the same in both topic beans). */
    static void topicFields(State st, Data d, JsonObject t, JsonObject o) {
        int id = t.get("id").getAsInt();
        java.util.Set<Long> people = new java.util.HashSet<>();
        int count = 0;
        for (Post p : d.posts) {
            if (!p.deleted && p.topics.contains(id)) {
                count++;
                people.add(p.author);
            }
        }
        o.addProperty("a", id);
        o.addProperty("b", t.get("name").getAsString());
        o.addProperty("c", t.get("intro").getAsString());
        o.addProperty("d", st.files.url(t.get("picture").getAsString()));
        o.addProperty("e", count);
        o.addProperty("f", people.size());
    }

    /** Comments the viewer may see: all, unless the author made them private (then the author's and the viewer's own). */
    static List<Comment> visibleComments(Post p, long viewer) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : p.comments) {
            if (p.commentType != 1 || viewer == p.author || c.user == viewer) out.add(c);
        }
        return out;
    }

    /** One post as the lists show it (PersonaDynamicRespond). */
    static JsonObject item(State st, Data d, Post p, long viewer) {
        Account a = st.account(p.author);
        JsonObject o = Bean.of(PersonaDynamicRespond.class);
        o.addProperty("a", p.id);
        o.addProperty("b", p.type);
        o.addProperty("c", p.text);
        o.add("d", strings(p.pictures));
        if (p.type == 3 && !p.cover.isEmpty()) o.add("g", strings(java.util.Collections.singletonList(p.cover)));
        o.addProperty("f", 1);
        o.addProperty("h", String.valueOf(p.likes.size()));
        o.addProperty("i", String.valueOf(p.readers.size()));
        o.addProperty("j", visibleComments(p, viewer).size());
        o.addProperty("k", a == null ? "" : a.avatar);
        o.addProperty("l", a == null ? "" : a.nick);
        o.addProperty("n", p.likes.containsKey(viewer));
        o.addProperty("o", ago(p.time));
        o.addProperty("p", p.author);
        o.addProperty("v", p.city);
        o.addProperty("w", a == null ? 0 : a.age());
        o.addProperty("z", p.width);
        o.addProperty("a1", p.height);
        o.add("a3", topics(st, d, p));
        o.addProperty("a4", p.commentType);
        o.addProperty("w1", a == null ? 0 : Math.max(a.sex, 0));
        return o;
    }

    /** One page (b) of the posts that pass the filter, in the list shape (PersonaDynamicRespondList). */
    static JsonObject page(Call call, Predicate<Post> filter, Comparator<Post> order, int page) throws ApiServer.Refusal {
        long viewer = call.me().id;
        Data d = data(call);
        synchronized (d) {
            List<Post> all = new ArrayList<>();
            for (Post p : d.posts) if (!p.deleted && filter.test(p)) all.add(p);
            if (order != null) all.sort(order);
            page = Math.max(page, 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                list.add(item(call.state(), d, all.get(i), viewer));
            }
            JsonObject o = Bean.of(PersonaDynamicRespondList.class);
            o.add("a", list);
            o.addProperty("b", page);
            o.addProperty("c", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            return o;
        }
    }

    static JsonObject notice(State st, Notice n, long[] seen, int type) {
        Account from = st.account(n.from);
        JsonObject o = Bean.of(DynamicNotifyMsg.class);
        o.addProperty("a", n.from);
        o.addProperty("b", from == null ? "" : from.nick);
        o.addProperty("c", n.comment != null ? n.comment.text : type == LIKES ? "赞了你的动态" : n.post.text);
        o.addProperty("d", from == null ? 0 : Math.max(from.sex, 0));
        o.addProperty("e", from == null ? "" : from.avatar);
        o.addProperty("g", ago(n.time));
        o.addProperty("h", from == null ? 0 : from.age());
        o.addProperty("i", n.post.picture());
        o.addProperty("j", n.post.deleted);
        o.addProperty("k", n.post.id);
        o.addProperty("l", type);
        o.addProperty("m", n.comment == null ? "" : n.comment.id);
        o.addProperty("n", n.post.text);
        o.addProperty("o", n.time > seen[type]);
        o.addProperty("q", n.time);
        return o;
    }

    static void register(ApiServer s) {
        // The square (c 0), the posts of the users I follow (c 1), or one topic's posts (c 2, topic d;
        // e 1 the most liked first, else the newest first); b is the page.
        s.on("core/getdynamicPlaza", call -> {
            Account me = call.me();
            int type = call.integer("c");
            long topic = call.num("d");
            Predicate<Post> filter = type == 1 ? p -> me.follows.contains(p.author)
                    : type == 2 ? p -> p.topics.contains((int) topic) : p -> true;
            Comparator<Post> order = type == 2 && call.integer("e") == 1
                    ? Comparator.comparingInt((Post p) -> p.likes.size()).reversed() : null;
            return page(call, filter, order, call.integer("b"));
        });
        // My own posts, page b.
        s.on("core/requestDynamicMine", call -> {
            long me = call.me().id;
            return page(call, p -> p.author == me, null, call.integer("b"));
        });
        // Another user's (b) posts, page c.
        s.on("core/requestPersonaDynamic", call -> {
            long user = call.num("b");
            if (call.state().account(user) == null) throw new ApiServer.Refusal(1, "用户不存在");
            return page(call, p -> p.author == user, null, call.integer("c"));
        });
        // What the publish page offers: a the topics, b the users I may remind (those I follow),
        // c the location row shown, d the posting rules' address (none here).
        s.on("core/publishDynamicPage", call -> {
            Account me = call.me();
            Data d = data(call);
            JsonObject o = Bean.of(publishDynamicPageResult.class);
            JsonArray topics = new JsonArray();
            synchronized (d) {
                for (JsonObject t : d.topics) {
                    JsonObject topic = Bean.of(TopicListdata.class);
                    JsonObject counted = new JsonObject();
                    topicFields(call.state(), d, t, counted);
                    topic.addProperty("a", t.get("id").getAsLong());
                    topic.addProperty("b", t.get("name").getAsString());
                    topic.addProperty("c", counted.get("e").getAsInt());
                    topics.add(topic);
                }
            }
            JsonArray friends = new JsonArray();
            for (long id : me.follows) {
                Account a = call.state().account(id);
                if (a == null) continue;
                JsonObject f = Bean.of(sendRemind.class);
                f.addProperty("a", a.id);
                f.addProperty("b", a.nick);
                f.addProperty("c", a.avatar);
                f.addProperty("d", a.city);
                f.addProperty("e", a.age());
                friends.add(f);
            }
            o.add("a", topics);
            o.add("b", friends);
            o.addProperty("c", true);
            return o;
        });
        // A picture post: c the text, d the uploaded pictures' keys joined by ";", g/h the first one's
        // size, i the topics, j 1 to show the city k, l the comment type, m the users reminded.
        s.on("core/sendDynamicImg", call -> publish(call, 2));
        // The same through the publish page's presenter (its answer is read as {code, msg}, the message shown):
        // b 2 pictures as above, b 3 a video: d its key, e its cover's, g/h the cover's size.
        s.on("core/publishDynamic", call -> {
            publish(call, call.integer("b") == 3 ? 3 : 2);
            throw new ApiServer.Refusal(0, "发布成功");
        });
        // Like (c 1) or take the like back (c 2) on post b.
        s.on("core/getlikeDynamic", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Post p = d.post(call.str("b"));
                if (call.integer("c") == 2) p.likes.remove(me.id);
                else p.likes.putIfAbsent(me.id, System.currentTimeMillis());
            }
            return null;
        });
        // A comment d on post b, answering comment c when given.
        s.on("core/commitComment", call -> {
            Account me = call.me();
            String text = call.str("d").trim();
            if (text.isEmpty()) throw new ApiServer.Refusal(1, "请输入评论内容");
            Data d = data(call);
            synchronized (d) {
                Post p = d.post(call.str("b"));
                String replyTo = call.has("c") && Data.comment(p, call.str("c")) != null ? call.str("c") : null;
                d.addComment(p, me.id, text, replyTo, System.currentTimeMillis());
            }
            return null;
        });
        // Post b with its author and the comments I may see, newest first; each other reader counts as a read.
        s.on("core/dynamicDetailRequest", call -> {
            Account me = call.me();
            State st = call.state();
            Data d = data(call);
            synchronized (d) {
                Post p = d.post(call.str("b"));
                if (p.author != me.id) p.readers.add(me.id);
                Account a = st.account(p.author);
                JsonObject user = Bean.of(DynamicDetailUserInfo.class);
                user.addProperty("a", p.author);
                user.addProperty("b", a == null ? "" : a.nick);
                user.addProperty("c", a == null ? "" : a.avatar);
                user.addProperty("d", a == null ? 0 : Math.max(a.sex, 0));
                user.addProperty("e", a == null ? 0 : a.age());
                JsonObject info = Bean.of(DynamicDetailDynamicInfo.class);
                List<Comment> comments = visibleComments(p, me.id);
                info.addProperty("a", p.id);
                info.addProperty("c", ago(p.time));
                info.addProperty("d", p.city);
                info.addProperty("e", String.valueOf(p.readers.size()));
                info.addProperty("f", String.valueOf(p.likes.size()));
                info.addProperty("g", comments.size());
                info.addProperty("h", p.likes.containsKey(me.id));
                info.addProperty("i", p.type);
                info.addProperty("j", p.text);
                info.add("l", strings(p.pictures));
                if (p.type == 3 && !p.cover.isEmpty()) info.add("m", strings(java.util.Collections.singletonList(p.cover)));
                info.add("n", topics(st, d, p));
                info.addProperty("o", p.width);
                info.addProperty("p", p.height);
                JsonArray list = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    Comment c = comments.get(i);
                    Account by = st.account(c.user);
                    Comment answered = c.replyTo == null ? null : Data.comment(p, c.replyTo);
                    Account to = answered == null ? null : st.account(answered.user);
                    JsonObject co = Bean.of(DynamicDetailCommentInfo.class);
                    co.addProperty("commentId", c.id);
                    co.addProperty("userId", c.user);
                    co.addProperty("nickname", by == null ? "" : by.nick);
                    co.addProperty("avatar", by == null ? "" : by.avatar);
                    co.addProperty("content", to == null ? c.text : "回复 " + to.nick + "：" + c.text);
                    co.addProperty("time", ago(c.time));
                    co.addProperty("gender", by == null ? 0 : Math.max(by.sex, 0));
                    list.add(co);
                }
                JsonObject o = Bean.of(DynamicDetailRespond.class);
                o.add("a", user);
                o.add("b", info);
                o.add("c", list);
                o.addProperty("d", comments.size());
                return o;
            }
        });
        // Comment b goes, asked by its writer or by the post's author.
        s.on("core/deleteComment", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                for (Post p : d.posts) {
                    Comment c = Data.comment(p, call.str("b"));
                    if (c == null) continue;
                    if (c.user != me.id && p.author != me.id) throw new ApiServer.Refusal(1, "只能删除自己的评论");
                    p.comments.remove(c);
                    return null;
                }
            }
            throw new ApiServer.Refusal(1, "该评论已被删除");
        });
        // My post b goes.
        s.on("core/deleteDynamic", call -> {
            Account me = call.me();
            Data d = data(call);
            synchronized (d) {
                Post p = d.post(call.str("b"));
                if (p.author != me.id) throw new ApiServer.Refusal(1, "只能删除自己的动态");
                p.deleted = true;
            }
            return null;
        });
        // The topics: b 0 all of them; b 1 the three with the most posts, then the entry to all (h 1).
        s.on("core/topicList", call -> {
            call.me();
            Data d = data(call);
            JsonArray list = new JsonArray();
            synchronized (d) {
                List<JsonObject> topics = new ArrayList<>();
                for (JsonObject t : d.topics) {
                    JsonObject o = Bean.of(TopicSquareData.class);
                    topicFields(call.state(), d, t, o);
                    o.addProperty("h", 2);
                    topics.add(o);
                }
                if (call.integer("b") == 1) {
                    topics.sort(Comparator.comparingInt((JsonObject o) -> o.get("e").getAsInt()).reversed());
                    topics = new ArrayList<>(topics.subList(0, Math.min(3, topics.size())));
                    JsonObject all = Bean.of(TopicSquareData.class);
                    all.addProperty("b", "全部话题");
                    all.addProperty("h", 1);
                    topics.add(all);
                }
                for (JsonObject o : topics) list.add(o);
            }
            JsonObject o = Bean.of(TopicSquareList.class);
            o.add("a", list);
            return o;
        });
        // My notices of type b (1 likes, 2 comments, 3 reminders), page c; reading the first page marks them read.
        s.on("core/dynamicInteractNotify", call -> {
            Account me = call.me();
            int type = call.integer("b");
            if (type < LIKES || type > REMINDERS) throw new ApiServer.Refusal(1, "参数错误");
            int page = Math.max(1, call.integer("c"));
            Data d = data(call);
            synchronized (d) {
                List<Notice> all = d.notices(me.id, type);
                long[] seen = d.seen(me.id);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                    list.add(notice(call.state(), all.get(i), seen, type));
                }
                JsonObject o = Bean.of(DynamicNotifyMsgList.class);
                o.add("a", list);
                o.addProperty("b", page);
                o.addProperty("c", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
                o.addProperty("d", d.unread(me.id, type));
                if (page == 1) seen[type] = System.currentTimeMillis();
                return o;
            }
        });
    }

    /** A new post of mine (type 2 pictures, 3 a video) from a publish request; each file one the server has. */
    static Object publish(Call call, int type) throws ApiServer.Refusal {
        Account me = call.me();
        State st = call.state();
        List<String> pictures = new ArrayList<>();
        for (String key : call.str("d").split(";")) {
            if (!key.trim().isEmpty()) pictures.add(stored(st, key.trim()));
        }
        if (pictures.isEmpty()) throw new ApiServer.Refusal(1, "请上传图片/视频");
        if (pictures.size() > (type == 3 ? 1 : 9)) throw new ApiServer.Refusal(1, type == 3 ? "只能上传1个视频" : "最多上传9张图片");
        Data d = data(call);
        synchronized (d) {
            Post p = d.newPost(me.id, System.currentTimeMillis());
            p.type = type;
            p.text = call.str("c").trim();
            p.pictures = pictures;
            if (type == 3 && call.has("e")) p.cover = stored(st, call.str("e").trim());
            p.width = call.integer("g");
            p.height = call.integer("h");
            if (p.width <= 0 || p.height <= 0) measure(st, p);
            for (JsonElement t : ids(call, "i")) if (d.topic(t.getAsInt()) != null) p.topics.add(t.getAsInt());
            p.city = call.integer("j") == 1 ? (call.has("k") ? call.str("k") : me.city) : "";
            p.commentType = call.integer("l") == 1 ? 1 : 0;
            for (JsonElement u : ids(call, "m")) if (st.account(u.getAsLong()) != null) p.reminded.add(u.getAsLong());
        }
        return null;
    }

    /** The key of a file the server has, else refused. */
    static String stored(State st, String key) throws ApiServer.Refusal {
        try {
            if (st.files.get(key) == null) throw new ApiServer.Refusal(1, "图片上传失败，请重新上传");
        } catch (java.io.IOException e) {
            throw new ApiServer.Refusal(1, "图片上传失败，请重新上传");
        }
        return key;
    }

    /** A list of ids as the app sent it (a JSON array, or nothing). */
    static JsonArray ids(Call call, String name) {
        JsonElement e = call.params.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
