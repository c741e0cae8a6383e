/*
 * Extends BasePresenter for MsgView and only holds a field built by g_2.a from
 * MsgModelFactory.INSTANCE. The class declares no methods of its own.
 */
package zyxd.garvirio.live.mvp.presenter;

import c.f.a.a_2;
import c.f_2;
import c.g_2;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.MsgContract;
import zyxd.garvirio.live.mvp.contract.MsgView;

public final class MsgPresenter extends BasePresenter<MsgView> implements MsgContract {
   private final f_2 modelLazy = g_2.a((a_2) MsgModelFactory.INSTANCE);
}
