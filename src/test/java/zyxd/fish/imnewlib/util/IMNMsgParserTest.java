/*
 * Checks IMNMsgParser on a message's cloud custom data: writing an IMCloudInfo with
 * modifyCloudInfo2 must keep the JSON's other fields, which getCustomInfo still reads.
 */
package zyxd.fish.imnewlib.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.callenia.baselibrary.bean.IMCloudInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A message's cloud custom data, as the chat's gift and call rows store and read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMNMsgParserTest {

    @Test
    public void savedCloudInfoIsReadBackAndTheOtherFieldsStay() {
        V2TIMMessage msg = new V2TIMMessage();
        // The data starts with a uuid and an intimacy of 12, and both must survive the write.
        msg.setCloudCustomData("{\"uuid\":\"u-1\",\"intimacy\":12}");

        IMNMsgParser.modifyCloudInfo2(msg, new IMCloudInfo(1, 0));

        // getCloudInfo gives back an IMCloudInfo equal to the one saved.
        assertEquals(new IMCloudInfo(1, 0), IMNMsgParser.getCloudInfo(msg));
        assertEquals("u-1", IMNMsgParser.getCustomInfo(msg).getUuid());
        assertEquals(12, IMNMsgParser.getCustomInfo(msg).getIntimacy());
    }
}
