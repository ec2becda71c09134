/*
 * Stand-in for the device's window extensions library (androidx.window.extensions): the consumer
 * the extension pushes values to.
 */
package androidx.window.extensions.core.util.function;

public interface Consumer<T> {
    void accept(T value);
}
