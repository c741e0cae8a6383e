/*
 * Models a fate angel message whose body bundles a display type, three tip texts with their
 * clickable ranges, a validity window and two icons for before and after expiry. Everything is
 * read through getBody() and getters, and there are no setters. Int and long fields read as 0 when
 * never assigned, and object fields read as null.
 */
package zyxd.fish.imnewlib.bean;

import java.util.List;

// 缘分天使消息（FateAngel）
public class IMNFateAngelBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int type; // 1 带倒计时图标，2 不提示
        private String tips; // 提示内容
        /**
         * Each of the three tip texts has its own list of TipsHrefListBean ranges beside it, and
         * each list is null when never assigned.
         */
        private List<TipsHrefListBean> tipsHrefList; // tips 中可点击的区间
        private String senderTips; // 发送方看到的提示
        private List<TipsHrefListBean> senderTipsHrefList;
        private String receiverTips; // 接收方看到的提示
        private List<TipsHrefListBean> receiverTipsHrefList;
        /**
         * The unit differs from startTime, so an end time in milliseconds is startTime +
         * expireTime * 1000. For example, a start of 1,000,000 with 60 seconds ends at 1,060,000.
         */
        private long expireTime; // 有效时长，秒
        private long startTime; // 开始时间，毫秒
        private String icon; // 有效期内的图标
        private String ttlIcon; // 过期后的图标
        private String textContent; // 文字内容

        public int getType() {
            return type;
        }

        public String getTips() {
            return tips;
        }

        public List<TipsHrefListBean> getTipsHrefList() {
            return tipsHrefList;
        }

        public String getSenderTips() {
            return senderTips;
        }

        public List<TipsHrefListBean> getSenderTipsHrefList() {
            return senderTipsHrefList;
        }

        public String getReceiverTips() {
            return receiverTips;
        }

        public List<TipsHrefListBean> getReceiverTipsHrefList() {
            return receiverTipsHrefList;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getIcon() {
            return icon;
        }

        public String getTtlIcon() {
            return ttlIcon;
        }

        public String getTextContent() {
            return textContent;
        }

        // 提示文字中可点击的一段：start、end 为位置，page 为跳转的页面，url 为链接
        public static class TipsHrefListBean {

            private int start;
            private int end;
            private int page;
            private String url;

            public int getStart() {
                return start;
            }

            public int getEnd() {
                return end;
            }

            public int getPage() {
                return page;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
