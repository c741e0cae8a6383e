/*
 * Declares the verification-centre actions: loading info in new or old form, updating views with a
 * watermark and state, wiring clicks, setup and leaving.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.view.View;

public interface VerifyCentrePageImpl {

    void loadVerifyInfoNew(Activity activity);

    void loadVerifyInfoOld(Activity acitvity);

    void updateView(Activity activity, View view, String waterMark, int state);

    void updateViewRealManNew(Activity activity, View view, String waterMark, int state);

    void backOut(Activity activity);

    void initView(Activity activity);

    void setClickListener(Activity activity, View view);
}
