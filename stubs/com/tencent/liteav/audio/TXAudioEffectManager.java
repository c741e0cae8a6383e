// Stand-in for Tencent's LiteAV audio effects (com.tencent.liteav.audio), whose served SDK is native
// code. No audio runs here; the app only holds on to it.
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
}
