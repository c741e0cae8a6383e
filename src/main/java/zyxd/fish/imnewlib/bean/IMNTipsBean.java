/*
 * A flat tips message with no body wrapper: the business id, action, texts, image, colour, title,
 * name and two counts all sit at the top level and are read through getters.
 */
package zyxd.fish.imnewlib.bean;

// 提示类自定义消息（如风险提示、屏蔽提示）
public class IMNTipsBean {

    private String businessID;
    /**
     * action, viewDays and viewGold read as 0 when never assigned, so 0 cannot be told apart from
     * a missing value.
     */
    private int action;
    private String tip; // 提示内容
    private String tips; // tip 为空时使用
    private String shortTips; // 会话列表里的简短提示
    private String content;
    private String imgUrl; // 图片
    private String color; // 文字颜色
    private String title; // 标题
    private String name; // 名称
    private int viewDays; // 天数
    private int viewGold; // 金币数

    public String getBusinessID() {
        return businessID;
    }

    public int getAction() {
        return action;
    }

    public String getTip() {
        return tip;
    }

    public String getTips() {
        return tips;
    }

    public String getShortTips() {
        return shortTips;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getViewDays() {
        return viewDays;
    }

    public int getViewGold() {
        return viewGold;
    }
}
