package zyxd.fish.imnewlib.bean;

// 默契问答消息（TacitQA）
public class IMNQuestionBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String question; // 问题
        private String answer; // 回答

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
