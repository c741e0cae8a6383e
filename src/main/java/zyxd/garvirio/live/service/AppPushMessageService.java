/*
 * Receives data push messages: the base callback service handles each one first, then its content
 * is written to the error log.
 */
package zyxd.garvirio.live.service;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);
        Log.e("zdynr", "222" + message.getContent());
    }
}
