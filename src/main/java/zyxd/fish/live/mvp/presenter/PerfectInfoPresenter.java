/*
 * perfectInfo shows the loading view, then sends the Perfect form through the lazily built
 * PerfectInfoModel with RetryWithDelay. A code-0 reply maps to onSuccess, and any other code or a
 * thrown error maps to onFail. Both handlers do nothing unless getMView() is non-null.
 */
package zyxd.fish.live.mvp.presenter;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.fish.live.base.BasePresenter;
import zyxd.fish.live.callback.NetCallback;
import zyxd.fish.live.mvp.contract.AddInfoContract;
import zyxd.fish.live.mvp.model.PerfectInfoModel;

/**
 * Submits the profile-completion form and reports the outcome to the NetCallback set through
 * setNetCallback.
 */
public final class PerfectInfoPresenter extends BasePresenter<AddInfoContract.View> {
   /**
    * Built from PerfectInfoModelFactory.INSTANCE on the first getModel call and reused after that.
    */
   private final Lazy<PerfectInfoModel> modelLazy = LazyKt.lazy(PerfectInfoModelFactory.INSTANCE);
   /**
    * Stays null until setNetCallback is called. Results are dropped while it is null.
    */
   private NetCallback callback;

   public final void setNetCallback(NetCallback callback) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.callback = callback;
   }

   private final PerfectInfoModel getModel() {
      return this.modelLazy.getValue();
   }

   public void perfectInfo(Perfect perfectInfo) {
      Intrinsics.checkNotNullParameter(perfectInfo, "perfect");
      LogUtil.d("666666", Intrinsics.stringPlus("perfectInfo==", perfectInfo));
      MyLoadViewManager.getInstance().show((Activity)ZyBaseAgent.getActivity());
      // If the view is gone when the reply arrives, the handler skips everything, including
      // closing the loader.
      Disposable disposable = this.getModel().perfectUserInfo(perfectInfo).retryWhen(new RetryWithDelay()).subscribe((Consumer<HttpResult>) result -> {
         if (this.getMView() != null) {
            LogUtil.d("666666", result.toString());
            // The callback gets the code first and the message second. For example, code 2 with
            // msg "m" becomes onFail(2, "m").
            if (result.getCode() != 0) {
               NetCallback failListener = this.callback;
               if (failListener != null) {
                  failListener.onFail(result.getCode(), result.getMsg());
               }
            } else {
               NetCallback successListener = this.callback;
               if (successListener != null) {
                  successListener.onSuccess(result.getCode(), result.getMsg());
               }
            }

            // Unlike the login flow, the loader closes only after the callback has run.
            MyLoadViewManager.getInstance().close();
         }
      }, e -> {
         if (this.getMView() != null) {
            MyLoadViewManager.getInstance().close();
            NetCallback errorListener = this.callback;
            if (errorListener != null) {
               // Errors report code 0 with a fixed text, so onFail can receive the same code 0
               // that means success on the reply path.
               errorListener.onFail(0, "未知异常错误");
            }
         }
      });
      Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
      this.addSubscription(disposable);
   }
}
