package zyxd.fish.imnewlib.bean;

// 缘分天使消息（FateAngel）
public class IMNFateAngelBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int type; // 2 不提示

        public int getType() {
            return type;
        }
    }
}
