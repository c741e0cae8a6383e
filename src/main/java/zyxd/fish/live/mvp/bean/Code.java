/*
 * A plain request body with two string fields, b and c, each null until set.
 */
package zyxd.fish.live.mvp.bean;

// 获取验证码的请求参数：b 手机号，c 渠道
public class Code {

    private String b;
    private String c;

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
