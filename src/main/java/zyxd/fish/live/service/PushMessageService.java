/*
 * Receives push data messages and hands each one to the base callback service with the application
 * context rather than the context it was given, then reads its content.
 */
package zyxd.fish.live.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    /**
     * 消息处理的方法
     *
     * @param context     上下文
     * @param dataMessage 消息实体
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        dataMessage.getContent();
    }

}
