/*
 * Reports malformed media as an IOException, so read paths handle it along with other I/O errors.
 */
package unnamed;

import java.io.IOException;

/**
 * Malformed media data.
 */
public final class ParseFailure extends IOException {
   public ParseFailure(String message) {
      super(message);
   }
}
