package zyxd.garvirio.live.imlib.base;

/**
 * Description: 音视频回调
 */
public class TRTCCallingCallback {

    /**
     * Has one method, so callers can pass a lambda.
     */
    public interface ActionCallback {
        /**
         * 回调
         *
         * @param code 错误码。
         * @param msg  错误信息描述
         */
        void onCallback(int code, String msg);
    }

}
