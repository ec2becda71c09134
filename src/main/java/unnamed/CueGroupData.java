package unnamed;

/** The cues shown at one time. */
public final class CueGroupData {
}
