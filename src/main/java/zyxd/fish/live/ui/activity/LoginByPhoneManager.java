/*
 * Implements LoginByPhoneImpl as a process-wide single instance that passes each code request and
 * its callback straight to RequestManager.getTelCode, adding no logic of its own.
 */
package zyxd.fish.live.ui.activity;

import com.callenia.baselibrary.bean.PhoneCodeRequest;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * Singleton that forwards code requests to RequestManager.
 */
public class LoginByPhoneManager implements LoginByPhoneImpl {

    private static LoginByPhoneManager ourInstance;

    private LoginByPhoneManager() {
    }

    /**
     * Creates the instance when the field is null on the first call and returns the stored one on
     * later calls.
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
    public void getTelCode(PhoneCodeRequest request, RequestBack callback) {
        RequestManager.getTelCode(request, callback);
    }
}
