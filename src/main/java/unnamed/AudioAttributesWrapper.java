/*
 * Wraps platform AudioAttributes so that equals and hashCode both use the wrapped value, which
 * lets two wrappers of equal attributes act as the same map key.
 */
package unnamed;

import android.media.AudioAttributes;

/** A playback's audio attributes; two are equal when their platform attributes are. */
public final class AudioAttributesWrapper {
    public final AudioAttributes attributes;

    public AudioAttributesWrapper(AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public AudioAttributes getPlatformAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioAttributesWrapper w && attributes.equals(w.attributes);
    }

    @Override
    public int hashCode() {
        return attributes.hashCode();
    }
}
