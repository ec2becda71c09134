/*
 * Holds an array of metadata entries plus an optional presentation time. Appending builds a new
 * instance and leaves this one unchanged. The value passed by the varargs constructor acts as the
 * marker for no time: toString leaves out the time whenever it sees that marker.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class MetadataEntries {
   public final MetadataEntry[] entries;
   public final long presentationTimeUs;

   public MetadataEntries(MetadataEntry... entries) {
      // Uses the marker value, so toString shows only the entries.
      this(-9223372036854775807L, entries);
   }

   public MetadataEntries(long presentationTimeUs, MetadataEntry... entries) {
      this.presentationTimeUs = presentationTimeUs;
      // Stores the array by reference.
      this.entries = entries;
   }

   public MetadataEntries(List entries) {
      this((MetadataEntry[])entries.toArray(new MetadataEntry[0]));
   }

   public final MetadataEntries append(MetadataEntry... added) {
      // An empty addition returns this without copying. For example, 2 existing entries plus 3
      // added gives a 5-slot array with the added entries at indices 2 to 4.
      if (added.length == 0) {
         return this;
      } else {
         MetadataEntry[] combined = Arrays.copyOf(this.entries, this.entries.length + added.length);
         System.arraycopy(added, 0, combined, this.entries.length, added.length);
         return new MetadataEntries(this.presentationTimeUs, combined);
      }
   }

   public final MetadataEntries appendAll(MetadataEntries other) {
      // A null other returns this. Otherwise the other object's entries are placed after this
      // object's entries, and this object's time is kept.
      if (other == null) {
         other = this;
      } else {
         other = this.append(other.entries);
      }

      return other;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            Class otherClass = other.getClass();
            if (MetadataEntries.class == otherClass) {
               MetadataEntries metadata = (MetadataEntries)other;
               // Two objects are equal only when the class matches exactly, the entries match
               // element by element, and the times are equal.
               if (Arrays.equals(this.entries, metadata.entries) && this.presentationTimeUs == metadata.presentationTimeUs) {
                  return result;
               }
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final int hashCode() {
      int entriesHash = Arrays.hashCode(this.entries);
      // Entries hash times 31, plus the hash of the time; equal objects therefore get equal
      // hashes.
      return HashUtil.hashLong(this.presentationTimeUs) + entriesHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("entries=")).append(Arrays.toString(this.entries));
      Object suffix;
      if (this.presentationTimeUs == -9223372036854775807L) {
         suffix = "";
      } else {
         long presentationTimeUs = this.presentationTimeUs;
         suffix = ", presentationTimeUs=" + presentationTimeUs;
      }

      return builder.append((String)suffix).toString();
   }
}
