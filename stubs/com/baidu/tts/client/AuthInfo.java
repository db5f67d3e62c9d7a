// Stand-in for the result of Baidu TTS's licence check, SpeechSynthesizer.auth (the Baidu speech
// SDK is not served).
package com.baidu.tts.client;

public class AuthInfo {
    private final boolean offlineSuccess;
    private final TtsError ttsError;

    public AuthInfo(boolean offlineSuccess, TtsError ttsError) {
        this.offlineSuccess = offlineSuccess;
        this.ttsError = ttsError;
    }

    public boolean isOfflineSuccess() {
        return offlineSuccess;
    }

    /** Why the offline check failed; null when it passed. */
    public TtsError getTtsError() {
        return ttsError;
    }
}
