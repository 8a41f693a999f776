/*
 * Subclass that only forwards its StateFactory to StateHolderBase.
 */
package unnamed;

public final class ComposeStateHolder extends StateHolderBase {
   public ComposeStateHolder(StateFactory factory) {
      super(factory);
   }
}
