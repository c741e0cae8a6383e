package zyxd.fish.live.utils

/**
 * 用户的简要信息：昵称、用户 id、头像
 */
data class SimpleUserInfo(
    val nickname: String?,
    val userId: String?,
    val headPic: String?
)
