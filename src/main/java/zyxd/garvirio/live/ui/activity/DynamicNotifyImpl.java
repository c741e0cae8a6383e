/*
 * Declares the operations a notification list screen relies on: opening the detail of the item at
 * a position, requesting package data through a callback, building one list from an old and a new
 * message list, hiding the input view, and showing an error view for an error code.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;

import com.garvirio.baselibrary.bean.DynamicNotifyMsg;
import com.garvirio.baselibrary.utils.http.CallbackObjectStrIntInt;

import java.util.List;

import zyxd.garvirio.live.callback.CodeCheckCallback;

public interface DynamicNotifyImpl {
    public void jumpToDynamicDetailAt(Activity activity, List<DynamicNotifyMsg> list, int pos);

    public void getPackage(CallbackObjectStrIntInt callback);

    public List<DynamicNotifyMsg> getDedList(List<DynamicNotifyMsg> listOld, List<DynamicNotifyMsg> listNew);

    public void hideInputView(Activity activity);

    public void showErrorView(Activity activity, int errorCode, List<DynamicNotifyMsg> listOld, int listPos, CodeCheckCallback callback);
}
