package unnamed;

/**
 * The track selection settings a TrackEntry was made under (none are read yet).
 */
public final class SelectionParams {
}
