/*
 * Supplies the presenter initializer for the activity's lazy delegate. One shared INSTANCE is
 * created in the static block, and each call to invoke builds a new VisualPresenter.
 */
package zyxd.garvirio.live.ui.activity;

import c.Metadata;
import c.f.a.Function0;
import c.f.b.Lambda;

import zyxd.garvirio.live.mvp.presenter.VisualPresenter;

@Metadata
final class VisualSettingActivityPresenterFactory extends Lambda<VisualPresenter> implements Function0<VisualPresenter> {
   public static final VisualSettingActivityPresenterFactory INSTANCE;

   @Override
   public final VisualPresenter invoke() {
      return new VisualPresenter();
   }

   static {
      VisualSettingActivityPresenterFactory instance = new VisualSettingActivityPresenterFactory();
      INSTANCE = instance;
   }

   VisualSettingActivityPresenterFactory() {
      super(0);
   }
}
