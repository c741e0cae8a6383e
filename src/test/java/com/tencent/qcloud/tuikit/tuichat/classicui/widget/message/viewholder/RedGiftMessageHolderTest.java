/*
 * Checks how a family group's gift message is shown and how its button acts. A custom message of
 * type Family:Biz:Gift is sent through the IM SDK to group family1. It is loaded through a
 * GroupChatPresenter into a MessageRecyclerView, and the single row's holder is created and bound
 * directly. The card must show the receiver's name and the 继续赠送 label. A click must post a
 * FamilyGiftEvent on the default EventBus built from the message body.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.callenia.baselibrary.event.FamilyGiftEvent;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedGiftMessageHolderTest {
    /**
     * Written only by onFamilyGift; it stays null until a FamilyGiftEvent is posted while this
     * test is registered.
     */
    private FamilyGiftEvent posted;

    @Subscribe
    public void onFamilyGift(FamilyGiftEvent event) {
        posted = event;
    }

    @Test
    public void aGiftSentToTheFamilyShowsAsAGiftCardWhoseButtonGivesAgainToTheSameMember() {
        Application app = RuntimeEnvironment.getApplication();
        ZyBaseAgent.cacheApplication(app);
        // The SDK is set up and logged in as 1001, the message's senderId, before the message is
        // made and sent.
        V2TIMManager.getInstance().initSDK(app, 1400000001, new V2TIMSDKConfig());
        V2TIMManager.getInstance().login("1001", apiserver.UserSig.sign("1001"), null);
        // The body names the receiver 2002 (Mia) and the gift: id 7, 3 of them, giftTypeV2 2.
        String json = "{\"type\":\"Family:Biz:Gift\",\"body\":{\"senderId\":1001,\"receiverId\":2002,"
                + "\"receiverName\":\"Mia\",\"receiverHeadImg\":\"https://img/2002.png\",\"giftDesc\":\"玫瑰x3\","
                + "\"giftId\":7,\"giftNum\":3,\"giftIcon\":\"https://img/rose.png\",\"giftTypeV2\":2,\"wishGiftIsSuccess\":false}}";
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8));
        // Sent to family1, the same id the GroupInfo below is given, so loadMessages finds this
        // message.
        V2TIMManager.getMessageManager().sendMessage(msg, null, "family1", V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, null);

        GroupInfo group = new GroupInfo();
        group.setId("family1");
        GroupChatPresenter presenter = new GroupChatPresenter();
        presenter.setGroupInfo(group);
        MessageRecyclerView list = new MessageRecyclerView(app);
        list.setPresenter(presenter);
        presenter.loadMessages();
        // Loaded results are delivered through the main looper; idling it lets them reach the
        // adapter before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        MessageAdapter adapter = list.mAdapter;
        assertEquals(1, adapter.getItemCount());
        // Holder created and bound by hand, at position 0, rather than through a layout pass of
        // the list.
        MessageBaseHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        TextView name = holder.itemView.findViewById(R.id.family_gift_name);
        TextView button = holder.itemView.findViewById(R.id.family_gift_btn);
        assertEquals("Mia", name.getText().toString());
        assertEquals("继续赠送", button.getText().toString());

        // Registered only around the click and unregistered in finally, so the shared default bus
        // keeps no subscriber if the click throws.
        EventBus.getDefault().register(this);
        try {
            button.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Receiver 2002, Mia and the head image come from the body, and so do 2, 7 and 3
        // (giftTypeV2, giftId, giftNum) and the gift icon.
        assertEquals(new FamilyGiftEvent(0, 2002L, "Mia", "https://img/2002.png", 2, 7, 3, "https://img/rose.png"), posted);
    }
}
