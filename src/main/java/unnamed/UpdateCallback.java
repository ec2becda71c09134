package unnamed;

/** A host told of updates, held weakly by WeakCallbackHolder. */
public interface UpdateCallback {
}
