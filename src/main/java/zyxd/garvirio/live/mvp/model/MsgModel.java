package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;

/**
 * 消息数据处理
 */
public final class MsgModel extends BaseModel {

}
