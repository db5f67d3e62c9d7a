// Stand-in for the error object of Baidu TTS's offline licence check (the Baidu speech SDK is not
// served).
package com.baidu.tts.client;

public class TtsError {
    private final String detailMessage;

    public TtsError(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
