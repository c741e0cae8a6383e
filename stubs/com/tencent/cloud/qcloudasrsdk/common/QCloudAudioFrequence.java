// Stand-in for Tencent Cloud's speech recognition SDK (com.tencent.cloud.qcloudasrsdk), a remote
// service: the sample rates it takes.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudAudioFrequence {
    QCloudAudioFrequence8k(8000),
    QCloudAudioFrequence16k(16000);

    private final int frequence;

    QCloudAudioFrequence(int frequence) {
        this.frequence = frequence;
    }

    public int getFrequence() {
        return frequence;
    }
}
