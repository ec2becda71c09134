/*
 * Holds the parameters of an audio focus request and, on API 26 and above, the platform
 * AudioFocusRequest built from them. Below 26, focusRequest is null and the listener is wrapped
 * together with the handler in an AudioFocusListenerWrapper. Equality and hashing use the
 * parameters, not the built request.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusRequestHolder {
    public final int focusGain;
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;
    public final AudioAttributesWrapper attributes;
    public final boolean willPauseWhenDucked;
    /**
     * Typed as Object. It holds an AudioFocusRequest on API 26 and above and null otherwise, so
     * code using it must check the SDK level or null first.
     */
    public final Object focusRequest;

    public AudioFocusRequestHolder(int focusGain, AudioManager.OnAudioFocusChangeListener listener, Handler handler, AudioAttributesWrapper audioAttributes, boolean willPauseWhenDucked) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.attributes = audioAttributes;
        this.willPauseWhenDucked = willPauseWhenDucked;
        if (Build.VERSION.SDK_INT < 26) {
            this.listener = new AudioFocusListenerWrapper(listener, handler);
        } else {
            this.listener = listener;
        }
        // The builder gets the caller's listener, not this.listener, so the platform request
        // dispatches through the given handler itself.
        if (Build.VERSION.SDK_INT >= 26) {
            this.focusRequest = new AudioFocusRequest.Builder(focusGain)
                    .setAudioAttributes(audioAttributes.getPlatformAttributes())
                    .setWillPauseWhenDucked(willPauseWhenDucked)
                    .setOnAudioFocusChangeListener(listener, handler)
                    .build();
        } else {
            this.focusRequest = null;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AudioFocusRequestHolder)) {
            return false;
        }
        AudioFocusRequestHolder other = (AudioFocusRequestHolder) object;
        return this.focusGain == other.focusGain && this.willPauseWhenDucked == other.willPauseWhenDucked && Objects.equals(this.listener, other.listener) && Objects.equals(this.handler, other.handler) && Objects.equals(this.attributes, other.attributes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.focusGain, this.listener, this.handler, this.attributes, Boolean.valueOf(this.willPauseWhenDucked));
    }
}
