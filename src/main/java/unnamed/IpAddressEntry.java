package unnamed;

/**
 * An immutable pair: an address and its prefix length, or a key and its value.
 */
public final class IpAddressEntry {
   public final Object first;
   public final Object second;

   public IpAddressEntry(Object first, Object second) {
      this.first = first;
      this.second = second;
   }
}
