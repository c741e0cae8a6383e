/*
 * Lists what the home page presenter can ask its view to do: toggle the chat tab icon, show a
 * float-screen notice, and ask for the gift list.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.FloatScreenInfo
import com.callenia.baselibrary.event.PageEvent
import com.tencent.imsdk.conversation.IMConversation

/**
 * 主页 - View
 */
interface HomePageView {
    fun showChatTabIcon(conversation: IMConversation)

    fun hideChatTabIcon()

    fun showFloatScreen(floatInfo: FloatScreenInfo)

    fun requestGiftList(event: PageEvent)
}
