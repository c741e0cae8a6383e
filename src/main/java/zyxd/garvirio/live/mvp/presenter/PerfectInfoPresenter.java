package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;

import c.f.a.a_2;
import c.f.b.i;
import c.f_2;
import c.g_2;

import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.Perfect;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.b_2;
import io.b.d.g;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.listener.UploadView;
import zyxd.garvirio.live.mvp.contract.PerfectInfoContract;
import zyxd.garvirio.live.mvp.contract.PerfectInfoPresenterContract;
import zyxd.garvirio.live.mvp.model.PerfectInfoModel;

/**
 * Submits the profile-completion form and reports the outcome to the UploadView set through
 * setCallback.
 */
public final class PerfectInfoPresenter extends BasePresenter<PerfectInfoContract.PerfectInfoView> implements PerfectInfoPresenterContract {
   private final f_2 modelLazy = g_2.a((a_2) PerfectInfoModelFactory.INSTANCE);
   /**
    * Stays null until setCallback is called. Results are dropped while it is null.
    */
   private UploadView callback;

   public final void setCallback(UploadView uploadView) {
      i.d(uploadView, "callback");
      this.callback = uploadView;
   }

   private final PerfectInfoModel getModel() {
      return (PerfectInfoModel)this.modelLazy.a();
   }

   @Override
   public void submitPerfectInfo(Perfect perfectInfo) {
      i.d(perfectInfo, "perfect");
      LogUtil.d("666666", i.a("perfectInfo==", perfectInfo));
      // The loader is attached to the activity that ZyBaseAgent returns, not to the view.
      MyLoadViewManager.getInstance().show((Activity)ZyBaseAgent.getActivity());
      b_2 disposable = this.getModel().perfectUserInfo(perfectInfo).c((g)(new RetryWithDelay())).a((io.b.d.f_2<HttpResult>) result -> {
         // Results are delivered only while a view is attached.
         if (this.getView() != null) {
            LogUtil.d("666666", result.toString());
            // A non-zero code is a failure and passes the server code and message on.
            if (result.getCode() != 0) {
               UploadView failListener = this.callback;
               if (failListener != null) {
                  failListener.onFail(result.getCode(), result.getMsg());
               }
            } else {
               UploadView successListener = this.callback;
               if (successListener != null) {
                  successListener.onSuccess(result.getCode(), result.getMsg());
               }
            }

            MyLoadViewManager.getInstance().close();
         }
      }, (io.b.d.f_2<Throwable>) e -> {
         if (this.getView() != null) {
            MyLoadViewManager.getInstance().close();
            UploadView errorListener = this.callback;
            if (errorListener != null) {
               // Exceptions report code 0 with a generic message. The server's codes are not
               // available on this path.
               errorListener.onFail(0, "未知异常错误");
            }
         }
      });
      i.b(disposable, "disposable");
      this.addDisposable(disposable);
   }
}
