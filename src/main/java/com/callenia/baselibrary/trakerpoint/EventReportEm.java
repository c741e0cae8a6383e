/*
 * Defines a fixed catalogue of 99 tracking points. Each one pairs a Chinese label, a reported ID
 * string, a counting type stored as an int taken from the nested EventTypeEm, and a sort number
 * from 1 to 99 in declaration order. Most constants come in pv/uv pairs, where the _pv member
 * counts with TIMES and the _uv member counts with NUM. The two static lookups form a round trip:
 * getValueForSortNo turns an ID into its sort number, and getValue turns a sort number back into
 * the IDs that carry it. Chaining them maps an ID to the group of IDs that share its number. Every
 * field is final and is set once, when the enum class initializes.
 */
package com.callenia.baselibrary.trakerpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 事件上报枚举
 */
public enum EventReportEm {
    /**
     * 点击手机号登录长按钮人数
     */
    click_sjhdl_Register("点击手机号登录长按钮人数", "click_sjhdl_Register",
            EventTypeEm.NUM.getType(), 1),
    /**
     * 点击一键登录长按钮
     */
    click_yjdl_Register("点击一键登录长按钮", "click_yjdl_Register",
            EventTypeEm.NUM.getType(), 2),
    /**
     * 点击同意用户协议复选框
     */
    click_checkbox_Register("点击同意用户协议复选框", "click_checkbox_Register",
            EventTypeEm.NUM.getType(), 3),
    /**
     * 同意用户使用弹框弹出
     */
    pop_tyyhxytk_Register("同意用户使用弹框弹出", "pop_tyyhxytk_Register",
            EventTypeEm.TIMES.getType(), 4),
    /**
     * 点击用户使用协议弹框同意按钮
     */
    click_tyyhxytk_ty_Register("点击用户使用协议弹框同意按钮", "click_tyyhxytk_ty_Register",
            EventTypeEm.TIMES.getType(), 5),
    /**
     * 点击用户使用协议弹框不同意按钮
     */
    click_tyyhxytk_bty_Register("点击用户使用协议弹框不同意按钮", "click_tyyhxytk_bty_Register",
            EventTypeEm.TIMES.getType(), 6),
    /**
     * 签到弹框弹出
     */
    pop_SignIn("签到弹框弹出", "pop_SignIn",
            EventTypeEm.TIMES.getType(), 7),
    /**
     * 签到成功弹框弹出
     */
    pop_Award_SignIn("签到成功弹框弹出", "pop_Award_SignIn",
            EventTypeEm.TIMES.getType(), 8),
    /**
     * 点击签到成功弹框领取更多奖励福利按钮
     */
    click_BT_Award_SignIn("点击签到成功弹框领取更多奖励福利按钮", "click_BT_Award_SignIn",
            EventTypeEm.TIMES.getType(), 9),
    /**
     * 点击签到成功弹框关闭按钮
     */
    click_closeBT_Award_SignIn("点击签到成功弹框关闭按钮", "click_closeBT_Award_SignIn",
            EventTypeEm.TIMES.getType(), 10),
    /**
     * 点击登录页面手机号按钮的人数
     */
    click_PhoneBT_inLoginPage("点击登录页面手机号按钮的人数", "click_PhoneBT_inLoginPage",
            EventTypeEm.NUM.getType(), 11),
    /**
     * 点击登录页面微信号按钮的人数
     */
    click_WechatBT_inLoginPage("点击登录页面微信号按钮的人数", "click_WechatBT_inLoginPage",
            EventTypeEm.NUM.getType(), 12),
    /**
     * 点击手机号填写页面获取验证码按钮的人数
     */
    click_VerificationCodeBT_inLoginPage("点击手机号填写页面获取验证码按钮的人数", "click_VerificationCodeBT_inLoginPage",
            EventTypeEm.NUM.getType(), 13),
    /**
     * 点击手机号填写页面登录按钮的人数
     */
    click_PhoneBT_inPhoneLoginPage("点击手机号填写页面登录按钮的人数", "click_PhoneBT_inPhoneLoginPage",
            EventTypeEm.NUM.getType(), 14),
    /**
     * 点击本人性别页面我是男生按钮的人数
     */
    click_MaleBT_InGenderPage("点击本人性别页面我是男生按钮的人数", "click_MaleBT_InGenderPage",
            EventTypeEm.NUM.getType(), 15),
    /**
     * 点击本人性别页面我是女生按钮的人数
     */
    click_FemaleBT_InGenderPage("点击本人性别页面我是女生按钮的人数", "click_FemaleBT_InGenderPage",
            EventTypeEm.NUM.getType(), 16),
    /**
     * 点击本人性别页面返回按钮的人数
     */
    click_ReturnBT_InGenderPage("点击本人性别页面返回按钮的人数", "click_ReturnBT_InGenderPage",
            EventTypeEm.NUM.getType(), 17),
    /**
     * 点击本人性别页面挽留弹框再看看按钮的人数
     */
    click_WaitBT_DetentionBox_InGenderPage("点击本人性别页面挽留弹框再看看按钮的人数", "click_WaitBT_DetentionBox_InGenderPage",
            EventTypeEm.NUM.getType(), 18),
    /**
     * 点击本人性别页面挽留弹框狠心放弃按钮的人数
     */
    click_QuitBT_DetentionBox_InGenderPage("点击本人性别页面挽留弹框狠心放弃按钮的人数", "click_QuitBT_DetentionBox_InGenderPage",
            EventTypeEm.NUM.getType(), 19),
    /**
     * 点击本人性别页面下一步的人数
     */
    click_NextStepBT_InGenderPage("点击本人性别页面下一步的人数", "click_NextStepBT_InGenderPage",
            EventTypeEm.NUM.getType(), 20),
    /**
     * 点击个人信息页面随机按钮的人数
     */
    clickRandomUsername("点击个人信息页面随机按钮的人数", "clickRandomUsername",
            EventTypeEm.NUM.getType(), 21),
    /**
     * 点击个人信息页面昵称输入框的人数
     */
    click_NicknamelB_InNicknamePage("点击个人信息页面昵称输入框的人数", "click_NicknamelB_InNicknamePage",
            EventTypeEm.NUM.getType(), 22),
    /**
     * 点击个人信息页面年龄入口的人数
     */
    clickAgeBT("点击个人信息页面年龄入口的人数", "clickAgeBT",
            EventTypeEm.NUM.getType(), 23),
    /**
     * 点击个人信息页面年龄选项框任意年龄按钮的人数
     */
    clickChooseAgeBT("点击个人信息页面年龄选项框任意年龄按钮的人数", "clickChooseAgeBT",
            EventTypeEm.NUM.getType(), 24),
    /**
     * 点击个人信息页面年龄选项框×按钮的人数
     */
    click_CloseBT_InChooseAgeBT("点击个人信息页面年龄选项框×按钮的人数", "click_CloseBT_InChooseAgeBT",
            EventTypeEm.NUM.getType(), 25),
    /**
     * 点击个人信息页面邀请码输入框的人数
     */
    click_InvitationCode_InNicknamePage("点击个人信息页面邀请码输入框的人数", "click_InvitationCode_InNicknamePage",
            EventTypeEm.NUM.getType(), 26),
    /**
     * 点击个人信息页面返回按钮的人数
     */
    click_ReturnBT_InNicknamePage("点击个人信息页面返回按钮的人数", "click_ReturnBT_InNicknamePage",
            EventTypeEm.NUM.getType(), 27),
    /**
     * 点击个人信息页面挽留弹框立即领取按钮的人数
     */
    click_GetBT_DetentionBox_InNicknamePage("点击个人信息页面挽留弹框立即领取按钮的人数", "click_GetBT_DetentionBox_InNicknamePage",
            EventTypeEm.NUM.getType(), 28),
    /**
     * 点击个人信息页面挽留弹框狠心放弃按钮的人数
     */
    click_QuitBT_DetentionBox_InNicknamePage("点击个人信息页面挽留弹框狠心放弃按钮的人数", "click_QuitBT_DetentionBox_InNicknamePage",
            EventTypeEm.NUM.getType(), 29),
    /**
     * 点击个人信息页面下一步的人数
     */
    click_NextstepBT_InNicknamePage("点击个人信息页面下一步的人数", "click_NextstepBT_InNicknamePage",
            EventTypeEm.NUM.getType(), 30),
    /**
     * 点击本人头像页面上传头像的人数
     */
    click_UploadAvatar_InAvatarPage("点击本人头像页面上传头像的人数", "click_UploadAvatar_InAvatarPage",
            EventTypeEm.NUM.getType(), 31),
    /**
     * 点击本人头像页面跳过的人数
     */
    click_JumpOverBT_InAvatarPage("点击本人头像页面跳过的人数", "click_JumpOverBT_InAvatarPage",
            EventTypeEm.NUM.getType(), 32),
    /**
     * 点击本人头像页面下一步的人数
     */
    click_NextStepBT_InAvatarPage("点击本人头像页面下一步的人数", "click_NextStepBT_InAvatarPage",
            EventTypeEm.NUM.getType(), 33),
    /**
     * 点击首页搭讪次数
     */
    click_dashan_inHomePage_pv("点击首页搭讪次数", "click_dashan_inHomePage_pv",
            EventTypeEm.TIMES.getType(), 34),
    /**
     * 点击首页搭讪人数
     */
    click_dashan_inHomePage_uv("点击首页搭讪人数", "click_dashan_inHomePage_uv",
            EventTypeEm.NUM.getType(), 35),
    /**
     * 点击家族弹窗关闭按钮次数
     */
    click_jiazujPOP_guanbiBT_pv("点击家族弹窗关闭按钮次数", "click_jiazujPOP_guanbiBT_pv",
            EventTypeEm.TIMES.getType(), 36),
    /**
     * 点击家族弹窗关闭按钮人数
     */
    click_jiazujPOP_guanbiBT_uv("点击家族弹窗关闭按钮人数", "click_jiazujPOP_guanbiBT_uv",
            EventTypeEm.NUM.getType(), 37),
    /**
     * 点击家族弹窗去看看按钮次数
     */
    click_jiazujPOP_qukankanBT_pv("点击家族弹窗去看看按钮次数", "click_jiazujPOP_qukankanBT_pv",
            EventTypeEm.TIMES.getType(), 38),
    /**
     * 点击家族弹窗去看看按钮人数
     */
    click_jiazujPOP_qukankanBT_uv("点击家族弹窗去看看按钮人数", "click_jiazujPOP_qukankanBT_uv",
            EventTypeEm.NUM.getType(), 39),
    /**
     * 点击家族广场页创建按钮(女)次数
     */
    click_jzgcPage_createBT_female_pv("点击家族广场页创建按钮(女)次数", "click_jzgcPage_createBT_female_pv",
            EventTypeEm.TIMES.getType(), 40),
    /**
     * 点击家族广场页创建按钮(女)人数
     */
    click_jzgcPage_createBT_female_uv("点击家族广场页创建按钮(女)人数", "click_jzgcPage_createBT_female_uv",
            EventTypeEm.NUM.getType(), 41),
    /**
     * 点击家族广场页创建按钮(男)次数
     */
    click_jzgcPage_createBT_male_pv("点击家族广场页创建按钮(男)次数", "click_jzgcPage_createBT_male_pv",
            EventTypeEm.TIMES.getType(), 42),
    /**
     * 点击家族广场页创建按钮(男)人数
     */
    click_jzgcPage_createBT_male_uv("点击家族广场页创建按钮(男)人数", "click_jzgcPage_createBT_male_uv",
            EventTypeEm.NUM.getType(), 43),
    /**
     * 点击家族广场页管理员申请弹框加入按钮(女)次数
     */
    click_jzgcPage_glysqTK_joinBT_female_pv("点击家族广场页管理员申请弹框加入按钮(女)次数", "click_jzgcPage_glysqTK_joinBT_female_pv",
            EventTypeEm.TIMES.getType(), 44),
    /**
     * 点击家族广场页管理员申请弹框加入按钮(女)人数
     */
    click_jzgcPage_glysqTK_joinBT_female_uv("点击家族广场页管理员申请弹框加入按钮(女)人数", "click_jzgcPage_glysqTK_joinBT_female_uv",
            EventTypeEm.NUM.getType(), 45),
    /**
     * 点击家族广场页管理员申请弹框加入按钮(男)次数
     */
    click_jzgcPage_glysqTK_joinBT_male_pv("点击家族广场页管理员申请弹框加入按钮(男)次数", "click_jzgcPage_glysqTK_joinBT_male_pv",
            EventTypeEm.TIMES.getType(), 46),
    /**
     * 点击家族广场页管理员申请弹框加入按钮(男)人数
     */
    click_jzgcPage_glysqTK_joinBT_male_uv("点击家族广场页管理员申请弹框加入按钮(男)人数", "click_jzgcPage_glysqTK_joinBT_male_uv",
            EventTypeEm.NUM.getType(), 47),
    /**
     * 点击家族广场页加入按钮(女)次数
     */
    click_jzgcPage_joinBT_female_pv("点击家族广场页加入按钮(女)次数", "click_jzgcPage_joinBT_female_pv",
            EventTypeEm.TIMES.getType(), 48),
    /**
     * 点击家族广场页加入按钮(女)人数
     */
    click_jzgcPage_joinBT_female_uv("点击家族广场页加入按钮(女)人数", "click_jzgcPage_joinBT_female_uv",
            EventTypeEm.NUM.getType(), 49),
    /**
     * 点击家族广场页加入按钮(男)次数
     */
    click_jzgcPage_joinBT_male_pv("点击家族广场页加入按钮(男)次数", "click_jzgcPage_joinBT_male_pv",
            EventTypeEm.TIMES.getType(), 50),
    /**
     * 点击家族广场页加入按钮(男)人数
     */
    click_jzgcPage_joinBT_male_uv("点击家族广场页加入按钮(男)人数", "click_jzgcPage_joinBT_male_uv",
            EventTypeEm.NUM.getType(), 51),
    /**
     * 点击家族广场页魅力财富弹框加入按钮(女)次数
     */
    click_jzgcPage_melicaifuTK_joinBT_female_pv("点击家族广场页魅力财富弹框加入按钮(女)次数", "click_jzgcPage_melicaifuTK_joinBT_female_pv",
            EventTypeEm.TIMES.getType(), 52),
    /**
     * 点击家族广场页魅力财富弹框加入按钮(女)人数
     */
    click_jzgcPage_melicaifuTK_joinBT_female_uv("点击家族广场页魅力财富弹框加入按钮(女)人数", "click_jzgcPage_melicaifuTK_joinBT_female_uv",
            EventTypeEm.NUM.getType(), 53),
    /**
     * 点击家族广场页魅力财富弹框加入按钮(男)次数
     */
    click_jzgcPage_melicaifuTK_joinBT_male_pv("点击家族广场页魅力财富弹框加入按钮(男)次数", "click_jzgcPage_melicaifuTK_joinBT_male_pv",
            EventTypeEm.TIMES.getType(), 54),
    /**
     * 点击家族广场页魅力财富弹框加入按钮(男)人数
     */
    click_jzgcPage_melicaifuTK_joinBT_male_uv("点击家族广场页魅力财富弹框加入按钮(男)人数", "click_jzgcPage_melicaifuTK_joinBT_male_uv",
            EventTypeEm.NUM.getType(), 55),
    /**
     * 点击家族广场页搜索页加入按钮(女)次数
     */
    click_jzgcPage_shousuoPage_joinBT_female_pv("点击家族广场页搜索页加入按钮(女)次数", "click_jzgcPage_shousuoPage_joinBT_female_pv",
            EventTypeEm.TIMES.getType(), 56),
    /**
     * 点击家族广场页搜索页加入按钮(女)人数
     */
    click_jzgcPage_shousuoPage_joinBT_female_uv("点击家族广场页搜索页加入按钮(女)人数", "click_jzgcPage_shousuoPage_joinBT_female_uv",
            EventTypeEm.NUM.getType(), 57),
    /**
     * 点击家族广场页搜索页加入按钮(男)次数
     */
    click_jzgcPage_shousuoPage_joinBT_male_pv("点击家族广场页搜索页加入按钮(男)次数", "click_jzgcPage_shousuoPage_joinBT_male_pv",
            EventTypeEm.TIMES.getType(), 58),
    /**
     * 点击家族广场页搜索页加入按钮(男)人数
     */
    click_jzgcPage_shousuoPage_joinBT_male_uv("点击家族广场页搜索页加入按钮(男)人数", "click_jzgcPage_shousuoPage_joinBT_male_uv",
            EventTypeEm.NUM.getType(), 59),
    /**
     * 点击家族广场页引导弹框加入按钮(女)次数
     */
    click_jzgcPage_yingdaoTK_joinBT_female_pv("点击家族广场页引导弹框加入按钮(女)次数", "click_jzgcPage_yingdaoTK_joinBT_female_pv",
            EventTypeEm.TIMES.getType(), 60),
    /**
     * 点击家族广场页引导弹框加入按钮(女)人数
     */
    click_jzgcPage_yingdaoTK_joinBT_female_uv("点击家族广场页引导弹框加入按钮(女)人数", "click_jzgcPage_yingdaoTK_joinBT_female_uv",
            EventTypeEm.NUM.getType(), 61),
    /**
     * 点击家族广场页引导弹框加入按钮(男)次数
     */
    click_jzgcPage_yingdaoTK_joinBT_male_pv("点击家族广场页引导弹框加入按钮(男)次数", "click_jzgcPage_yingdaoTK_joinBT_male_pv",
            EventTypeEm.TIMES.getType(), 62),
    /**
     * 点击家族广场页引导弹框加入按钮(男)人数
     */
    click_jzgcPage_yingdaoTK_joinBT_male_uv("点击家族广场页引导弹框加入按钮(男)人数", "click_jzgcPage_yingdaoTK_joinBT_male_uv",
            EventTypeEm.NUM.getType(), 63),
    /**
     * 点击聊天列表页交友秘籍弹窗查看交友秘籍按钮次数
     */
    click_ltlbPage_jymjPOP_chakanjiaoyoumijiBT_pv("点击聊天列表页交友秘籍弹窗查看交友秘籍按钮次数", "click_ltlbPage_jymjPOP_chakanjiaoyoumijiBT_pv",
            EventTypeEm.TIMES.getType(), 64),
    /**
     * 点击聊天列表页交友秘籍弹窗查看交友秘籍按钮人数
     */
    click_ltlbPage_jymjPOP_chakanjiaoyoumijiBT_uv("点击聊天列表页交友秘籍弹窗查看交友秘籍按钮人数", "click_ltlbPage_jymjPOP_chakanjiaoyoumijiBT_uv",
            EventTypeEm.NUM.getType(), 65),
    /**
     * 点击聊天列表页交友秘籍弹窗关闭按钮次数
     */
    click_ltlbPage_jymjPOP_guanbiBT_pv("点击聊天列表页交友秘籍弹窗关闭按钮次数", "click_ltlbPage_jymjPOP_guanbiBT_pv",
            EventTypeEm.TIMES.getType(), 66),
    /**
     * 点击聊天列表页交友秘籍弹窗关闭按钮人数
     */
    click_ltlbPage_jymjPOP_guanbiBT_uv("点击聊天列表页交友秘籍弹窗关闭按钮人数", "click_ltlbPage_jymjPOP_guanbiBT_uv",
            EventTypeEm.NUM.getType(), 67),
    /**
     * 点击聊天详情页交友秘籍弹窗查看交友秘籍按钮次数
     */
    click_ltxqyPage_jymjPOP_chakanjiaoyoumijiBT_pv("点击聊天详情页交友秘籍弹窗查看交友秘籍按钮次数", "click_ltxqyPage_jymjPOP_chakanjiaoyoumijiBT_pv",
            EventTypeEm.TIMES.getType(), 68),
    /**
     * 点击聊天详情页交友秘籍弹窗查看交友秘籍按钮人数
     */
    click_ltxqyPage_jymjPOP_chakanjiaoyoumijiBT_uv("点击聊天详情页交友秘籍弹窗查看交友秘籍按钮人数", "click_ltxqyPage_jymjPOP_chakanjiaoyoumijiBT_uv",
            EventTypeEm.NUM.getType(), 69),
    /**
     * 点击聊天详情页交友秘籍弹窗关闭按钮次数
     */
    click_ltxqyPage_jymjPOP_guanbiBT_pv("点击聊天详情页交友秘籍弹窗关闭按钮次数", "click_ltxqyPage_jymjPOP_guanbiBT_pv",
            EventTypeEm.TIMES.getType(), 70),
    /**
     * 点击聊天详情页交友秘籍弹窗关闭按钮人数
     */
    click_ltxqyPage_jymjPOP_guanbiBT_uv("点击聊天详情页交友秘籍弹窗关闭按钮人数", "click_ltxqyPage_jymjPOP_guanbiBT_uv",
            EventTypeEm.NUM.getType(), 71),
    /**
     * 点击首页附近(女)次数
     */
    click_nearby_Female_inHomePage_pv("点击首页附近(女)次数", "click_nearby_Female_inHomePage_pv",
            EventTypeEm.TIMES.getType(), 72),
    /**
     * 点击首页附近(女)人数
     */
    click_nearby_Female_inHomePage_uv("点击首页附近(女)人数", "click_nearby_Female_inHomePage_uv",
            EventTypeEm.NUM.getType(), 73),
    /**
     * 点击首页附近(男)次数
     */
    click_nearby_Male_inHomePage_pv("点击首页附近(男)次数", "click_nearby_Male_inHomePage_pv",
            EventTypeEm.TIMES.getType(), 74),
    /**
     * 点击首页附近(男)人数
     */
    click_nearby_Male_inHomePage_uv("点击首页附近(男)人数", "click_nearby_Male_inHomePage_uv",
            EventTypeEm.NUM.getType(), 75),
    /**
     * 点击消息页左侧礼包1次数
     */
    click_packageLeft1_inMessagePage_pv("点击消息页左侧礼包1次数", "click_packageLeft1_inMessagePage_pv",
            EventTypeEm.TIMES.getType(), 76),
    /**
     * 点击消息页左侧礼包1人数
     */
    click_packageLeft1_inMessagePage_uv("点击消息页左侧礼包1人数", "click_packageLeft1_inMessagePage_uv",
            EventTypeEm.NUM.getType(), 77),
    /**
     * 点击消息页左侧礼包2次数
     */
    click_packageLeft2_inMessagePage_pv("点击消息页左侧礼包2次数", "click_packageLeft2_inMessagePage_pv",
            EventTypeEm.TIMES.getType(), 78),
    /**
     * 点击消息页左侧礼包2人数
     */
    click_packageLeft2_inMessagePage_uv("点击消息页左侧礼包2人数", "click_packageLeft2_inMessagePage_uv",
            EventTypeEm.NUM.getType(), 79),
    /**
     * 点击首页礼包次数
     */
    click_package_inHomePage_pv("点击首页礼包次数", "click_package_inHomePage_pv",
            EventTypeEm.TIMES.getType(), 80),
    /**
     * 点击首页礼包人数
     */
    click_package_inHomePage_uv("点击首页礼包人数", "click_package_inHomePage_uv",
            EventTypeEm.NUM.getType(), 81),
    /**
     * 点击消息列表页礼包次数
     */
    click_package_inMessageListPage_pv("点击消息列表页礼包次数", "click_package_inMessageListPage_pv",
            EventTypeEm.TIMES.getType(), 82),
    /**
     * 点击消息列表页礼包人数
     */
    click_package_inMessageListPage_uv("点击消息列表页礼包人数", "click_package_inMessageListPage_uv",
            EventTypeEm.NUM.getType(), 83),
    /**
     * 点击充值页礼包次数
     */
    click_package_inRechargePage_pv("点击充值页礼包次数", "click_package_inRechargePage_pv",
            EventTypeEm.TIMES.getType(), 84),
    /**
     * 点击充值页礼包人数
     */
    click_package_inRechargePage_uv("点击充值页礼包人数", "click_package_inRechargePage_uv",
            EventTypeEm.NUM.getType(), 85),
    /**
     * 点击首页拍拍次数
     */
    click_pat_inHomePage_pv("点击首页拍拍次数", "click_pat_inHomePage_pv",
            EventTypeEm.TIMES.getType(), 86),
    /**
     * 点击首页拍拍人数
     */
    click_pat_inHomePage_uv("点击首页拍拍人数", "click_pat_inHomePage_uv",
            EventTypeEm.NUM.getType(), 87),
    /**
     * 点击提奖提示弹窗关闭按钮次数
     */
    click_tjxtsPOP_guanbiBT_pv("点击提奖提示弹窗关闭按钮次数", "click_tjxtsPOP_guanbiBT_pv",
            EventTypeEm.TIMES.getType(), 88),
    /**
     * 点击提奖提示弹窗关闭按钮人数
     */
    click_tjxtsPOP_guanbiBT_uv("点击提奖提示弹窗关闭按钮人数", "click_tjxtsPOP_guanbiBT_uv",
            EventTypeEm.NUM.getType(), 89),
    /**
     * 点击提奖提示弹窗去提奖按钮次数
     */
    click_tjxtsPOP_qutijiangBT_pv("点击提奖提示弹窗去提奖按钮次数", "click_tjxtsPOP_qutijiangBT_pv",
            EventTypeEm.TIMES.getType(), 90),
    /**
     * 点击提奖提示弹窗去提奖按钮人数
     */
    click_tjxtsPOP_qutijiangBT_uv("点击提奖提示弹窗去提奖按钮人数", "click_tjxtsPOP_qutijiangBT_uv",
            EventTypeEm.NUM.getType(), 91),
    /**
     * 点击微信授权弹窗关闭按钮次数
     */
    click_vxsqPOP_guanbiBT_pv("点击微信授权弹窗关闭按钮次数", "click_vxsqPOP_guanbiBT_pv",
            EventTypeEm.TIMES.getType(), 92),
    /**
     * 点击微信授权弹窗关闭按钮人数
     */
    click_vxsqPOP_guanbiBT_uv("点击微信授权弹窗关闭按钮人数", "click_vxsqPOP_guanbiBT_uv",
            EventTypeEm.NUM.getType(), 93),
    /**
     * 点击微信授权弹窗确认提现按钮次数
     */
    click_vxsqPOP_querentixianBT_pv("点击微信授权弹窗确认提现按钮次数", "click_vxsqPOP_querentixianBT_pv",
            EventTypeEm.TIMES.getType(), 94),
    /**
     * 点击微信授权弹窗确认提现按钮人数
     */
    click_vxsqPOP_querentixianBT_uv("点击微信授权弹窗确认提现按钮人数", "click_vxsqPOP_querentixianBT_uv",
            EventTypeEm.NUM.getType(), 95),
    /**
     * 点击新人红包弹窗关闭按钮次数
     */
    click_xrhbPOP_guanbiBT_pv("点击新人红包弹窗关闭按钮次数", "click_xrhbPOP_guanbiBT_pv",
            EventTypeEm.TIMES.getType(), 96),
    /**
     * 点击新人红包弹窗关闭按钮人数
     */
    click_xrhbPOP_guanbiBT_uv("点击新人红包弹窗关闭按钮人数", "click_xrhbPOP_guanbiBT_uv",
            EventTypeEm.NUM.getType(), 97),
    /**
     * 点击新人红包弹窗微信提奖按钮次数
     */
    click_xrhbPOP_weixintijiangBT_pv("点击新人红包弹窗微信提奖按钮次数", "click_xrhbPOP_weixintijiangBT_pv",
            EventTypeEm.TIMES.getType(), 98),
    /**
     * 点击新人红包弹窗微信提奖按钮人数
     */
    click_xrhbPOP_weixintijiangBT_uv("点击新人红包弹窗微信提奖按钮人数", "click_xrhbPOP_weixintijiangBT_uv",
            EventTypeEm.NUM.getType(), 99);

