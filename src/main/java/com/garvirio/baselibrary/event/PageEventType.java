package com.garvirio.baselibrary.event;

/**
 * Page event kinds. Any code that compares ordinals breaks if entries are reordered.
 */
public enum PageEventType {

	FINISH_LOGIN_PAGE,

	FINISH_PHONE_PAGE,

	PERSONA_REFUSE_DIALOG,

	// 4、请求礼物列表
	REQUEST_GIFT_LIST,

	TEST
}
