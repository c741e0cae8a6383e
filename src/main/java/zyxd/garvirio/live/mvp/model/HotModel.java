package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;

/**
 * 热门数据处理
 */
public final class HotModel extends BaseModel {

}
