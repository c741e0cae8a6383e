package zyxd.garvirio.live.mvp.presenter;

import c.f.a.a_2;
import c.f.b.j;

import zyxd.garvirio.live.mvp.model.PerfectInfoModel;

/**
 * Shared factory for PerfectInfoPresenter's model. Each invoke returns a new PerfectInfoModel.
 */
final class PerfectInfoModelFactory extends j implements a_2 {
   public static final PerfectInfoModelFactory INSTANCE = new PerfectInfoModelFactory();

   @Override
   public Object invoke() {
      return createModel();
   }

   public final PerfectInfoModel createModel() {
      return new PerfectInfoModel();
   }

   PerfectInfoModelFactory() {
      super(0);
   }
}
