/*
 * Overrides the compatible push callback to pass the application context, not the given one, to
 * the base handler, then logs the message.
 */
package zyxd.garvirio.live.service;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.c.b_2;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void a(Context context, b_2 message) {
        super.a(context.getApplicationContext(), message);
        Log.e("zdynr", "111" + message.i());
    }
}
