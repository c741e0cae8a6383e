/*
 * Empty BaseModel subclass that adds no members of its own.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;

public final class EtcTwoModel extends BaseModel {
}
