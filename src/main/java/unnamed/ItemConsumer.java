/*
 * Takes one value at a time and gives nothing back.
 */
package unnamed;

public interface ItemConsumer {
   void accept(Object value);
}
