/*
 * Shows short, centred toasts with a custom layout, each replacing the one before. showToast
 * filters out null and some fixed strings, and moves to the main thread through
 * ZyBaseAgent.HANDLER when called from elsewhere. toast() cancels the previously shown toast,
 * inflates the layout and keeps a weak reference to the new toast for cancel().
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.eventbus.EventCalling;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class ToastUtil {
  private static WeakReference toastRef;

  /**
   * Set by the live room once a gift, or a lucky gift, has been sent there.
   */
  public static boolean isFirstGift;
  public static boolean isFirstLucGift;

  public static void showToast(final String msg) {
    if (msg == null) return;
    LogUtil.d("ToastUtil", "toast 提示文案--" + msg);
    // Exact matches only; toast() additionally drops any text that contains AppInit_.
    if (msg.equals("ZyBaseAgent.getActivity() must not be null")) return;
    if (msg.equals("AppInit_")) return;
    boolean isUiThread = AppUtils.isUiThread();
    if (isUiThread) {
      toast(msg);
    } else {
      ZyBaseAgent.HANDLER.post(new Runnable() {
        @Override
        public void run() {
          toast(msg);
        }
      });
    }
  }

  private static void toast(String text){
    try {
      // This exact text also posts an EventCalling with action type 14 while the video page is not
      // finished, and is still shown as a toast afterwards.
      if (TextUtils.equals(text, "通话结束")) {
        if (!AppUtils.isPageFinish(ZyBaseAgent.getVideoPage())) {
          EventCalling eventCalling = new EventCalling();
          eventCalling.setActionType(14);
          EventBus.getDefault().post(eventCalling);
        }
      }
      LogUtil.d("ToastUtil", "展示Toast提示, 准备：" + text);
      if (text.contains("AppInit_")) {
        return;
      }
      // Cancelling first replaces the previous toast instead of queueing behind it.
      cancel();
      Context context = KBaseAgent.Companion.getContext().getApplicationContext();
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout = inflater.inflate(R.layout.toast_custom_2, null);
      TextView tv_prompt = layout.findViewById(R.id.tv_prompt);
      tv_prompt.setText("" + text);

      // Built on the application context so the toast holds no activity.
      Toast toast = new Toast(KBaseAgent.Companion.getContext().getApplicationContext());
      toast.setView(layout);
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();

      toastRef = new WeakReference(toast);

      LogUtil.d("ToastUtil", "展示Toast提示，开始：" + text);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void cancel() {
    try {
      if (toastRef != null) {
        Toast toast = (Toast) toastRef.get();
        if (toast != null) {
          // The view is detached before cancelling; toastRef is reset only when the toast is still
          // reachable.
          toast.setView(null);
          toast.cancel();
          toastRef.clear();
          toastRef = null;
          LogUtil.d("ToastUtil", "取消弹窗显示");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
