// Stand-in for iFlytek's SpeechSynthesizer (com.iflytek.cloud, not served). Synthesis is not
// rebuilt: init reports the engine ready and each text is spoken silently to its end; an empty
// text ends with a SpeechError.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {}

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        // reported later, as the engine does: callers keep the synthesizer first
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInit(0));
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (text == null || text.isEmpty()) {
            if (listener != null) listener.onCompleted(new SpeechError(SpeechError.EMPTY_TEXT, "nothing to speak"));
            return SpeechError.EMPTY_TEXT;
        }
        if (listener != null) {
            listener.onSpeakBegin();
            listener.onCompleted(null);
        }
        return 0;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {}
}
