/*
 * Checks how IMNCallBean reads a call's signalling record parsed from JSON, whose data field is
 * itself a JSON string. The checks cover the event type, the formatted call length, the video
 * flag, the answering side and the text for a busy line or an explicit action.
 */
package zyxd.fish.imnewlib.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A call's signalling record, as the chat page reads it into a call-record row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMNCallBeanTest {

    /**
     * Gson builds the bean straight from the record's JSON, as the chat page receives it.
     */
    private static IMNCallBean parse(String json) {
        return new Gson().fromJson(json, IMNCallBean.class);
    }

    @Test
    public void anEndedVoiceCallReadsAsHangupWithItsDuration() {
        // The data field is escaped JSON nested in the record, with call_type 1 and call_end 125.
        IMNCallBean bean = parse("{\"inviter\":\"1001\",\"inviteeList\":[\"1002\"],"
                + "\"data\":\"{\\\"call_type\\\":1,\\\"call_end\\\":125}\"}");
        assertEquals(4, bean.getEventType());
        // 125 seconds is 2 minutes and 5 seconds, which gives "02:05".
        assertEquals("02:05", bean.getCalledTimeFormat());
        assertFalse(bean.isCalledVideo());
        // The answering side is taken from the invitee list, here its one entry, 1002.
        assertEquals("1002", bean.getAnswerId());
    }

    @Test
    public void aBusyLineReplyReadsAsBusyAndAnExplicitActionWins() {
        IMNCallBean busy = parse("{\"data\":\"{\\\"data\\\":{\\\"message\\\":\\\"lineBusy\\\"}}\"}");
        assertEquals("忙线未接听", busy.getCallDesc());
        // With no call_end, the call length formats as an empty text.
        assertEquals("", busy.getCalledTimeFormat());

        IMNCallBean rejected = parse("{\"actionType\":4,\"data\":\"{\\\"call_end\\\":30}\"}");
        // Even with a call_end of 30, actionType 4 makes the row read as rejected.
        assertEquals("已拒绝", rejected.getCallDesc());
    }
}
