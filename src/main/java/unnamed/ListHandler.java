package unnamed;

import java.util.List;

/**
 * Takes a finished list of items.
 */
public interface ListHandler {
   void handle(List items);
}
