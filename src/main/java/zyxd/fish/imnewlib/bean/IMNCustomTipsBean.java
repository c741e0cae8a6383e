/*
 * Wraps a body holding two short tip texts, one for the sender and one for the receiver; its
 * fields have getters but no setters.
 */
package zyxd.fish.imnewlib.bean;

// 自定义提示消息（CustomTips），发送方与接收方看到的简短提示不同
public class IMNCustomTipsBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String senderShortTip;
        private String receiverShortTip;

        public String getSenderShortTip() {
            return senderShortTip;
        }

        public String getReceiverShortTip() {
            return receiverShortTip;
        }
    }
}
