// Stand-in for Tencent Cloud's speech recognition SDK (com.tencent.cloud.qcloudasrsdk), a remote
// service: the audio formats it takes.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudAudioFormat {
    QCloudAudioFormatWav,
    QCloudAudioFormatMp3,
    QCloudAudioFormatM4A
}
