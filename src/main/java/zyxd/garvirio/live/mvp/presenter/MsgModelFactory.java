/*
 * Each invoke or createModel call returns a new MsgModel. MsgPresenter passes the shared INSTANCE
 * to g_2.a.
 */
package zyxd.garvirio.live.mvp.presenter;

import c.f.a.a_2;
import c.f.b.j;

import zyxd.garvirio.live.mvp.model.MsgModel;

final class MsgModelFactory extends j implements a_2 {
   public static final MsgModelFactory INSTANCE = new MsgModelFactory();

   @Override
   public Object invoke() {
      return createModel();
   }

   public final MsgModel createModel() {
      return new MsgModel();
   }

   MsgModelFactory() {
      super(0);
   }
}
