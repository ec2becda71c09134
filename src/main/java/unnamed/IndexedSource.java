package unnamed;

/** Items read by position, as ReadOnlyIterator walks them. */
public interface IndexedSource {
   int size();

   Object get(int index);
}
