/*
 * Applies one interaction event to a shared MutableItemList, and a mode byte fixed at construction
 * decides which event types it reacts to. Start-type events (NoOpSelectionListener,
 * NoOpSelectionSource, NoOpMutationObserver, SelectionStart) are added to the list themselves.
 * End-type events instead have their origin field passed to remove. Modes 0 and any value other
 * than 1 or 2 handle the same seven types, mode 1 adds three selection-related types to that set,
 * and mode 2 drops the listener pair. Events of any other type leave the list untouched, and every
 * call returns the shared unit value.
 */
package unnamed;

public final class PendingChangeApplier implements Operator {

    /**
     * Selects the branch in invoke: 0 and every value besides 1 and 2 behave alike, 1 handles ten
     * event types and 2 handles eight.
     */
    public final byte mode;

    /**
     * List mutated by every call; it is stored as given, so the caller and this applier work on
     * the same contents.
     */
    public final MutableItemList targets;

    public PendingChangeApplier(MutableItemList mutableItemList, byte mode) {
        this.mode = mode;
        this.targets = mutableItemList;
    }

    @Override
    public final Object invoke(Object obj, SuspendContext suspendContext) {
        byte currentMode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        MutableItemList mutableItemList = this.targets;
        switch (currentMode) {
            case 0: {
                // obj must be an Interaction in every branch or this cast throws
                // ClassCastException; a null obj passes the cast but matches no instanceof test,
                // so nothing changes.
                Interaction interaction = (Interaction) obj;
                // The instanceof chain stops at the first match, so an object that is an instance
                // of several listed types is handled only by the earliest check.
                if (interaction instanceof NoOpSelectionListener) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof ListenerRemoval) {
                    // The origin object, not the event itself, is what gets passed to remove.
                    mutableItemList.remove(((ListenerRemoval) interaction).origin);
                } else if (interaction instanceof NoOpSelectionSource) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof NoOpObservedSingle) {
                    mutableItemList.remove(((NoOpObservedSingle) interaction).origin);
                } else if (interaction instanceof NoOpMutationObserver) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof MutationRelease) {
                    mutableItemList.remove(((MutationRelease) interaction).origin);
                } else if (interaction instanceof NoOpMutableList) {
                    mutableItemList.remove(((NoOpMutableList) interaction).origin);
                }
                return unit;
            }
            // Mode 1 runs the same seven checks as mode 0, then adds SelectionStart events and
            // removes the origin of NoOpSelection or NoOpMutableSet events.
            case 1: {
                Interaction interaction = (Interaction) obj;
                if (interaction instanceof NoOpSelectionListener) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof ListenerRemoval) {
                    mutableItemList.remove(((ListenerRemoval) interaction).origin);
                } else if (interaction instanceof NoOpSelectionSource) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof NoOpObservedSingle) {
                    mutableItemList.remove(((NoOpObservedSingle) interaction).origin);
                } else if (interaction instanceof NoOpMutationObserver) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof MutationRelease) {
                    mutableItemList.remove(((MutationRelease) interaction).origin);
                } else if (interaction instanceof NoOpMutableList) {
                    mutableItemList.remove(((NoOpMutableList) interaction).origin);
                } else if (interaction instanceof SelectionStart) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof NoOpSelection) {
                    mutableItemList.remove(((NoOpSelection) interaction).origin);
                } else if (interaction instanceof NoOpMutableSet) {
                    mutableItemList.remove(((NoOpMutableSet) interaction).origin);
                }
                return unit;
            }
            // Mode 2 starts at NoOpSelectionSource, so NoOpSelectionListener and ListenerRemoval
            // events are ignored; otherwise it matches mode 1.
            case 2: {
                Interaction interaction = (Interaction) obj;
                if (interaction instanceof NoOpSelectionSource) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof NoOpObservedSingle) {
                    mutableItemList.remove(((NoOpObservedSingle) interaction).origin);
                } else if (interaction instanceof NoOpMutationObserver) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof MutationRelease) {
                    mutableItemList.remove(((MutationRelease) interaction).origin);
                } else if (interaction instanceof NoOpMutableList) {
                    mutableItemList.remove(((NoOpMutableList) interaction).origin);
                } else if (interaction instanceof SelectionStart) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof NoOpSelection) {
                    mutableItemList.remove(((NoOpSelection) interaction).origin);
                } else if (interaction instanceof NoOpMutableSet) {
                    mutableItemList.remove(((NoOpMutableSet) interaction).origin);
                }
                return unit;
            }
            // Any mode other than 0, 1 or 2 is treated exactly like mode 0.
            default: {
                Interaction interaction = (Interaction) obj;
                if (interaction instanceof NoOpSelectionListener) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof ListenerRemoval) {
                    mutableItemList.remove(((ListenerRemoval) interaction).origin);
                } else if (interaction instanceof NoOpSelectionSource) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof NoOpObservedSingle) {
                    mutableItemList.remove(((NoOpObservedSingle) interaction).origin);
                } else if (interaction instanceof NoOpMutationObserver) {
                    mutableItemList.add(interaction);
                } else if (interaction instanceof MutationRelease) {
                    mutableItemList.remove(((MutationRelease) interaction).origin);
                } else if (interaction instanceof NoOpMutableList) {
                    mutableItemList.remove(((NoOpMutableList) interaction).origin);
                }
                return unit;
            }
        }
    }
}
