// Stand-in for Tencent Cloud's speech recognition SDK (com.tencent.cloud.qcloudasrsdk), a remote
// service that can't be reached here: a recognition ends at once with no text and an exception.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;

import java.io.IOException;

public class QCloudOneSentenceRecognizer {
    private QCloudOneSentenceRecognizerListener callback;

    public QCloudOneSentenceRecognizer(String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognize(String audioUrl, QCloudAudioFormat format, int frequence) {
        if (callback != null) {
            callback.recognizeResult(this, null, new IOException("speech recognition service not available"));
        }
    }
}
