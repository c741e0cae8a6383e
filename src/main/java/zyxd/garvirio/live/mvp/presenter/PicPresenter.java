/*
 * Sends two requests through the PicModel from modelLazy: publishing a dynamic post, and uploading
 * or deleting a profile image. Each request is given a RetryWithDelay through c and its two
 * handlers through a, and the returned b_2 goes to addDisposable. Every handler first reads
 * getView() and does nothing when it is null. Thrown errors reach the view as showError with codes
 * 0 and 0.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;

import c.f.a.a_2;
import c.f.b.i;
import c.f_2;
import c.g_2;

import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.UploadPersonImage;
import com.garvirio.baselibrary.bean.publishDynamicRequest;
import com.garvirio.baselibrary.bean.refreshHello;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.b_2;
import io.b.d.g;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.PicContract;
import zyxd.garvirio.live.mvp.contract.PicPresenterContract;
import zyxd.garvirio.live.mvp.model.PicModel;
import zyxd.garvirio.live.utils.TitleBarUtil;

public final class PicPresenter extends BasePresenter<PicContract.PicView> implements PicPresenterContract {
   private final f_2 modelLazy = g_2.a((a_2) PicModelFactory.INSTANCE);

   private final PicModel getModel() {
      // The value from modelLazy.a() is cast to PicModel.
      return (PicModel)this.modelLazy.a();
   }

   public void publishDynamic(com.garvirio.baselibrary.bean.publishDynamicRequest publishDynamicRequest) {
      i.d(publishDynamicRequest, "publishDynamicRequest");
      LogUtil.logLogic(i.a("发布动态图片getImageList", publishDynamicRequest));
      // The success handler passes the refreshHello result to publishDynamicSuccess. This path
      // never shows or hides a loading view.
      b_2 disposable = this.getModel().publishDynamic(publishDynamicRequest).c((g)(new RetryWithDelay())).a((io.b.d.f_2<refreshHello>) results -> {
         PicContract.PicView view = this.getView();
         if (view != null) {
            i.b(results, "results");
            LogUtil.d(i.a("上传动态", results));
            view.publishDynamicSuccess(results);
         }
      }, (io.b.d.f_2<Throwable>) e -> {
         PicContract.PicView view = this.getView();
         if (view != null) {
            view.showError(0, 0, i.a(e.getMessage(), (Object)""));
         }
      });
      i.b(disposable, "disposable");
      this.addDisposable(disposable);
   }

   public void uploadPersonImage(final UploadPersonImage uploadPersonImage, final int position) {
      i.d(uploadPersonImage, "uploadPersonImage");
      PicContract.PicView pView = this.getView();
      if (pView != null) {
         // The loading view is shown before the request is built. hideLoading is only called from
         // the handlers, and only while a view is attached.
         pView.showLoading();
      }

      LogUtil.d(i.a("上传图片到后台", uploadPersonImage));
      b_2 disposable = this.getModel().uploadImage(uploadPersonImage).c((g)(new RetryWithDelay())).a((io.b.d.f_2<HttpResult>) results -> {
         PicContract.PicView view = this.getView();
         if (view != null) {
            i.b(results, "results");
            LogUtil.d(i.a("上传图片到后台 成功1", results));
            // A non-zero code shows the server message as a toast and passes it to showError, with
            // the result's msgCode as the second code.
            if (results.getCode() != 0) {
               TitleBarUtil.showToast((Activity)ZyBaseAgent.getActivity(), results.getMsg());
               view.showError(results.getCode(), results.getMsgCode(), results.getMsg());
            } else if (uploadPersonImage.getB() == 0) {
               view.uploadPicSuccess();
            } else {
               view.deletePicSuccess(position);
            }

            // Runs after each of the three reply outcomes.
            view.hideLoading();
         }
      }, (io.b.d.f_2<Throwable>) e -> {
         PicContract.PicView view = this.getView();
         if (view != null) {
            // The loader is hidden before the error is reported.
            view.hideLoading();
            LogUtil.d("上传图片到后台 错误");
            view.showError(0, 0, i.a(e.getMessage(), (Object)""));
         }
      });
      i.b(disposable, "disposable");
      this.addDisposable(disposable);
   }
}
