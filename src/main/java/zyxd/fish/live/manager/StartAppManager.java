package zyxd.fish.live.manager;

import com.callenia.baselibrary.utils.LogUtil;

/**
 * Records each start of the app (application, splash, login, icon page). After a start the next
 * heartbeat is sent at once: HeartAppHelper sends it when heartUploadState is 1 and moves the
 * state on to 2.
 */
public class StartAppManager {

    private static final StartAppManager instance = new StartAppManager();

    public static StartAppManager getInstance() {
        return instance;
    }

    /**
     * 0: no start recorded, 1: a start waits for its heartbeat, 2: that heartbeat has been sent.
     */
    private int heartUploadState = 0;

    public int getHeartUploadState() {
        return heartUploadState;
    }

    public void setHeartUploadState(int heartUploadState) {
        this.heartUploadState = heartUploadState;
    }

    public void init(String from) {
        LogUtil.logLogic("StartAppManager 启动来源：" + from);
        heartUploadState = 1;
    }
}
