/*
 * A cursor that holds nothing, whatever its kind: next returns false, and length and position
 * throw NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Kind 14 (PositionCursor.EMPTY_SENTINEL) is the cursor with nothing in it.
 */
public final class ConstantHolder implements PositionCursor {
   public final int kind;

   public ConstantHolder(int kind) {
      this.kind = kind;
   }

   @Override
   public long length() {
      throw new NoSuchElementException();
   }

   @Override
   public boolean next() {
      return false;
   }

   @Override
   public long position() {
      throw new NoSuchElementException();
   }
}
