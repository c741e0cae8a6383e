/*
 * The result of sending a question, nested three deep. The icon address is reached as
 * getA().getB().getB(), and any level is null when unset.
 */
package zyxd.fish.imnewlib.bean;

// 发送问答消息的返回结果，a 为附带的礼物特效
public class sendQuestionBean {

    private giftBean a;

    public giftBean getA() {
        return a;
    }

    public static class giftBean {

        private boolean a; // 是否展示礼物图标
        private giftBean2 b;

        public boolean getA() {
            return a;
        }

        public giftBean2 getB() {
            return b;
        }
    }

    public static class giftBean2 {

        private String b; // 图标地址

        public String getB() {
            return b;
        }
    }
}
