/*
 * Empty BaseModel subclass that adds no fields or methods of its own.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;

public final class EtcTwoModel extends BaseModel {
}
