package unnamed;

/** Learns whether the key event sent to the Dart side was handled there. */
public interface KeyEventReply {
   void onHandled(boolean handled);
}
