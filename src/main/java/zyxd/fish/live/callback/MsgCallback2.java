package zyxd.fish.live.callback;

import java.util.List;

/**
 * Hands back the ids the user selected.
 */
public interface MsgCallback2 {
    void onUpdate(List<Long> selectList);
}