    /**
     * Each constant passes a distinct sortNo from 1 to 99, so a sort number picks exactly one
     * event. A new constant that reuses a number makes getValue return both, up to two.
     */
    private final String eventName;
    /**
     * The string that getValueForSortNo matches and getValue collects. It is the separate second
     * constructor argument, so renaming a constant leaves the reported ID unchanged. For the
     * current constants it repeats the constant's own name. Matching is exact and case-sensitive,
     * so "click_AgeBT" would not find clickAgeBT.
     */
    private final String eventID;
    /**
     * Holds the int from EventTypeEm, not the enum itself.
     */
    private final int eventType;
    /**
     * The key both lookups work through: getValue scans for it and getValueForSortNo returns it.
     * The number 1 is also the not-found result of getValueForSortNo. As a result, a caller cannot
     * tell an unknown ID from the real ID of click_sjhdl_Register by the number alone.
     */
    private final int sortNo;

    /**
     * Nested enum that supplies the two counting kinds as ints. The outer constants call getType
     * while they are being constructed. This works because the nested enum is a separate class
     * that initializes on first use, before that call returns.
     */
    public enum EventTypeEm {
        /**
         * 埋点类型 1：点击人数、2：点击次数
         */
        NUM(1),
        /**
         * Type 2, carried by constants 4 to 10 and every even-numbered constant from 34 to 98.
         * Each pv/uv pair therefore runs TIMES first, then NUM.
         */
        TIMES(2);
        /**
         * Code that reads getEventType gets this int (1 or 2), not the enum constant. It must
         * compare against NUM.getType() or TIMES.getType(), not against NUM or TIMES themselves.
         */
        private final int type;

