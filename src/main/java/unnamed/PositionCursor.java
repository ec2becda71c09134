/*
 * Cursor over positions that reports a length and is advanced by next; EMPTY_SENTINEL is a shared
 * constant.
 */
package unnamed;

public interface PositionCursor {
   ConstantHolder EMPTY_SENTINEL = new ConstantHolder(14);

   long length();

   boolean next();

   long position();
}
