package unnamed;

import java.io.OutputStream;

/** Writes to one output stream. */
public final class StreamWriter {
   public final OutputStream output;

   public StreamWriter(OutputStream output) {
      this.output = output;
   }
}
