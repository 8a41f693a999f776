/*
 * Pairs a HandleOwner with a new PoolBuffer built with argument 3.
 */
package unnamed;

public final class ScopedHandle {
   public final HandleOwner owner;
   public final PoolBuffer buffer;

   public ScopedHandle(HandleOwner owner) {
      this.owner = owner;
      this.buffer = new PoolBuffer((byte) 3);
   }
}
