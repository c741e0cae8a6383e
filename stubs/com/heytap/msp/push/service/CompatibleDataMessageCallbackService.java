// Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp.push): the service that receives pushed
// data messages. No OPPO push service runs here; when its intent is delivered (as the push system
// would start the service), the message's fields are read from the intent's extras (plain here, where
// the SDK's are encrypted) and handed to processMessage, which logs them as the SDK does.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            DataMessage message = new DataMessage();
            message.setTitle(intent.getStringExtra("title"));
            message.setContent(intent.getStringExtra("content"));
            processMessage(getApplicationContext(), message);
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, DataMessage message) {
        Log.d("mcssdk", "Receive DataMessageCallbackService:messageTitle: " + message.getTitle()
                + " ------content:" + message.getContent());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
