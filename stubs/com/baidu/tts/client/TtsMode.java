// Stand-in for Baidu TTS's com.baidu.tts.client.TtsMode (the Baidu speech SDK is not served):
// online synthesis, or online with an offline fallback.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    MIX
}
