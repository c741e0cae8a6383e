/*
 * Runs the login flow. startLogin shows the loading view and waits for InitConfig's check, then
 * hands the request either to ReLoginManager or to startLogin1. startLogin1 sends the LoginRequest
 * through the lazily built LoginModel with RetryWithDelay and reports to the RequestBack. On a
 * code-0 reply, saveLoginParams copies the LoginResponse into CacheData, the baselibrary
 * CacheData, CacheData3 and AppUtils, starts IM and AppInit, and may route the user on. The
 * current activity from ZyBaseAgent is used for the loading view, toasts and the AppUtils caches.
 */
package zyxd.fish.live.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.KeepPopupData;
import com.callenia.baselibrary.bean.LoginRequest;
import com.callenia.baselibrary.bean.LoginResponse;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.fish.live.base.BasePresenter;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.ReLoginManager;
import zyxd.fish.live.manager.IMLoginManager;
import zyxd.fish.live.page.LoginPageManager;
import zyxd.fish.live.mvp.model.LoginModel;
import zyxd.fish.live.ui.view.SecondStayDialog;
import zyxd.fish.live.utils.AppInit;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.MyUserInfoInit;
import zyxd.fish.live.utils.AppUtil;

public final class LoginPresenter  extends BasePresenter<Object> {
   /**
    * Built from LoginModelFactory.INSTANCE on the first getModel call. Later calls return that
    * same LoginModel.
    */
   private final Lazy modelLazy = LazyKt.lazy(LoginModelFactory.INSTANCE);

   private final LoginModel getModel() {
      return (LoginModel)this.modelLazy.getValue();
   }

   /**
    * Shows the loading view before the network check. startLogin1's success and error handlers
    * close it.
    */
   public final void startLogin(LoginRequest json, int type, RequestBack callback) {
      // The activity is looked up before the null checks. The cast throws ClassCastException if
      // the agent returns a non-null object that is not an Activity.
      Activity context = (Activity) ZyBaseAgent.getActivity();
      // A null json or callback throws here, before anything is logged or the loading view is
      // shown.
      Intrinsics.checkNotNullParameter(json, "json");
      Intrinsics.checkNotNullParameter(callback, "callback");
      LogUtil.d(Intrinsics.stringPlus("登录返回信息,请求:", json));
      MyLoadViewManager.getInstance().show(context);
      this.checkNetworkThenLogin(context, json, type, callback);
   }

   // The login only starts when the network check reports 1; otherwise a toast is shown.
   private final void checkNetworkThenLogin(Activity activity, LoginRequest request, int type, RequestBack callback) {
      // InitConfig.isInit passes its result to this lambda, so the login only starts once that
      // check answers.
      InitConfig.isInit(result -> {
         if (result == 1) {
            // Runs before either branch sends a request.
            new LoginPageManager().resetLastAccountRes(activity);
            // A second login goes through ReLoginManager. Only a first login uses this presenter's
            // startLogin1.
            if (ConfigValue.isLoginSecondTime()) {
               // ReLoginManager receives the same request, type and callback that startLogin1
               // would have used.
               new ReLoginManager().login(request, type, callback);
            } else {
               this.startLogin1(request, type, callback);
            }
         } else {
            // Nothing is sent on this path, so the loader shown in startLogin is closed here.
            MyLoadViewManager.getInstance().close();
            AppUtil.showToast(activity, "网络异常，请稍后重试！");
         }
      });
   }

   public final void startLogin1(final LoginRequest json, final int type, final RequestBack callback) {
      Intrinsics.checkNotNullParameter(json, "json");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // retryWhen with RetryWithDelay resubscribes a failing request as RetryWithDelay decides.
      // The handlers below only see the final reply or error.
      Disposable disposable = this.getModel().login(json).retryWhen(new RetryWithDelay()).subscribe((Consumer<HttpResult>) it -> {
         // The loader closes first on every reply, whatever its code.
         MyLoadViewManager.getInstance().close();
         LogUtil.logLogic(Intrinsics.stringPlus("登录返回信息123:", it.getData()));
         // Any non-zero code is a failure and nothing is saved. For example, code 1001 with msg
         // "x" becomes onFail("x", 1001, 0).
         if (it.getCode() != 0) {
            callback.onFail(it.getMsg(), it.getCode(), 0);
         } else {
            // User data is stored before onSuccess, so the callback already sees the new
            // CacheData values.
            this.saveLoginParams((LoginResponse)it.getData(), type);
            callback.onSuccess(it.getData(), it.getMsg(), it.getCode(), 0);
         }
      }, (Consumer<Throwable>) e -> {
         MyLoadViewManager.getInstance().close();
         LogUtil.d("登录返回信息失败123:");
         // Thrown errors report code -100 and the exception text after the prefix. A "timeout"
         // message gives onFail("登录异常123:timeout", -100, 0). The last argument is 0 on both
         // failure paths.
         callback.onFail(Intrinsics.stringPlus("登录异常123:", e.getMessage()), -100, 0);
      });
      Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
      // The disposable is handed to BasePresenter.addSubscription and is not kept in this class.
      this.addSubscription(disposable);
   }

