package zyxd.fish.live.register;

import com.callenia.baselibrary.utils.CacheData3;

/**
 * State of the registration flow: the server's register state (kept across restarts, -1 when
 * nothing is pending, 5 for a returning user) and the gender picked on the register page.
 */
public abstract class RegisterPageData {

    public static int gender = 0;

    public static void setRegisterState(int registerState) {
        CacheData3.INSTANCE.setRegisterState(registerState);
    }

    public static boolean isRegisterIng() {
        int state = CacheData3.INSTANCE.getRegisterState();
        return state != -1 && state != 5;
    }
}