        /**
         * Runs once per constant when the class initializes. The final field keeps the value fixed
         * from then on.
         */
        EventTypeEm(int type) {
            this.type = type;
        }

        /**
         * Called in each outer constant's third argument; for example, NUM.getType() gives 1 for
         * click_sjhdl_Register.
         */
        public final int getType() {
            return type;
        }
    }

    /**
     * @param eventName eventName
     * @param eventID   eventId(上报和取值的id)
     * @param eventType eventType 1：点击人数、2：点击次数
     * @param sortNo    sortNo(事件排序序号)
     */
    EventReportEm(final String eventName, final String eventID,
                  final int eventType, final int sortNo) {
        // Arguments are stored without checks. A null name or ID, a type other than 1 or 2, or a
        // repeated sortNo would all be kept as given. A null ID would even be matched by
        // getValueForSortNo(null), because Objects.equals treats two nulls as equal.
        this.eventName = eventName;
        this.eventID = eventID;
        this.eventType = eventType;
        this.sortNo = sortNo;
    }

    /**
     * The value that getValue places in its list. For click_dashan_inHomePage_pv it returns the
     * same text, "click_dashan_inHomePage_pv".
     */
    public final String getEventID() {
        return eventID;
    }

    /**
     * Returns the Chinese label from the first constructor argument. Neither static lookup reads
     * it.
     */
    public final String getEventName() {
        return eventName;
    }

