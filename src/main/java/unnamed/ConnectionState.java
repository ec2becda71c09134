package unnamed;

/** A connection's controller and its current label. */
public final class ConnectionState {
   public final SessionController controller;
   public String label;

   public ConnectionState(SessionController controller) {
      this.controller = controller;
   }
}
