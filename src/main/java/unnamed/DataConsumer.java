package unnamed;

/** Takes one value pushed to it. */
public interface DataConsumer {
   void accept(Object value);
}
