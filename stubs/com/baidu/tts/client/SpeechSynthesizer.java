// Stand-in for Baidu TTS's com.baidu.tts.client.SpeechSynthesizer (the Baidu speech engine is not
// here; it speaks nothing). It keeps the app id, keys, parameters and every text it is asked to
// speak, and tells the listener the stages of each utterance (synthesis start and finish, speech
// start, progress and finish) at once, on the calling thread. There is no offline licence, so
// auth() reports the offline check as failed; online speaking still goes on. speak() before
// initTts(), or with empty text, answers an error code and tells the listener onError.
//
// Entry for tests: getSpokenTexts() - every text spoken so far, in order.
package com.baidu.tts.client;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String PARAM_LANGUAGE = "language";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    /** Error codes answered by the calls. */
    public static final int ERROR_NOT_INITIALIZED = -1;
    public static final int ERROR_EMPTY_TEXT = -2;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private int audioStreamType;
    private TtsMode mode;
    private final Map<String, String> params = new HashMap<>();
    private final List<String> spokenTexts = new ArrayList<>();
    private int nextUtterance;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int setAudioStreamType(int audioStreamType) {
        this.audioStreamType = audioStreamType;
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(false, new TtsError("no offline licence (stand-in)"));
    }

    public int initTts(TtsMode mode) {
        this.mode = mode;
        return 0;
    }

    public int speak(String text) {
        String id;
        synchronized (this) {
            id = String.valueOf(nextUtterance++);
        }
        if (mode == null || TextUtils.isEmpty(text)) {
            int code = mode == null ? ERROR_NOT_INITIALIZED : ERROR_EMPTY_TEXT;
            if (listener != null) {
                listener.onError(id, new SpeechError(code, mode == null ? "initTts was not called" : "empty text"));
            }
            return code;
        }
        synchronized (this) {
            spokenTexts.add(text);
        }
        if (listener != null) {
            listener.onSynthesizeStart(id);
            listener.onSynthesizeFinish(id);
            listener.onSpeechStart(id);
            listener.onSpeechProgressChanged(id, text.length());
            listener.onSpeechFinish(id);
        }
        return 0;
    }

    public synchronized List<String> getSpokenTexts() {
        return new ArrayList<>(spokenTexts);
    }
}
