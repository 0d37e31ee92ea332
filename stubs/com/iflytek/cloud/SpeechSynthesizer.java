// Stand-in for iFlytek's SpeechSynthesizer (com.iflytek.cloud, not served): this build has no
// speech engine, so init reports failure and each text ends at once with a SpeechError.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {}

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) listener.onInit(SpeechError.NO_ENGINE);
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            listener.onCompleted(new SpeechError(SpeechError.NO_ENGINE, "no speech engine in this build"));
        }
        return SpeechError.NO_ENGINE;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {}
}
