/*
 * Stand-in for kotlin.Unit of the Kotlin standard library (see Result.java): the single "no value".
 */
package kotlin;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
