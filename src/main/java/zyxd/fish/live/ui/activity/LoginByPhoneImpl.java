/*
 * Declares the operation for requesting a phone verification code, with results delivered through
 * a RequestBack callback.
 */
package zyxd.fish.live.ui.activity;

import com.callenia.baselibrary.bean.PhoneCodeRequest;

import zyxd.fish.live.request.RequestBack;

public interface LoginByPhoneImpl {
    void getTelCode(PhoneCodeRequest request, RequestBack callback);
}
