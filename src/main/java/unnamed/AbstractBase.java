package unnamed;

/** Root of the proxy classes; keeps the flags it is built with. */
public abstract class AbstractBase {
   public final int flags;

   public AbstractBase(int flags) {
      this.flags = flags;
   }
}
