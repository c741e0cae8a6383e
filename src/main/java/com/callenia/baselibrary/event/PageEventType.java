/*
 * Plain constants with no fields or methods; ordinals follow declaration order, so inserting one
 * shifts every later one.
 */
package com.callenia.baselibrary.event;

public enum PageEventType {

	FINISH_LOGIN_PAGE,

	FINISH_PHONE_PAGE,

	PERSONA_REFUSE_DIALOG,

	// 4、请求礼物列表
	REQUEST_GIFT_LIST,

	TEST,

	// 视频页点击图标
	VIDEO_PAGE_CLICK_ICON,

	// 视频页点击私聊
	VIDEO_PAGE_CHAT,

	// 视频页添加关注
	VIDEO_PAGE_FOLLOW_START,

	// 视频页取消关注
	VIDEO_PAGE_FOLLOW_CANCEL,

	// 视频页点击视频聊天
	VIDEO_PAGE_CALL_VIDEO
}
