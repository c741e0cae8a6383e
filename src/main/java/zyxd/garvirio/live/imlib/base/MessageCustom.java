/*
 * Mutable custom-message holder with public fields and no behavior; version defaults to 0 and the
 * object fields to null.
 */
package zyxd.garvirio.live.imlib.base;

/**
 * Description: 自定义消息
 */
public class MessageCustom {
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";                //创建群消息
    public static final String BUSINESS_ID_AV_CALL       = "av_call";                    //音视频通话发起消息
    public String      businessID;
    public int         version      = 0;                                                 //自定义版本号

    public String    content;
    public String    opUser;
}
