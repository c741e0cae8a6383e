/*
 * Integer codes in two nested groups, each counting up from zero, so the same number recurs across
 * groups and a code means something only together with its group.
 */
package com.garvirio.baselibrary.event.task;

public class EventConstant {

	public static class  MsgType {
		public static final int REFUSE_MANY_TIME_DIALOG = 0;
		public static final int RECEIVER_GIFT = 1;
	}
	
	public static class Action {

		//聊天页面
		public static final int CHAT_PAGE = 0;

		//拒绝弹窗
		public static final int PAGE_NOTIFY = 1;

		//个人信息页面
		public static final int PAGE_PERSONA = 2;

		//通话记录界面
		public static final int PAGE_RECORD = 3;

		//通知拒绝弹窗
		public static final int PAGE_ONLINE_NOTIFY = 4;
	}
}
