/*
 * Contract for a placed item: it reports its identity, size and grid position, exposes its
 * placeables with per-placeable offsets, and can be placed at an offset with gaps or released.
 */
package unnamed;

import java.util.List;

public interface LazyItemInfo {
   int getIndex();

   Object getKey();

   int getSize();

   void place(int offset, int gapBefore, int gapAfter);

   void release();

   int getSpan();

   int getLane();

   int getSlot();

   int getColumn();

   int getRow();

   long getOffset(int nthPlaceable);

   List getPlaceables();
}
