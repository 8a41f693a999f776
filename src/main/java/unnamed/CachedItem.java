/*
 * Holds a mutable key and main-axis size, printed by toString, plus one static LambdaGroup built
 * with argument 24.
 */
package unnamed;

public final class CachedItem {

   public static final LambdaGroup POOL_CONFIG = new LambdaGroup((byte) 24);
   public Object key;
   public int mainAxisSize;

   @Override
   public final String toString() {
      Object key = this.key;
      int mainAxisSize = this.mainAxisSize;
      return "CachedItem(key=" + key + ", mainAxisSize=" + mainAxisSize + ")";
   }
}
