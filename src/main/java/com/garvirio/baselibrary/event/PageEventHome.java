/*
 * One-method interface; implementers receive the PageEvent the caller passes.
 */
package com.garvirio.baselibrary.event;

public interface PageEventHome {
	/**
	 * 请求礼物列表
	 */
	void requestGiftList(PageEvent pageInfo);
	
}
