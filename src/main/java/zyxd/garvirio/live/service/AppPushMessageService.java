package zyxd.garvirio.live.service;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.c.b_2;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * The log prefix "222" tells this service apart from PushMessageService, which logs "111".
 */
public class AppPushMessageService extends DataMessageCallbackService {

    @Override
    public void a(Context context, b_2 message) {
        super.a(context, message);
        Log.e("zdynr", "222" + message.i());
    }
}
