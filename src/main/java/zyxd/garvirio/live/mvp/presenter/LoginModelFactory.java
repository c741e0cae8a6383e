package zyxd.garvirio.live.mvp.presenter;

import c.f.a.a_2;
import c.f.b.j;

import zyxd.garvirio.live.mvp.model.LoginModel;

/**
 * Shared factory for LoginPresenter's model. Each invoke returns a new LoginModel.
 */
final class LoginModelFactory extends j implements a_2 {
   public static final LoginModelFactory INSTANCE = new LoginModelFactory();

   @Override
   public Object invoke() {
      return createModel();
   }

   public final LoginModel createModel() {
      return new LoginModel();
   }

   LoginModelFactory() {
      super(0);
   }
}
