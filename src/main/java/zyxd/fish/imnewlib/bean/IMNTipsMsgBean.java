package zyxd.fish.imnewlib.bean;

// 带按钮的提示消息（TipsInteractToUserButton、TipsNotGoldButton）
public class IMNTipsMsgBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String shortMsg; // 会话列表里的简短内容

        public String getShortMsg() {
            return shortMsg;
        }
    }
}
