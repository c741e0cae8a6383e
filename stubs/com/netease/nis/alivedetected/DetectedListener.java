// Stand-in for the NetEase liveness SDK (com.netease.nis.alivedetected): hears a liveness check.
package com.netease.nis.alivedetected;

public interface DetectedListener {
    void onReady(boolean isDetect);

    void onActionCommands(ActionType[] types);

    void onStateTipChanged(ActionType actionType, String tip);

    void onPassed(boolean isPass, String token);

    void onCheck();

    void onError(int type, String name, String desc);

    void onOverTime();
}
