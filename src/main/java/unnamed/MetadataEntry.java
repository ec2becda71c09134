/*
 * Holds one key and value pair with value equality, so equal entries match each other in sets and
 * maps.
 */
package unnamed;

import java.util.Objects;

/**
 * One metadata item, such as a Vorbis comment KEY=value.
 */
public final class MetadataEntry {
   public final String key;
   public final String value;

   public MetadataEntry(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      // Objects.equals lets a null key or value equal another null.
      return other instanceof MetadataEntry && Objects.equals(this.key, ((MetadataEntry) other).key)
            && Objects.equals(this.value, ((MetadataEntry) other).value);
   }

   @Override
   public int hashCode() {
      return Objects.hash(this.key, this.value);
   }

   @Override
   public String toString() {
      // Prints as KEY=value, with a null part shown as the word null.
      return this.key + "=" + this.value;
   }
}
