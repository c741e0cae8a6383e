/*
 * Carries one user id that is fixed at construction and only read back afterwards.
 */
package zyxd.fish.imnewlib.data;

// 进入聊天详情页，通知会话列表更新该用户的会话信息
public class IntoChat {

    private final String userId;

    public IntoChat(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
