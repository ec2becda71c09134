package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners of one kind; each event sent goes to every listener, in the order they were added. */
public final class ListenerSet {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    /** eventFlag names the event; every listener gets every event. */
    public void send(int eventFlag, Callback event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }
}
