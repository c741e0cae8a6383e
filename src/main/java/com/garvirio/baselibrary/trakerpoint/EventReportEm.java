package com.garvirio.baselibrary.trakerpoint;

import c.f.b.g;
import c.f.b.i;
import c.l_2;

import com.garvirio.baselibrary.bean.EventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件上报枚举
 */
@l_2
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
            EventTypeEm.NUM.getType(), 33);

    /**
     * Each constant passes a distinct sortNo from 1 to 33, so a sort number picks exactly one
     * event. A new constant that reuses a number makes getValue return both, up to two.
     */
    public static final Companion Companion = new Companion(null);
    private final String eventName;
    private final String eventID;
    /**
     * Holds the int from EventTypeEm, not the enum itself, so it goes straight into EventBean.
     */
    private final int eventType;
    private final int sortNo;

    @l_2
    public enum EventTypeEm {
        /**
         * 埋点类型 1：点击人数、2：点击次数
         */
        NUM(1),
        TIMES(2);
        /**
         * This is the value uploaded: 1 counts distinct people and 2 counts every occurrence.
         * Renumbering changes what every NUM or TIMES event reports.
         */
        private final int type;

        EventTypeEm(int type) {
            this.type = type;
        }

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
        this.eventName = eventName;
        this.eventID = eventID;
        this.eventType = eventType;
        this.sortNo = sortNo;
    }

    /**
     * This is the value uploaded and the value getValueForSortNo matches on. In every constant
     * here it equals the constant's name.
     */
    public final String getEventID() {
        return eventID;
    }

    public final String getEventName() {
        return eventName;
    }

    public final int getEventType() {
        return eventType;
    }

    public final int getSortNo() {
        return sortNo;
    }

    @l_2
    public static final class Companion {
        private Companion() {
        }

        /**
         * 返回排序序号为 eventSortNo 的事件,最多两个
         */
        public final List<EventBean> getValue(final int eventSortNo) {
            // An unknown sortNo gives an empty list, never null.
            ArrayList<EventBean> list = new ArrayList<>();
            // values() returns a fresh copy each call, so every lookup copies and scans all 33
            // constants.
            EventReportEm[] values = EventReportEm.values();
            // Scans in declaration order. Once two matches are kept, later constants with the same
            // sortNo are dropped.
            for (EventReportEm eventDb : values) {
                if (eventDb.getSortNo() != eventSortNo) {
                    continue;
                }
                // Only eventID and eventType are sent. eventName and sortNo are used only inside
                // this enum.
                list.add(new EventBean(eventDb.getEventID(), eventDb.getEventType()));
                if (list.size() >= 2) {
                    break;
                }
            }
            return list;
        }

        /**
         * 返回 eventID 对应的排序序号,找不到时返回 1
         */
        public final int getValueForSortNo(final String eventID) {
            EventReportEm[] values = EventReportEm.values();
            // If two constants share an eventID, the first declared wins.
            for (EventReportEm eventDb : values) {
                if (i.a((Object) eventDb.getEventID(), (Object) eventID)) {
                    return eventDb.getSortNo();
                }
            }
            // An eventID with no match maps to sortNo 1. setReportEvent then reports
            // click_sjhdl_Register instead of nothing.
            return 1;
        }

        public Companion(final g $constructor_marker) {
            this();
        }
    }
}
