/*
 * A zero-argument Kotlin lambda that LoginPresenter's lazy field uses; each invoke builds a new
 * LoginModel, and the lazy wrapper keeps only the first.
 */
package zyxd.fish.live.mvp.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zyxd.fish.live.mvp.model.LoginModel;

final class LoginModelFactory extends Lambda implements Function0 {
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
