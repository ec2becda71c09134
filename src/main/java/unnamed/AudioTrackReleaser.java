package unnamed;

/** Told on its handler's thread when an AudioTrack has been released. */
public interface AudioTrackReleaser {
    void onReleased();
}
