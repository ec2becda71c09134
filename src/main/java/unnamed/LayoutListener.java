package unnamed;

/** Gets each LayoutState that WindowLayoutTracker tracks. */
public interface LayoutListener extends DataConsumer {
}
