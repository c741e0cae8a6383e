/*
 * Single-method callback that hands one impageinfo object to its implementer.
 */
package zyxd.fish.imnewlib.callback;

import com.callenia.baselibrary.bean.impageinfo;

public interface IMUserInfoCallback {

    void onCallback(impageinfo info);

}
