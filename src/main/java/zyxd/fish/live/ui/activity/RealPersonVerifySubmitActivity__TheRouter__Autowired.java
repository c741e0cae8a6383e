/*
 * Copies the intent_live_detect_photo extra into RealPersonVerifySubmitActivity's liveDetectPhoto
 * through TheRouter's parser list. autowiredInject ignores any object that is not that activity.
 * For the activity, it asks each registered parser in turn for a String value and calls
 * setLiveDetectPhoto for every non-null result, so a later parser's value overwrites an earlier
 * one.
 */
package zyxd.fish.live.ui.activity;

import androidx.annotation.Keep;


/**
 * Fills the fields of RealPersonVerifySubmitActivity that the router injects, from the Intent's extras.
 */
@Keep
public class RealPersonVerifySubmitActivity__TheRouter__Autowired {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    public static void autowiredInject(Object obj) {
        if (obj instanceof zyxd.fish.live.ui.activity.RealPersonVerifySubmitActivity) {
            zyxd.fish.live.ui.activity.RealPersonVerifySubmitActivity target = (zyxd.fish.live.ui.activity.RealPersonVerifySubmitActivity) obj;
            for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
                java.lang.String variableName0 = parser.parse("java.lang.String", target, new com.therouter.router.AutowiredItem("java.lang.String", "intent_live_detect_photo", 0, "", "zyxd.fish.live.ui.activity.RealPersonVerifySubmitActivity", "liveDetectPhoto", false, ""));
                // A null result leaves the field unchanged.
                if (variableName0 != null) {
                    target.setLiveDetectPhoto(variableName0);
                }
            }
        }
    }
}
