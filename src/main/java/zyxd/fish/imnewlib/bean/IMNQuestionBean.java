/*
 * Holds a tacit question-and-answer message: the body carries the question, the chosen answer, the
 * option list, two icons and the receiver's tip, all read through getters.
 */
package zyxd.fish.imnewlib.bean;

import java.util.List;

// 默契问答消息（TacitQA）
public class IMNQuestionBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String question; // 问题
        private String answer; // 回答
        /**
         * This is null, not empty, when never assigned, so code that iterates it needs a null
         * check.
         */
        private List<String> answerOption; // 答案选项
        private String questionIcon; // 问题图标
        private String tipIcon; // 提示图标
        private String receiveUserTip; // 接收方看到的提示
        /**
         * Both int types read as 0 when never assigned.
         */
        private int funnyType;
        private int questionType;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public List<String> getAnswerOption() {
            return answerOption;
        }

        public String getQuestionIcon() {
            return questionIcon;
        }

        public String getTipIcon() {
            return tipIcon;
        }

        public String getReceiveUserTip() {
            return receiveUserTip;
        }

        public int getFunnyType() {
            return funnyType;
        }

        public int getQuestionType() {
            return questionType;
        }
    }
}
