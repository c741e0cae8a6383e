/*
 * Holds an answered-question message for display: besides the question, the body carries a title,
 * the sender's answer and three separate icons, all read through getters.
 */
package zyxd.fish.imnewlib.bean;

// 问答消息（回答展示）
public class IMNQuestionBean2 {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String icon; // 图标
        private String title; // 标题
        private String question; // 问题
        private String questionIcon; // 问题图标
        /**
         * Unlike IMNQuestionBean, the answer here is a single string with no option list.
         */
        private String sendUserAnswer; // 发送方的回答
        private String answerIcon; // 回答图标

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getQuestion() {
            return question;
        }

        public String getQuestionIcon() {
            return questionIcon;
        }

        public String getSendUserAnswer() {
            return sendUserAnswer;
        }

        public String getAnswerIcon() {
            return answerIcon;
        }
    }
}
