package zyxd.fish.imnewlib.bean;

// 提示类自定义消息（如风险提示、屏蔽提示）
public class IMNTipsBean {

    private String businessID;
    private int action;
    private String tip; // 提示内容
    private String tips; // tip 为空时使用
    private String shortTips; // 会话列表里的简短提示
    private String content;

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
}
