/*
 * Each invoke or createModel call returns a new PicModel. PicPresenter passes the shared INSTANCE
 * to g_2.a.
 */
package zyxd.garvirio.live.mvp.presenter;

import c.f.a.a_2;
import c.f.b.j;

import zyxd.garvirio.live.mvp.model.PicModel;

final class PicModelFactory extends j implements a_2 {
   public static final PicModelFactory INSTANCE = new PicModelFactory();

   @Override
   public Object invoke() {
      return createModel();
   }

   public final PicModel createModel() {
      return new PicModel();
   }

   PicModelFactory() {
      super(0);
   }
}
