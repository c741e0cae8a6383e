// Stand-in for Tencent Cloud's speech recognition SDK (com.tencent.cloud.qcloudasrsdk), a remote
// service: hears a recognition's result.
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudOneSentenceRecognizerListener {
    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);

    void didStartRecord();

    void didStopRecord();
}
