/*
 * A request body carrying one long field a, which is 0 when built with the no-argument
 * constructor.
 */
package zyxd.fish.live.mvp.bean;

// 只带用户id的请求参数
public class User {

    private long a; // 用户id

    public User() {
    }

    public User(long a) {
        this.a = a;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }
}
