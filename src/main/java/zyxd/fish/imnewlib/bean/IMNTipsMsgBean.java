/*
 * Holds a tips message with a button: the body carries a short list text, the full tip and an int
 * button type, read through getters.
 */
package zyxd.fish.imnewlib.bean;

// 带按钮的提示消息（TipsInteractToUserButton、TipsNotGoldButton）
public class IMNTipsMsgBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String shortMsg; // 会话列表里的简短内容
        private String tip; // 提示内容
        private int buttonType; // 按钮类型，1 拨打视频

        public String getShortMsg() {
            return shortMsg;
        }

        public String getTip() {
            return tip;
        }

        public int getButtonType() {
            return buttonType;
        }
    }
}
