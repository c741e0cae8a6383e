package zyxd.garvirio.live.ui.activity;

import com.garvirio.baselibrary.bean.PhoneCodeRequest;

import zyxd.garvirio.live.request.AccostApi;
import zyxd.garvirio.live.request.RequestCallback2;

/**
 * Singleton that forwards code requests to AccostApi.
 */
public class LoginByPhoneManager implements LoginByPhoneImpl {

    private static LoginByPhoneManager ourInstance;

    private LoginByPhoneManager() {
    }

    /**
     * Created on the first call and returned on later calls.
     */
    public static LoginByPhoneManager getInstance() {
        if (ourInstance == null) {
            synchronized (LoginByPhoneManager.class) {
                ourInstance = new LoginByPhoneManager();
            }
        }
        return ourInstance;
    }

    @Override
    public void getTelCode(PhoneCodeRequest request, RequestCallback2 callback) {
        AccostApi.getTelCode(request, callback);
    }
}
