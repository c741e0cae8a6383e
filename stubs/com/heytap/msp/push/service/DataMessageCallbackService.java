// Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp.push): the service that receives pushed
// data messages on newer ColorOS. No OPPO push service runs here, so nothing is ever delivered to it.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
