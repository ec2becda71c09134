package unnamed;

/** The media metadata a player reports. */
public final class MediaInfo {
}
