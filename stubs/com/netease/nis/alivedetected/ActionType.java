// Stand-in for the NetEase liveness SDK (com.netease.nis.alivedetected): the actions a user is asked
// to do, and the end states.
package com.netease.nis.alivedetected;

public enum ActionType {
    ACTION_STRAIGHT_AHEAD,
    ACTION_TURN_HEAD_TO_RIGHT,
    ACTION_TURN_HEAD_TO_LEFT,
    ACTION_OPEN_MOUTH,
    ACTION_BLINK_EYES,
    ACTION_ERROR,
    ACTION_PASSED
}
