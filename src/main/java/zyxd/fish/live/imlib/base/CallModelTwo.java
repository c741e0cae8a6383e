/*
 * A read-only holder for two message texts; it has getters but no setters or initializers, so both
 * stay null unless filled from outside.
 */
package zyxd.fish.live.imlib.base;

/**
 * 会话列表用到的信令消息文案（节日、拍一拍）
 */
public class CallModelTwo {

    private String subTitle;
    private String shortTips;

    public String getSubTitle() {
        return subTitle;
    }

    public String getShortTips() {
        return shortTips;
    }
}
