/*
 * Stand-in for kotlin.Result of the Kotlin standard library. The served kotlin-stdlib does not offer
 * the members the files call by these names (constructor_impl, isFailure_impl, unbox_impl) to Java.
 * A result value is the value itself, or a Failure that holds the throwable; a boxed Result wraps one.
 */
package kotlin;

public final class Result {
    private final Object value;

    public Result(Object value) {
        this.value = value;
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static boolean isSuccess_impl(Object value) {
        return !(value instanceof Failure);
    }

    public static boolean isFailure_impl(Object value) {
        return value instanceof Failure;
    }

    public Object unbox_impl() {
        return value;
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
