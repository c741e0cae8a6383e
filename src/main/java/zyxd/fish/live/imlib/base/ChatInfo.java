/*
 * A Serializable conversation descriptor with an id, a display name and a type, so it can travel
 * as an Intent extra. Unset fields stay null and type stays 0 until the setters are called.
 */
package zyxd.fish.live.imlib.base;

import java.io.Serializable;

/**
 * 会话信息，随 Intent 的 chat_info 传递
 */
public class ChatInfo implements Serializable {

    private String id;
    private String chatName;
    // 1 为单聊
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
