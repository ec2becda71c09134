package unnamed;

import kotlin.Unit;

/**
 * Kind 0 renders one byte as two lower-case hex digits; every other kind ignores its argument and
 * returns Unit.
 */
public final class IndexedFunction implements UnaryFunction {
   public final int kind;

   public IndexedFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object argument) {
      switch (kind) {
      case 0:
         return String.format("%02x", (Byte) argument);
      default:
         return Unit.INSTANCE;
      }
   }
}
