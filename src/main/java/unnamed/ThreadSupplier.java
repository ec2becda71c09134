/*
 * Supplies one object on request, taking no argument.
 */
package unnamed;

public interface ThreadSupplier {
    Object get();
}
