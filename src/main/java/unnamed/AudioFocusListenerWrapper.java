package unnamed;

import android.media.AudioManager;
import android.os.Handler;

/** Hands focus changes to the listener on the handler's thread (the platform takes no handler before API 26). */
public final class AudioFocusListenerWrapper implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;

    public AudioFocusListenerWrapper(AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        handler.post(() -> listener.onAudioFocusChange(focusChange));
    }
}