   /**
    * Copies the login response into both CacheData objects, CacheData3 and AppUtils, then
    * runs AppInit. When type is not 1, the after-login routing (home or register page) also runs.
    */
   public final void saveLoginParams(LoginResponse loginResponse, int type) {
      Intrinsics.checkNotNullParameter(loginResponse, "loginResponse");
      Activity context = (Activity) ZyBaseAgent.getActivity();
      LogUtil.d("认证状态--登录authTag值：" + loginResponse.getAuthTag() + "--登录接口返回参数：" + loginResponse + "--用户登录类型= " + Constants.phoneQuickType);
      // The quick-login phone is stored only for phoneQuickType 4 with a non-empty c1. Otherwise
      // login_phone keeps its earlier value.
      if (Constants.phoneQuickType == 4 && !TextUtils.isEmpty(loginResponse.getC1())) {
         LogUtil.d("用户登录类型= " + Constants.phoneQuickType + "--登录号码= " + loginResponse.getC1());
         CacheData config = CacheData.INSTANCE;
         String quickPhone = loginResponse.getC1();
         Intrinsics.checkNotNull(quickPhone);
         config.setLogin_phone(quickPhone);
      }

      // The same id is written to this CacheData again further down, and also to the baselibrary
      // CacheData below.
      CacheData.INSTANCE.setMUserId(loginResponse.getA());
      String token = loginResponse.getB();
      // Each checkNotNull throws on a null field and stops the method part way. Fields written
      // before it stay set, and AppInit and the routing never run.
      Intrinsics.checkNotNull(token);
      CacheData.INSTANCE.setMToken(token);
      CacheData.INSTANCE.setLogin(true);
      LogUtil.logLogic("网络请求token,login:***");
      MyUserInfoInit.info = null;
      com.callenia.baselibrary.utils.CacheData.INSTANCE.setMUserId(loginResponse.getA());
      AppUtil.trackEvent("login after");
      // IM init starts after the user id and token are set, but before the secret key and profile
      // fields.
      IMLoginManager.init();
      String secretKey = loginResponse.getJ();
      Intrinsics.checkNotNull(secretKey);
      CacheData.INSTANCE.setSecretKey(secretKey);
      String nickname = loginResponse.getC();
      Intrinsics.checkNotNull(nickname);
      CacheData.INSTANCE.setMNick(nickname);
      // Every avatar write in this method, here and further down, uses getE, so MAvatar always
      // ends as getE's value.
      String avatar = loginResponse.getE();
      Intrinsics.checkNotNull(avatar);
      CacheData.INSTANCE.setMAvatar(avatar);
      String avatarThumb = loginResponse.getE();
      Intrinsics.checkNotNull(avatarThumb);
      CacheData.INSTANCE.setMAvatar(avatarThumb);
      String loginAvatar = loginResponse.getE();
      Intrinsics.checkNotNull(loginAvatar);
      // MSex is only set further down, so this log shows the sex held before this login.
      LogUtil.logWendy("头像--登录头像= " + loginAvatar + "赋值= " + CacheData.INSTANCE.getMSex());
      // getD is stored as account here and later as phone and userKey.
      String account = loginResponse.getD();
      Intrinsics.checkNotNull(account);
      CacheData.INSTANCE.setAccount(account);
      CacheData.INSTANCE.setMSex(loginResponse.getF());
      CacheData.INSTANCE.setLoginH(loginResponse.getH());
      CacheData.INSTANCE.setLoginI(loginResponse.getI());
      CacheData.INSTANCE.setAuthTag(loginResponse.getAuthTag());
      CacheData.INSTANCE.setLoginM(loginResponse.getM());
      CacheData.INSTANCE.setCountry(loginResponse.getL());
      String city = loginResponse.getN();
      Intrinsics.checkNotNull(city);
      CacheData.INSTANCE.setCity(city);
      String province = loginResponse.getO();
      Intrinsics.checkNotNull(province);
      CacheData.INSTANCE.setProvince(province);
      CacheData.INSTANCE.setRgTime(loginResponse.getRgTime());
      String phone = loginResponse.getD();
      Intrinsics.checkNotNull(phone);
      CacheData.INSTANCE.setPhone(phone);
      DataUtil.cacheIcon(loginResponse.getE());
      // These AppUtils caches use the activity fetched at the top of the method.
      AppUtils.cacheMyGender(context, loginResponse.getF());
      AppUtils.cacheMyId(context, loginResponse.getA());
      AppUtils.resetRes();
      CacheData userConfig = CacheData.INSTANCE;
      String userKey = loginResponse.getD();
      Intrinsics.checkNotNull(userKey);
      userConfig.setUserKey(userKey);
      CacheData.INSTANCE.setMUserId(loginResponse.getA());
      userConfig = CacheData.INSTANCE;
      String avatarUrl = loginResponse.getE();
      Intrinsics.checkNotNull(avatarUrl);
      userConfig.setMAvatar(avatarUrl);
      CacheData.INSTANCE.setMSex(loginResponse.getF());
      // D1 is kept both as the verify state and as CacheData3's register state. It is also passed
      // to loginAfterLogicNew at the end.
      CacheData.INSTANCE.setLoginVerifyState(loginResponse.getD1());
      CacheData3.INSTANCE.setRegisterState(loginResponse.getD1());
      // The level is stored only when it is non-null and above 0. E1 = 3 stores 3, while E1 = 0 or
      // null keeps the previous MUserLv.
      if (loginResponse.getE1() != null) {
         Integer level = loginResponse.getE1();
         Intrinsics.checkNotNull(level);
         if (level.intValue() > 0) {
            CacheData levelConfig = CacheData.INSTANCE;
            Integer levelValue = loginResponse.getE1();
            Intrinsics.checkNotNull(levelValue);
            levelConfig.setMUserLv(levelValue.intValue());
         }
      }

      CacheData.INSTANCE.setCheckCheatSwitch(loginResponse.getCheckCheatSwitch());
      CacheData3.INSTANCE.setYoungHome(loginResponse.getTeenModel());
      // When keepPopupA is present, both its A flag and its B text must be non-null, or
      // checkNotNull throws before the tip is stored.
      if (loginResponse.getKeepPopupA() != null) {
         CacheData flagConfig = CacheData.INSTANCE;
         KeepPopupData keepPopupA = loginResponse.getKeepPopupA();
         Boolean keepPopupFlag;
         if (keepPopupA == null) {
            keepPopupFlag = null;
         } else {
            keepPopupFlag = keepPopupA.getA();
         }

         Intrinsics.checkNotNull(keepPopupFlag);
         flagConfig.setSecondStaySex(keepPopupFlag.booleanValue());
         CacheData textConfig = CacheData.INSTANCE;
         KeepPopupData keepPopupTextData = loginResponse.getKeepPopupA();
         String keepPopupText;
         if (keepPopupTextData == null) {
            keepPopupText = null;
         } else {
            keepPopupText = keepPopupTextData.getB();
         }

         Intrinsics.checkNotNull(keepPopupText);
         textConfig.setSecondStaySexTip(keepPopupText);
      }

      // Each gender's stay data is converted by a fresh SecondStayDialog. It is stored only when
      // the response carries it, so an absent block leaves the earlier stored value.
      if (loginResponse.getKeepPopupWomanB() != null) {
         CacheData womanConfig = CacheData.INSTANCE;
         SecondStayDialog womanDialog = new SecondStayDialog();
         KeepPopupData keepPopupWomanB = loginResponse.getKeepPopupWomanB();
         Intrinsics.checkNotNull(keepPopupWomanB);
         womanConfig.setSecondStayInfo(womanDialog.convert(keepPopupWomanB));
      }

      if (loginResponse.getKeepPopupManB() != null) {
         CacheData manConfig = CacheData.INSTANCE;
         SecondStayDialog manDialog = new SecondStayDialog();
         KeepPopupData keepPopupManB = loginResponse.getKeepPopupManB();
         Intrinsics.checkNotNull(keepPopupManB);
         manConfig.setSecondStayInfoMan(manDialog.convert(keepPopupManB));
      }

      // Runs only after every field is stored, so initialisation and the routing read the new
      // user's data.
      AppInit.init();
      // Login type 1 skips the after-login routing.
      if (type == 1) {
      } else {
         LogUtil.logLogic(Intrinsics.stringPlus("认证状态--登录认证状态：--新版本--", Integer.valueOf(loginResponse.getD1())));
         // Routing receives the user id and the D1 state.
         AppUtil.loginAfterLogicNew(loginResponse.getA(), loginResponse.getD1());
      }
   }
}
