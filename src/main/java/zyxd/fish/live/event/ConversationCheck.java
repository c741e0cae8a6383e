/*
 * An immutable event carrying two flags fixed at construction: whether the conversation tab was
 * tapped again, and whether the tap came from the home page.
 */
package zyxd.fish.live.event;

/**
 * 选中会话列表：repetition 为重复点击，homeClick 为从首页点击
 */
public class ConversationCheck {

    private final boolean repetition;
    private final boolean homeClick;

    public ConversationCheck(boolean repetition, boolean homeClick) {
        this.repetition = repetition;
        this.homeClick = homeClick;
    }

    public boolean isRepetition() {
        return repetition;
    }

    public boolean isHomeClick() {
        return homeClick;
    }
}
