package zyxd.fish.live.ui.family;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine scope that the implementing view supplies for work started on its behalf.
 */
public interface FamilyChatView {
    CoroutineScope getViewScope();

}
