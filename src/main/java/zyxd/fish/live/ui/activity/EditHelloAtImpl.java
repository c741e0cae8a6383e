/*
 * Declares the greeting operations that the greeting editing screens call through one object:
 * adding, editing, deleting and listing greetings, showing error views, recording and uploading
 * voice, uploading photos and releasing playback. Results come back through MsgCallback or
 * RequestBack callbacks rather than return values, so callers react inside those callbacks.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;

import com.callenia.baselibrary.bean.UserHelloContentVoV3;
import com.callenia.baselibrary.bean.addHelloContentRequest;
import com.callenia.baselibrary.bean.delHelloContentRequest;
import com.callenia.baselibrary.bean.editHelloContentRequest;

import java.util.List;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.request.RequestBack;

public interface EditHelloAtImpl {

    void addHelloContent(Activity activity, addHelloContentRequest addHelloContentRequest, MsgCallback codeCheckCallback);

    /**
     * Takes a type code, a gender code and the current list, and reports back through the given
     * callback rather than returning anything.
     */
    void showErrorView(Activity activity, int type, int gender, List<?> list, MsgCallback codeCheckCallback);

    void showError(Activity activity, int code, String message);

    void editHelloContent(Activity activity, editHelloContentRequest editHelloContentRequest, MsgCallback codeCheckCallback);

    void myHelloContentListV3(Activity activity, RequestBack requestCallback2);

    void jumpToSettingPage(Activity activity);

    void delHelloContent(Activity activity, delHelloContentRequest delHelloContentRequest, MsgCallback codeCheckCallback);

    /**
     * Works synchronously and returns its id string directly from the given list, unlike the
     * callback-based operations around it.
     */
    String getChoseId(List<UserHelloContentVoV3> list);

    void uploadVoice(Activity activity, int duration, MsgCallback codeCheckCallback);

    void uploadPhoto(Activity activity, String filePath, MsgCallback codeCheckCallback);

    void initMediaManager(Activity activity);

    void addHelloSuccess(Activity activity, String content);

    /**
     * startRecord takes no callback, so the outcome of a recording is reported only through the
     * callback passed to stopRecord.
     */
    void stopRecord(Activity activity, MsgCallback codeCheckCallback);

    void startRecord(Activity activity);

    void showErrorViewPhoto(Activity activity, int type, final List<?> list, final MsgCallback codeCheckCallback);

    void releasePlayer();
}
