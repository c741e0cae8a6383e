/*
 * Decides the login-time permissions and reports the outcome as an EventPermission with code 0 on
 * the EventBus. If the permission-reminder dialog is configured or app-store permission mode is
 * on, it posts result 1 at once without asking. Otherwise it asks for the runtime permissions
 * through PermissionAgent and posts the result the callback returns.
 * InitConfig.removeRepeatPermission picks the shorter list, which leaves out both location
 * permissions.
 */
package zyxd.fish.live.manager;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.eventbus.EventPermission;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class PermissionsApply {
    public static void checkLogin(FragmentActivity context) {
        //验证当前权限是否是弹窗展示
        if (ConfigValue.isShowRemindPermissionDialog()) {
            //验证权限通过
            EventPermission eventPermission = new EventPermission(0);
            // Result 1 is the value posted on each shortcut path where no permission request is
            // made.
            eventPermission.setResult(1);
            EventBus.getDefault().post(eventPermission);
            return;
        }
        boolean isAppPermission = InitConfig.isAppStorePermission();
        if (isAppPermission) {
            //验证权限通过
            EventPermission eventPermission = new EventPermission(0);
            eventPermission.setResult(1);
            EventBus.getDefault().post(eventPermission);
            return;
        }

        // The same callback serves both permission lists, so listeners get the same event type and
        // code whichever list was requested.
        CallbackInt callback = result -> {
            LogUtil.logLogic("获取权限信息，Login:" + result);
            EventPermission eventPermission = new EventPermission(0);
            eventPermission.setResult(result);
            EventBus.getDefault().post(eventPermission);
        };
        // When true, only phone state, network, Wi-Fi and storage permissions are requested;
        // otherwise fine and coarse location are added too.
        if (InitConfig.removeRepeatPermission()) {
            PermissionAgent.request(context, callback, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET
                    , Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            PermissionAgent.request(context, callback, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET
                    , Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

}