    /**
     * Returns 1 or 2 for the current constants. Neither static lookup reads it, so any filtering
     * by counting type has to happen in the caller.
     */
    public final int getEventType() {
        return eventType;
    }

    /**
     * Returns the fourth constructor argument. For the current order this equals ordinal() + 1:
     * the first constant has ordinal 0 and sortNo 1, and the last has ordinal 98 and sortNo 99.
     * Moving a constant changes its ordinal but not its sortNo.
     */
    public final int getSortNo() {
        return sortNo;
    }

    /**
     * 返回排序序号为 eventSortNo 的事件 ID,最多两个
     */
    public static List<String> getValue(final int eventSortNo) {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls. It stays empty when no constant carries the number, for example 0, 100 or any
        // negative value.
        ArrayList<String> list = new ArrayList<>();
        // values() hands back a fresh array copy on every call, in declaration order. If numbers
        // were ever shared, the earlier-declared constant's ID would come first in the list.
        for (EventReportEm eventDb : values()) {
            // Exact int match. For example, eventSortNo 34 skips constants 1 to 33, adds
            // click_dashan_inHomePage_pv, and then keeps scanning the rest, because the list still
            // holds only one entry.
            if (eventDb.getSortNo() != eventSortNo) {
                continue;
            }
            // Only eventID is sent. eventName, eventType and sortNo are used only inside this enum.
            list.add(eventDb.getEventID());
            // A third constant sharing a number would never be returned. With today's distinct
            // numbers the list never passes one entry, so this check does not fire and the loop
            // always visits all 99 constants.
            if (list.size() >= 2) {
                break;
            }
        }
        // With the current constants this list holds either zero IDs or one ID.
        return list;
    }

    /**
     * 返回 eventID 对应的排序序号,找不到时返回 1
     */
    public static int getValueForSortNo(final String eventID) {
        // Linear scan in declaration order, where the first matching ID wins. A duplicated ID
        // would therefore always resolve to the earlier constant's sort number.
        for (EventReportEm eventDb : values()) {
            // Objects.equals accepts a null eventID without throwing. A null argument only matches
            // a constant whose ID is also null, so with the current constants it falls through to
            // the final return.
            if (Objects.equals(eventDb.getEventID(), eventID)) {
                return eventDb.getSortNo();
            }
        }
        // Not-found result. Because 1 is also click_sjhdl_Register's number,
        // getValue(getValueForSortNo("no_such_id")) returns a list holding "click_sjhdl_Register".
        // That is the same result as passing that real ID.
        return 1;
    }
}
