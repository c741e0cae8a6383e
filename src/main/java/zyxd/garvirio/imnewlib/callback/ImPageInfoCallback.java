/*
 * Single-method callback that passes one impageinfo object to its callback method.
 */
package zyxd.garvirio.imnewlib.callback;

import com.garvirio.baselibrary.bean.impageinfo;

public interface ImPageInfoCallback {

    void callback(impageinfo info);

}
