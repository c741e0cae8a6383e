package zyxd.fish.imnewlib.adapter;

/**
 * The actions of the chat page's "more" panel.
 */
public interface BottomMoreImpl {

    /** 恋爱屋 */
    void loveHouse();

    /** 真心话 */
    void trueHeartWords();

    /** 话题主题 */
    void topicTheme();

    /** 守护 */
    void guard();

    /** 快捷打招呼 */
    void showQuickHelloDialog();
}
