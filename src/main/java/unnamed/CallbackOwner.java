package unnamed;

/** Owns the callbacks a WeakCallbackHolder keeps. */
public interface CallbackOwner {
}
