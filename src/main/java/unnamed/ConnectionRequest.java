package unnamed;

/** A request made within a connection; its context holds the connection's state. */
public final class ConnectionRequest {
   public final RequestContext context;

   public ConnectionRequest(RequestContext context) {
      this.context = context;
   }

   public static final class RequestContext {
      public Object state;

      public RequestContext(Object state) {
         this.state = state;
      }
   }
}
