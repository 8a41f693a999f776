/*
 * Collects queued events for one owner: each addItem call wraps the owner's current handler and
 * scheduler with an item index in a QueuedEvent and appends it to items.
 */
package unnamed;

import java.util.ArrayList;

public final class EventQueue {
    public final QueueOwner owner;
    public final int index;

    public final ArrayList items;

    public EventQueue(QueueOwner anim, int slotIndex) {
        super();
        this.owner = anim;
        this.index = slotIndex;
        this.items = new ArrayList();
    }

    public final void addItem(int itemIndex) {
        QueueOwner owner = this.owner;
        EventHandler handler = owner.handler;
        // If the owner has no handler, the item is dropped without a trace.
        if(handler == null) {
            return;
        }

        EventScheduler scheduler = owner.scheduler;
        QueuedEvent event = new QueuedEvent(handler, itemIndex, scheduler, null);
        this.items.add(event);
    }
}
