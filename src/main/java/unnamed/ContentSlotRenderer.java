/*
 * Renders the content of an ActionScope for one fixed slot id, receiving the receiver, composer
 * and change flags as untyped arguments.
 */
package unnamed;

public final class ContentSlotRenderer implements Function3 {
   public final ActionScope content;
   public final int slotId;

   public ContentSlotRenderer(ActionScope content, int slotId) {
      this.content = content;
      this.slotId = slotId;
   }

   @Override
   public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
      SlotReceiver it = (SlotReceiver) receiver;
      ActionContext composer = (ActionContext) composerArg;
      int changed = (Integer) changedArg;
      // If the low two bits carry no change state, they are filled by comparing the receiver: bit
      // 8 selects changedInstance over changed, a change sets 4, and no change sets 2.
      if ((changed & 6) == 0) {
         changed |= ((changed & 8) == 0 ? composer.changed(it) : composer.changedInstance(it)) ? 4 : 2;
      }

      // A masked value of 18 means "unchanged" (2) with bit 16 set and bit 1 clear. For example,
      // changed 18 may be skipped, while 20 gives 16 and renders. Only bits 2, 4 and 8 reach
      // render.
      if ((changed & 19) == 18 && composer.skipping()) {
         composer.skipCurrentGroup();
      } else {
         this.content.render(it, this.slotId, composer, changed & 14);
      }
      return Unit.INSTANCE;
   }
}
