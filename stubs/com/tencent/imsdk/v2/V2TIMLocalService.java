// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// The in-memory IM service behind the managers: it keeps each user's conversations and messages
// across logins (a one-to-one message in the sender's and the receiver's, a group message in each
// member's), the logged-in user's groups and everyone's profiles, and calls the listeners that the
// app registers, on the main thread as the SDK does. receive() hands it a message from elsewhere (a
// peer, a server); invite(), accept(), reject() and cancel() carry call invitations between two
// users, as the IM's server API sends them, and the logged-in user's signaling listeners hear the
// ones that concern them.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class V2TIMLocalService {
    static final int ERR_NO_FILE = 6001;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_FOUND = 6020;
    /** The user sig is not one the API server signed for this user. */
    static final int ERR_USERSIG_INVALID = 70001;
    /** Not a member of the group the message is for. */
    static final int ERR_SVR_GROUP_NOT_MEMBER = 10007;
    /** Muted in the group. */
    static final int ERR_SVR_GROUP_SHUTUP_DENY = 10017;

    private static final V2TIMLocalService INSTANCE = new V2TIMLocalService();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final CopyOnWriteArrayList<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> advancedMsgListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<V2TIMSignalingListener> signalingListeners = new CopyOnWriteArrayList<>();
    final Set<V2TIMConversationListFilter> unreadFilters = new CopyOnWriteArraySet<>();

    /** Each user's conversations, kept across logins: user -> conversation id -> conversation. */
    private final Map<String, Map<String, Conversation>> mailboxes = new HashMap<>();
    /** The logged-in user's (an empty map while no one is). */
    private Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final Map<String, V2TIMGroupInfo> groups = new HashMap<>();
    /** The remarks a user gave others: owner -> user -> remark. */
    private final Map<String, Map<String, String>> remarks = new HashMap<>();
    private final Set<String> joinedGroups = new LinkedHashSet<>();
    private boolean initialized;
    private String loginUser;
    private long orderCounter;
    private long seqCounter;
    private long lastTotalUnread;
    V2TIMOfflinePushConfig offlinePushConfig;
    private final Map<String, String[]> invitations = new HashMap<>();

    private static final class Conversation {
        final V2TIMConversation info = new V2TIMConversation();
        final List<V2TIMMessage> messages = new ArrayList<>();
    }

    private V2TIMLocalService() {
    }

    public static V2TIMLocalService get() {
        return INSTANCE;
    }

    void post(Runnable task) {
        mainHandler.post(task);
    }

    // ---- state

    synchronized void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    synchronized int login(String userID) {
        if (!initialized) return ERR_SDK_NOT_INITIALIZED;
        if (userID == null || userID.isEmpty()) return ERR_INVALID_PARAMETERS;
        if (!userID.equals(loginUser)) clear();
        loginUser = userID;
        conversations = mailbox(userID);
        lastTotalUnread = totalUnread();
        for (String groupID : serverGroups.keySet()) showGroup(groupID);
        return 0;
    }

    synchronized void logout() {
        loginUser = null;
        clear();
    }

    private void clear() {
        conversations = new LinkedHashMap<>();
        groups.clear();
        joinedGroups.clear();
        lastTotalUnread = 0;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    synchronized V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }

    synchronized void setSelfInfo(V2TIMUserFullInfo info) {
        profile(loginUser).copyFrom(info);
    }

    // ---- messages

    private static String key(V2TIMMessage msg) {
        if (msg.groupID != null && !msg.groupID.isEmpty()) return "group_" + msg.groupID;
        return "c2c_" + msg.userID;
    }

    private Map<String, Conversation> mailbox(String userID) {
        return mailboxes.computeIfAbsent(userID, k -> new LinkedHashMap<>());
    }

    private Conversation conversation(Map<String, Conversation> mailbox, String conversationID, boolean create, boolean[] created) {
        Conversation c = mailbox.get(conversationID);
        if (c == null && create) {
            c = new Conversation();
            c.info.conversationID = conversationID;
            if (conversationID.startsWith("group_")) {
                c.info.type = V2TIMConversation.V2TIM_GROUP;
                c.info.groupID = conversationID.substring(6);
                V2TIMGroupInfo g = groups.get(c.info.groupID);
                c.info.showName = g != null && g.groupName != null ? g.groupName : serverGroupNames.getOrDefault(c.info.groupID, c.info.groupID);
                c.info.groupType = g != null ? g.groupType : null;
            } else {
                c.info.type = V2TIMConversation.V2TIM_C2C;
                c.info.userID = conversationID.substring(4);
                V2TIMUserFullInfo p = profiles.get(c.info.userID);
                c.info.showName = p != null && p.nickName != null ? p.nickName : c.info.userID;
                c.info.faceUrl = p != null ? p.faceUrl : null;
            }
            mailbox.put(conversationID, c);
            if (created != null) created[0] = true;
        }
        return c;
    }

    private void fill(V2TIMMessage msg, String sender) {
        if (msg.msgID == null) msg.msgID = UUID.randomUUID().toString();
        if (msg.timestamp == 0) msg.timestamp = System.currentTimeMillis() / 1000;
        msg.seq = ++seqCounter;
        msg.sender = sender;
        V2TIMUserFullInfo p = sender == null ? null : profiles.get(sender);
        if (p != null) {
            if (msg.nickName == null) msg.nickName = p.nickName;
            if (msg.faceUrl == null) msg.faceUrl = p.faceUrl;
        }
    }

    /** Stores a message of the logged-in user; returns an error code, 0 when it was sent. */
    synchronized int send(V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly) {
        if (!initialized) return ERR_SDK_NOT_INITIALIZED;
        if (loginUser == null) return ERR_SDK_NOT_LOGGED_IN;
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (msg == null || (!toGroup && (receiver == null || receiver.isEmpty()))) return ERR_INVALID_PARAMETERS;
        if (toGroup && serverGroups.containsKey(groupID) && !serverGroups.get(groupID).contains(loginUser)) return ERR_SVR_GROUP_NOT_MEMBER;
        if (toGroup && muted(groupID)) return ERR_SVR_GROUP_SHUTUP_DENY;
        msg.groupID = toGroup ? groupID : null;
        msg.userID = toGroup ? null : receiver;
        msg.self = true;
        msg.read = true;
        fill(msg, loginUser);
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (onlineUserOnly) return 0;
        store(loginUser, msg, false);
        if (toGroup) keepMembersCopies(groupID, msg);
        else if (!receiver.equals(loginUser)) keepCopy(receiver, loginUser, msg);
        return 0;
    }

    /** Stores a message in a one-to-one conversation without sending it. */
    synchronized int insertC2C(V2TIMMessage msg, String userID, String sender) {
        if (loginUser == null) return ERR_SDK_NOT_LOGGED_IN;
        if (msg == null || userID == null || userID.isEmpty()) return ERR_INVALID_PARAMETERS;
        msg.userID = userID;
        msg.groupID = null;
        msg.self = loginUser.equals(sender);
        msg.read = true;
        fill(msg, sender);
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
        store(loginUser, msg, false);
        return 0;
    }

    /**
     * A message for the logged-in user from someone else: a one-to-one message names its sender,
     * a group message its group. It is stored, counted unread, and handed to every message listener
     * and conversation listener; the sender of a one-to-one message keeps it too.
     */
    public void receive(final V2TIMMessage msg) {
        synchronized (this) {
            if (loginUser == null) return;
            if (msg.groupID == null || msg.groupID.isEmpty()) {
                msg.groupID = null;
                msg.userID = msg.sender;
            } else {
                msg.userID = null;
            }
            msg.self = false;
            msg.read = false;
            fill(msg, msg.sender);
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            store(loginUser, msg, !msg.excludedFromUnreadCount);
            if (msg.userID != null && !msg.userID.equals(loginUser)) keepCopy(msg.userID, loginUser, msg);
        }
        post(() -> {
            for (V2TIMAdvancedMsgListener l : advancedMsgListeners) l.onRecvNewMessage(msg);
            for (V2TIMSimpleMsgListener l : simpleMsgListeners) notifySimple(l, msg);
        });
    }

    /** A message that another user sent to the logged-in user, with the sender's profile as the service knows it. */
    public void receive(String fromUserID, String nickName, String faceUrl, V2TIMMessage msg) {
        importAccount(fromUserID, nickName, faceUrl);
        msg.sender = fromUserID;
        msg.nickName = nickName;
        msg.faceUrl = faceUrl;
        receive(msg);
    }

    /** An account's profile as the app server registers it with the service (its nickname and face). */
    public synchronized void importAccount(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo p = profile(userID);
        p.nickName = nickName;
        p.faceUrl = faceUrl;
    }

    /**
     * The users whose one-to-one message to the user is the last of their conversation, sent at or after the
     * second given: what the app server hears of its users' unanswered chats.
     */
    public synchronized List<String> unanswered(String userID, long sinceSeconds) {
        List<String> out = new ArrayList<>();
        if (userID == null || !mailboxes.containsKey(userID)) return out;
        for (Conversation c : mailboxes.get(userID).values()) {
            if (c.info.userID == null || c.messages.isEmpty()) continue;
            V2TIMMessage last = c.messages.get(c.messages.size() - 1);
            if (!last.self && last.timestamp >= sinceSeconds) out.add(c.info.userID);
        }
        return out;
    }

    /** A remark that a user gave another, as the app server sets it with the service (empty: none). */
    public synchronized void setFriendRemark(String ownerID, String userID, String remark) {
        remarks.computeIfAbsent(ownerID, k -> new HashMap<>()).put(userID, remark);
        Conversation c = mailboxes.containsKey(ownerID) ? mailboxes.get(ownerID).get("c2c_" + userID) : null;
        V2TIMUserFullInfo p = profiles.get(userID);
        if (c != null) c.info.showName = !remark.isEmpty() ? remark : p != null && p.nickName != null ? p.nickName : userID;
    }

    synchronized String friendRemark(String userID) {
        return friendRemark(loginUser, userID);
    }

    private String friendRemark(String ownerID, String userID) {
        Map<String, String> mine = remarks.get(ownerID);
        return mine == null ? null : mine.get(userID);
    }

    /**
     * A one-to-one message that the app server sends from one user to another (a hello on the sender's
     * behalf); both keep it. The logged-in user's client gets it as a message from a peer when it is the
     * receiver, and as its own message, synced from elsewhere, when it is the sender.
     */
    public void deliver(String fromUserID, String toUserID, final V2TIMMessage msg) {
        msg.sender = fromUserID;
        synchronized (this) {
            if (loginUser != null && loginUser.equals(toUserID)) {
                receive(msg);
                return;
            }
            msg.userID = toUserID;
            msg.groupID = null;
            msg.self = true;
            msg.read = true;
            fill(msg, fromUserID);
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            keepCopy(toUserID, fromUserID, msg);
            if (loginUser == null || !loginUser.equals(fromUserID)) {
                keepCopy(fromUserID, toUserID, msg);
                return;
            }
            store(loginUser, msg, false);
        }
        post(() -> {
            for (V2TIMAdvancedMsgListener l : advancedMsgListeners) l.onRecvNewMessage(msg);
        });
    }

    /**
     * A message that a server sends to a live room's group (an AVChatRoom): the logged-in user gets it
     * only after joining that group, and such a group keeps no conversation, so it goes to the message
     * listeners alone. Returns whether it was handed on.
     */
    public boolean receiveRoom(String groupID, String fromUserID, String nickName, String faceUrl, final V2TIMMessage msg) {
        synchronized (this) {
            if (loginUser == null || !joinedGroups.contains(groupID)) return false;
            msg.groupID = groupID;
            msg.userID = null;
            msg.nickName = nickName;
            msg.faceUrl = faceUrl;
            fill(msg, fromUserID);
            msg.self = loginUser.equals(fromUserID);
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        }
        post(() -> {
            for (V2TIMAdvancedMsgListener l : advancedMsgListeners) l.onRecvNewMessage(msg);
            for (V2TIMSimpleMsgListener l : simpleMsgListeners) notifySimple(l, msg);
        });
        return true;
    }

    private static void notifySimple(V2TIMSimpleMsgListener l, V2TIMMessage msg) {
        boolean text = msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && msg.textElem != null;
        boolean custom = msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && msg.customElem != null;
        if (!text && !custom) return;
        if (msg.groupID == null) {
            V2TIMUserInfo sender = new V2TIMUserInfo();
            sender.userID = msg.sender;
            sender.nickName = msg.nickName;
            sender.faceUrl = msg.faceUrl;
            if (text) l.onRecvC2CTextMessage(msg.msgID, sender, msg.textElem.getText());
            else l.onRecvC2CCustomMessage(msg.msgID, sender, msg.customElem.getData());
        } else {
            V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
            sender.userID = msg.sender;
            sender.nickName = msg.nickName;
            sender.nameCard = msg.nameCard;
            sender.faceUrl = msg.faceUrl;
            if (text) l.onRecvGroupTextMessage(msg.msgID, msg.groupID, sender, msg.textElem.getText());
            else l.onRecvGroupCustomMessage(msg.msgID, msg.groupID, sender, msg.customElem.getData());
        }
    }

    /** Adds the message to the owner's conversation; the logged-in user's listeners hear of it. */
    private void store(String owner, V2TIMMessage msg, boolean unread) {
        boolean[] created = {false};
        Map<String, Conversation> mailbox = mailbox(owner);
        Conversation c = conversation(mailbox, key(msg), true, created);
        c.messages.add(msg);
        V2TIMUserFullInfo p = c.info.userID == null ? null : profiles.get(c.info.userID);
        if (p != null && p.nickName != null) c.info.showName = p.nickName;
        String remark = c.info.userID == null ? null : friendRemark(owner, c.info.userID);
        if (remark != null && !remark.isEmpty()) c.info.showName = remark;
        if (p != null && p.faceUrl != null) c.info.faceUrl = p.faceUrl;
        c.info.lastMessage = msg;
        c.info.orderKey = ++orderCounter;
        if (unread) c.info.unreadCount++;
        if (mailbox == conversations) changed(c.info, created[0]);
    }

    /**
     * Another user's copy of a sent message, kept for their next login: in their conversation with the
     * peer (null: the message's group), theirs when they sent it, else unread.
     */
    private void keepCopy(String owner, String peer, V2TIMMessage msg) {
        V2TIMMessage copy = msg.copy();
        copy.userID = copy.groupID == null ? peer : null;
        copy.self = owner.equals(msg.sender);
        copy.read = copy.self;
        store(owner, copy, !copy.self && !copy.excludedFromUnreadCount);
    }

    /** The copies of a message to one of the server's groups that its members other than the logged-in user keep. */
    private void keepMembersCopies(String groupID, V2TIMMessage msg) {
        for (String member : serverGroups.getOrDefault(groupID, Collections.<String>emptySet())) {
            if (!member.equals(loginUser)) keepCopy(member, null, msg);
        }
    }

    /** Tells the conversation listeners that a conversation is new or changed, and the unread counts. */
    private void changed(V2TIMConversation conversation, boolean isNew) {
        final List<V2TIMConversation> list = Collections.singletonList(conversation);
        final long total = totalUnread();
        final boolean totalChanged = total != lastTotalUnread;
        lastTotalUnread = total;
        final Map<V2TIMConversationListFilter, Long> byFilter = new HashMap<>();
        for (V2TIMConversationListFilter f : unreadFilters) byFilter.put(f, unread(f));
        post(() -> {
            for (V2TIMConversationListener l : conversationListeners) {
                if (isNew) l.onNewConversation(list);
                else l.onConversationChanged(list);
                if (totalChanged) l.onTotalUnreadMessageCountChanged(total);
                for (Map.Entry<V2TIMConversationListFilter, Long> e : byFilter.entrySet()) {
                    l.onUnreadMessageCountChangedByFilter(e.getKey(), e.getValue());
                }
            }
        });
    }

    synchronized long totalUnread() {
        long total = 0;
        for (Conversation c : conversations.values()) total += c.info.unreadCount;
        return total;
    }

    synchronized long unread(V2TIMConversationListFilter filter) {
        long total = 0;
        for (Conversation c : conversations.values()) if (filter.matches(c.info)) total += c.info.unreadCount;
        return total;
    }

    /** Newest first when older (before lastMsg), oldest first when newer (after lastMsg). */
    synchronized List<V2TIMMessage> history(V2TIMMessageListGetOption option) {
        String id = option.getGroupID() != null && !option.getGroupID().isEmpty()
                ? "group_" + option.getGroupID() : "c2c_" + option.getUserID();
        Conversation c = conversations.get(id);
        List<V2TIMMessage> out = new ArrayList<>();
        if (c == null || option.getCount() <= 0) return out;
        List<V2TIMMessage> all = c.messages;
        int anchor = -1;
        V2TIMMessage last = option.getLastMsg();
        if (last != null) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).msgID != null && all.get(i).msgID.equals(last.msgID)) {
                    anchor = i;
                    break;
                }
            }
            if (anchor < 0) return out;
        }
        int type = option.getGetType();
        boolean newer = type == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                || type == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG;
        if (newer) {
            for (int i = anchor + 1; i < all.size() && out.size() < option.getCount(); i++) out.add(all.get(i));
        } else {
            for (int i = (anchor < 0 ? all.size() : anchor) - 1; i >= 0 && out.size() < option.getCount(); i--) out.add(all.get(i));
        }
        return out;
    }

    synchronized int delete(List<V2TIMMessage> messages) {
        if (messages == null) return ERR_INVALID_PARAMETERS;
        for (V2TIMMessage msg : messages) {
            if (msg == null) continue;
            Conversation c = conversations.get(key(msg));
            if (c == null) continue;
            boolean removed = false;
            for (int i = c.messages.size() - 1; i >= 0; i--) {
                V2TIMMessage m = c.messages.get(i);
                if (m == msg || (m.msgID != null && m.msgID.equals(msg.msgID))) {
                    c.messages.remove(i);
                    removed = true;
                }
            }
            if (removed) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
                c.info.lastMessage = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
                changed(c.info, false);
            }
        }
        return 0;
    }

    synchronized V2TIMMessage modify(V2TIMMessage msg) {
        if (msg == null) return null;
        Conversation c = conversations.get(key(msg));
        if (c == null) return null;
        for (int i = 0; i < c.messages.size(); i++) {
            V2TIMMessage m = c.messages.get(i);
            if (m == msg || (m.msgID != null && m.msgID.equals(msg.msgID))) {
                c.messages.set(i, msg);
                if (c.info.lastMessage == m) c.info.lastMessage = msg;
                return msg;
            }
        }
        return null;
    }

    synchronized int markC2CRead(String userID) {
        Conversation c = conversations.get("c2c_" + userID);
        if (c == null) return 0;
        for (V2TIMMessage m : c.messages) m.read = true;
        if (c.info.unreadCount != 0) {
            c.info.unreadCount = 0;
            changed(c.info, false);
        }
        return 0;
    }

    // ---- conversations

    synchronized V2TIMConversation getConversation(String conversationID) {
        if (conversationID == null || !(conversationID.startsWith("c2c_") || conversationID.startsWith("group_"))) return null;
        return conversation(conversations, conversationID, true, null).info;
    }

    synchronized V2TIMConversationResult list(V2TIMConversationListFilter filter, long nextSeq, int count) {
        List<V2TIMConversation> all = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (c.info.lastMessage != null && (filter == null || filter.matches(c.info))) all.add(c.info);
        }
        all.sort((a, b) -> {
            if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
            return Long.compare(b.orderKey, a.orderKey);
        });
        int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
        int to = Math.min(all.size(), from + Math.max(0, count));
        return new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to)));
    }

    synchronized boolean deleteConversation(String conversationID) {
        Conversation c = conversations.remove(conversationID);
        if (c == null) return false;
        changed(c.info, false);
        return true;
    }

    // ---- groups and friends

    synchronized void join(String groupID) {
        V2TIMGroupInfo g = groups.get(groupID);
        if (g == null) {
            g = new V2TIMGroupInfo();
            g.groupID = groupID;
            groups.put(groupID, g);
        }
        if (joinedGroups.add(groupID)) g.memberCount++;
    }

    synchronized void quit(String groupID) {
        V2TIMGroupInfo g = groups.get(groupID);
        if (joinedGroups.remove(groupID) && g != null) g.memberCount = Math.max(0, g.memberCount - 1);
    }

    // ---- the IM server's side of groups (its REST API, as the app's API server calls it): each group's
    // members and muted members, kept across logins; the logged-in user is in the groups that name them.

    private final Map<String, Set<String>> serverGroups = new HashMap<>();
    private final Map<String, String> serverGroupNames = new HashMap<>();
    private final Map<String, Set<String>> mutedMembers = new HashMap<>();

    /** A user taken out of a live room's group (an AVChatRoom) by its server: the logged-in user, so taken out, hears it no more. */
    public synchronized void leaveRoom(String groupID, String userID) {
        if (userID.equals(loginUser)) quit(groupID);
    }

    /** The group under that name with exactly these members (made when new), and who of them may not send; no members dismisses it. */
    public synchronized void setGroup(String groupID, String groupName, Collection<String> memberIDs, Collection<String> mutedIDs) {
        if (memberIDs.isEmpty()) {
            serverGroups.remove(groupID);
            serverGroupNames.remove(groupID);
            mutedMembers.remove(groupID);
        } else {
            serverGroups.put(groupID, new LinkedHashSet<>(memberIDs));
            serverGroupNames.put(groupID, groupName);
            mutedMembers.put(groupID, new LinkedHashSet<>(mutedIDs));
        }
        showGroup(groupID);
    }

    /** The server's group as the logged-in user sees it: joined with its name and count, or gone. */
    private void showGroup(String groupID) {
        Set<String> members = serverGroups.get(groupID);
        if (members == null || !members.contains(loginUser)) {
            joinedGroups.remove(groupID);
            if (members == null) groups.remove(groupID);
            return;
        }
        V2TIMGroupInfo g = groups.get(groupID);
        if (g == null) {
            g = new V2TIMGroupInfo();
            g.groupID = groupID;
            groups.put(groupID, g);
        }
        g.groupType = "Work";
        g.groupName = serverGroupNames.get(groupID);
        g.memberCount = members.size();
        joinedGroups.add(groupID);
        Conversation c = conversations.get("group_" + groupID);
        if (c != null) {
            c.info.showName = g.groupName;
            c.info.groupType = g.groupType;
        }
    }

    /** Whether the logged-in user is muted in the group (the service refuses their messages there). */
    synchronized boolean muted(String groupID) {
        Set<String> muted = groupID == null ? null : mutedMembers.get(groupID);
        return muted != null && muted.contains(loginUser);
    }

    /**
     * A message that the IM server sends to a group in a member's name, under the id the server gave it
     * (null: a new one): the logged-in user gets it when in the group, as their own when they are the
     * sender. Returns whether it was handed on.
     */
    public boolean receiveGroup(String groupID, String msgID, String fromUserID, String nickName, String faceUrl, final V2TIMMessage msg) {
        synchronized (this) {
            msg.msgID = msgID;
            msg.groupID = groupID;
            msg.userID = null;
            msg.nickName = nickName;
            msg.faceUrl = faceUrl;
            fill(msg, fromUserID);
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            keepMembersCopies(groupID, msg);
            if (loginUser == null || !joinedGroups.contains(groupID)) return false;
            msg.self = loginUser.equals(fromUserID);
            msg.read = msg.self;
            store(loginUser, msg, !msg.self && !msg.excludedFromUnreadCount);
        }
        post(() -> {
            for (V2TIMAdvancedMsgListener l : advancedMsgListeners) l.onRecvNewMessage(msg);
            for (V2TIMSimpleMsgListener l : simpleMsgListeners) notifySimple(l, msg);
        });
        return true;
    }

    synchronized List<V2TIMGroupInfo> joinedGroups() {
        List<V2TIMGroupInfo> out = new ArrayList<>();
        for (String id : joinedGroups) out.add(groups.get(id));
        return out;
    }

    synchronized V2TIMGroupInfo group(String groupID) {
        return groups.get(groupID);
    }

    // ---- signaling: call invitations, each {inviter, invitee, data} until answered, cancelled or timed
    // out. Each step is also a custom message in the two users' conversation, as the SDK keeps it (the
    // sender's own steps come back to it too): businessID, inviteID, inviter, inviteeList, data (the
    // step's, else the invitation's), timeout and actionType (1 invite, 2 cancel, 3 accept, 4 reject,
    // 5 timeout).

    private static final int INVITE = 1, CANCEL = 2, ACCEPT = 3, REJECT = 4, TIMEOUT = 5;

    private synchronized boolean isLoginUser(String userID) {
        return loginUser != null && loginUser.equals(userID);
    }

    /** Ends the invitation; its {inviter, invitee, data}, or null when it has already ended. */
    private synchronized String[] end(String inviteID) {
        return inviteID == null ? null : invitations.remove(inviteID);
    }

    /** The step's message from one side of the invitation to the other, when the logged-in user is one of them. */
    private void signalMessage(String inviteID, String[] users, String from, int actionType, String data, int timeout) {
        if (!isLoginUser(users[0]) && !isLoginUser(users[1])) return;
        String json;
        try {
            json = new org.json.JSONObject().put("businessID", 1).put("inviteID", inviteID).put("inviter", users[0])
                    .put("inviteeList", new org.json.JSONArray().put(users[1])).put("data", data == null || data.isEmpty() ? users[2] : data)
                    .put("timeout", timeout).put("actionType", actionType).put("onlineUserOnly", false).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        final V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (isLoginUser(from)) {
            if (send(msg, from.equals(users[0]) ? users[1] : users[0], null, false) != 0) return;
            post(() -> {
                for (V2TIMAdvancedMsgListener l : advancedMsgListeners) l.onRecvNewMessage(msg);
            });
        } else {
            msg.sender = from;
            receive(msg);
        }
    }

    /**
     * An invitation from inviter to invitee with the caller's data; the invitee, when logged in here,
     * hears onReceiveNewInvitation. Unless it is answered or cancelled within timeout seconds (0: no
     * limit), both sides hear onInvitationTimeout. Returns the invitation's id.
     */
    public String invite(final String inviter, final String invitee, final String data, final int timeout) {
        final String inviteID = UUID.randomUUID().toString();
        final String[] users = {inviter, invitee, data == null ? "" : data};
        synchronized (this) {
            invitations.put(inviteID, users);
        }
        signalMessage(inviteID, users, inviter, INVITE, data, timeout);
        if (isLoginUser(invitee)) {
            post(() -> {
                for (V2TIMSignalingListener l : signalingListeners) {
                    l.onReceiveNewInvitation(inviteID, inviter, null, Collections.singletonList(invitee), data);
                }
            });
        }
        if (timeout > 0) {
            mainHandler.postDelayed(() -> {
                if (end(inviteID) == null || !(isLoginUser(inviter) || isLoginUser(invitee))) return;
                signalMessage(inviteID, users, inviter, TIMEOUT, "", timeout);
                for (V2TIMSignalingListener l : signalingListeners) {
                    l.onInvitationTimeout(inviteID, Collections.singletonList(invitee));
                }
            }, timeout * 1000L);
        }
        return inviteID;
    }

    /** The invitee takes the invitation: the inviter hears onInviteeAccepted. False when it has ended. */
    public boolean accept(String inviteID, String data) {
        return answer(inviteID, data, true);
    }

    /** The invitee turns the invitation down: the inviter hears onInviteeRejected. False when it has ended. */
    public boolean reject(String inviteID, String data) {
        return answer(inviteID, data, false);
    }

    private boolean answer(final String inviteID, final String data, final boolean accepted) {
        final String[] users = end(inviteID);
        if (users == null) return false;
        signalMessage(inviteID, users, users[1], accepted ? ACCEPT : REJECT, data, 0);
        if (isLoginUser(users[0])) {
            post(() -> {
                for (V2TIMSignalingListener l : signalingListeners) {
                    if (accepted) l.onInviteeAccepted(inviteID, users[1], data);
                    else l.onInviteeRejected(inviteID, users[1], data);
                }
            });
        }
        return true;
    }

    /** The inviter takes the invitation back: the invitee hears onInvitationCancelled. False when it has ended. */
    public boolean cancel(final String inviteID, final String data) {
        final String[] users = end(inviteID);
        if (users == null) return false;
        signalMessage(inviteID, users, users[0], CANCEL, data, 0);
        if (isLoginUser(users[1])) {
            post(() -> {
                for (V2TIMSignalingListener l : signalingListeners) l.onInvitationCancelled(inviteID, users[0], data);
            });
        }
        return true;
    }
}
