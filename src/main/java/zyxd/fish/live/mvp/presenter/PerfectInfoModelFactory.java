package zyxd.fish.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.model.PerfectInfoModel;

/**
 * The zero-argument lambda given to PerfectInfoPresenter's lazy field. Each invoke builds a fresh
 * PerfectInfoModel, and the lazy field keeps the first one it gets.
 */
final class PerfectInfoModelFactory extends Lambda implements Function0 {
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
