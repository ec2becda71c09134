package unnamed;

/** Kept by a session under an event id until the answer to that event arrives. */
public interface ResponseHandler {
}
