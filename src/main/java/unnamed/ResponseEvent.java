package unnamed;

/** An event whose answer, when it comes, goes to its handler under its id. */
public final class ResponseEvent {
   private final int id;
   private final ResponseHandler handler;

   public ResponseEvent(int id, ResponseHandler handler) {
      this.id = id;
      this.handler = handler;
   }

   public int getId() {
      return this.id;
   }

   public ResponseHandler getHandler() {
      return this.handler;
   }
}
