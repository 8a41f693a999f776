/*
 * When run, this job checks whether a key has gone from the entries in sourceFlow. If the key was
 * still pending and is not excluded, it calls every listener held in targetFlow with that key.
 * pendingKeys is a caller-shared set that is changed in place, so a later run can never notify
 * again for the same pending entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public final class ItemRemovalJob implements so0 {
  public final Object key;
  public final Set pendingKeys;
  public final Set excludedKeys;
  public final x92 sourceFlow;
  public final x92 targetFlow;

  public ItemRemovalJob(Object key, Set pendingKeys, Set excludedKeys,
      x92 sourceFlow, x92 targetFlow) {
    this.key = key;
    this.pendingKeys = pendingKeys;
    this.excludedKeys = excludedKeys;
    this.sourceFlow = sourceFlow;
    this.targetFlow = targetFlow;
  }

  @Override
  public void a() {
    // Collects the b key of each ab2 entry. Random-access lists are read by index and other lists
    // by iterator; j00.B0(entries, 10) sizes the list in the second case.
    final List entries = (List) this.sourceFlow.getValue();
    final ArrayList currentKeys;
    if (entries instanceof RandomAccess) {
      currentKeys = new ArrayList<>(entries.size());
      final int size = entries.size();
      for (int index = 0; index < size; index++) {
        currentKeys.add(((ab2) entries.get(index)).b);
      }
    } else {
      currentKeys = new ArrayList<>(j00.B0(entries, 10));
      final Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
        currentKeys.add(((ab2) iterator.next()).b);
      }
    }

    // The operands are evaluated in order, so remove runs only when the key is absent from
    // currentKeys; a key still listed stays pending. An excluded key is still removed from
    // pendingKeys, but no listener is called for it.
    if (!currentKeys.contains(this.key) && this.pendingKeys.remove(this.key)
        && !this.excludedKeys.contains(this.key)) {
      // Listeners are notified in reverse order.
      final List listeners = (List) this.targetFlow.getValue();
      if (listeners instanceof RandomAccess) {
        // Counts down from the last index to 0, so the last listener hears first.
        for (int index = listeners.size() - 1; index >= 0; index--) {
          ((bb2) listeners.get(index)).a.k(this.key);
        }
      } else {
        final Iterator iterator = i00.b1(listeners).iterator();
        while (iterator.hasNext()) {
          ((bb2) iterator.next()).a.k(this.key);
        }
      }
    }
  }
}
