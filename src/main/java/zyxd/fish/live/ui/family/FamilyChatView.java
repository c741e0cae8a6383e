package zyxd.fish.live.ui.family;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine scope that the implementing view supplies for work started on its behalf, and the
 * notice shown when a family red packet was grabbed.
 */
public interface FamilyChatView {
    CoroutineScope getViewScope();

    void showSuccessFull();

}
