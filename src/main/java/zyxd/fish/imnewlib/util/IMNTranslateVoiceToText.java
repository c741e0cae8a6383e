/*
 * Turns a voice message into text in three steps. translate asks the sound element for its
 * download URL asynchronously. startTranslate passes that URL to a one-sentence speech recognizer
 * as 16 kHz MP3. parseTranslate reads the recognizer's JSON reply and delivers the text or "翻译失败"
 * through the CallbackString. Several failure paths end without calling it: a URL error, a setup
 * exception, an unparsable reply and a reply without a Response object.
 */
package zyxd.fish.imnewlib.util;

import android.text.TextUtils;

import com.callenia.baselibrary.callback.CallbackString;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音转文字
 */

public class IMNTranslateVoiceToText {

    /**
     * 语音转文字
     *
     * @param timMessage     v2
     * @param callbackString 结果回调
     */
    public static void translate(V2TIMMessage timMessage, CallbackString callbackString) {
        // A null message, or one without a sound element, returns silently and never calls back.
        if (timMessage == null) {
            return;
        }
        V2TIMSoundElem elem = timMessage.getSoundElem();
        if (elem == null) {
            return;
        }
        elem.getUrl(new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.logLogic("语音翻译成功：" + s);
                startTranslate(callbackString, s);
            }

            @Override
            public void onError(int i, String s) {
                // A URL failure shows the SDK error text as a toast and never calls
                // callbackString.
                ToastUtil.showToast(s);
                LogUtil.logLogic("语音翻译失败：" + i + "_" + s);
            }
        });
    }

    private static void startTranslate(CallbackString callbackString, String url) {
        QCloudOneSentenceRecognizerListener listener;
        listener = new QCloudOneSentenceRecognizerListener() {
            @Override
            public void recognizeResult(
                    QCloudOneSentenceRecognizer recognizer, String result, Exception e) {
                LogUtil.logLogic("语音翻译：" + result);
                // An empty result with a recognizer exception reports "翻译失败"; an empty result
                // alone gives no callback.
                if (!TextUtils.isEmpty(result)) {
                    parseTranslate(result, callbackString);
                } else if (e != null && callbackString != null) {
                    callbackString.onBack("翻译失败");
                }
            }

            @Override
            public void didStartRecord() {
            }

            @Override
            public void didStopRecord() {
            }
        };
        try {
            // Exceptions from construction or from recognize are only printed, which leaves the
            // caller without a result.
            QCloudOneSentenceRecognizer recognizer = new QCloudOneSentenceRecognizer(
                    "YOUR_APP_ID",
                    "YOUR_SECRET_ID",
                    "YOUR_SECRET_KEY");
            recognizer.setCallback(listener);
            // The recognizer receives the URL rather than the audio bytes, with the format
            // declared as MP3 at 16 kHz.
            recognizer.recognize(url, QCloudAudioFormat.QCloudAudioFormatMp3,
                    QCloudAudioFrequence.QCloudAudioFrequence16k.getFrequence());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseTranslate(String result, CallbackString callback) {
        try {
            // Expects a reply shaped like {"Response":{"Result":"..."}}. For example,
            // {"Response":{"Result":"你好"}} calls back "你好", while {"Response":{}} calls back
            // "翻译失败".
            JSONObject object = new JSONObject(result);
            object = object.optJSONObject("Response");
            // A reply without a Response object produces no callback at all.
            if (object == null) {
                return;
            }
            String yuyi = object.optString("Result");
            if (TextUtils.isEmpty(yuyi)){
                yuyi = "翻译失败";
            }
            if (callback != null) {
                callback.onBack(yuyi);
            }
        } catch (JSONException e) {
            // Replies that are not JSON are swallowed here, also without a callback.
            e.printStackTrace();
        }
    }
}
