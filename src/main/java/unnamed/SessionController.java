package unnamed;

/** Owns a session's registry; dirty marks registry changes not yet flushed. */
public final class SessionController {
   public final SessionRegistry registry;
   public boolean dirty;

   public SessionController(SessionRegistry registry) {
      this.registry = registry;
   }

   /** Ends the pending batch of registry changes. */
   public void flush() {
      this.dirty = false;
   }
}
