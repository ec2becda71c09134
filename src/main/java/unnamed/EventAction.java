package unnamed;

/** One event handed to a listener. */
public interface EventAction {
    void accept(Object listener);
}
