package zyxd.fish.live.ui.activity;

import android.app.Activity;

import c.Metadata;

import com.callenia.baselibrary.bean.UserHelloContentVoV3;
import com.callenia.baselibrary.bean.addHelloContentRequest;
import com.callenia.baselibrary.bean.delHelloContentRequest;
import com.callenia.baselibrary.bean.editHelloContentRequest;

import java.util.List;

import zyxd.fish.live.c.CodeCheckCallback;
import zyxd.fish.live.callback.RequestCallback;

/**
 * Contract for viewing, adding, editing and deleting hello content, and for uploading voice and
 * photo content.
 */
@Metadata
public interface EditHelloAtImpl {

    void addHelloContent(Activity activity, addHelloContentRequest addHelloContentRequest, CodeCheckCallback codeCheckCallback);

    void showErrorView(Activity activity, int type, int gender, List<UserHelloContentVoV3> list, CodeCheckCallback codeCheckCallback);

    void showError(Activity activity, int code, String message);

    void editHelloContent(Activity activity, editHelloContentRequest editHelloContentRequest, CodeCheckCallback codeCheckCallback);

    void myHelloContentCfg(CodeCheckCallback codeCheckCallback);

    void myHelloContentListV3(Activity activity, RequestCallback requestCallback2);

    void jumpToSettingPage(Activity activity);

    void delHelloContent(Activity activity, delHelloContentRequest delHelloContentRequest, CodeCheckCallback codeCheckCallback);

    String getChoseId(List<UserHelloContentVoV3> list);

    void uploadVoice(Activity activity, int duration, CodeCheckCallback codeCheckCallback);

    void uploadPhoto(Activity activity, String filePath, CodeCheckCallback codeCheckCallback);

    void initMediaManager(Activity activity);

    void addHelloSuccess(Activity activity, String content);

    void stopRecord(Activity activity, CodeCheckCallback codeCheckCallback);

    void startRecord(Activity activity);

    /**
     * The photo page calls a method of this shape with type 0 and a retry callback when offline,
     * and with type 1 and a null callback after a list load, so a null callback must be accepted.
     */
    void showErrorViewPhoto(Activity activity, int type, final List<UserHelloContentVoV3> list, final CodeCheckCallback codeCheckCallback);

    void releasePlayer();
}
