package unnamed;

import java.util.HashMap;

/** A session's tables; handlerTable maps event ids to their response handlers. */
public final class SessionRegistry {
   public final HandlerTable handlerTable = new HandlerTable();

   public static final class HandlerTable {
      public final HashMap<Integer, ResponseHandler> handlers = new HashMap<>();
   }
}
