/*
 * Single-method callback that receives one value of any type.
 */
package unnamed;

public interface Callback {
   void invoke(Object value);
}
