/*
 * Every callback has an empty default, so any event an implementer doesn't override is ignored.
 * Events such as IndexedListenerEvent call one of these on each listener.
 */
package unnamed;

/** Player events; implementers override those they want. */
public interface PlayerObserver {
    default void onMediaMetadataChanged(MediaInfo mediaMetadata) {
    }

    default void onAudioAttributesChanged(AudioAttributesWrapper attributes) {
    }

    default void onCues(CueGroupData cues) {
    }

    default void onMetadata(MetadataEntries metadata) {
    }

    default void onAudioSessionIdChanged(int audioSessionId) {
    }
}
