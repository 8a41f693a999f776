/*
 * List helpers that append any Iterable to a collection, remove elements matching a predicate in
 * place, and pop the last element with or without a failure on an empty list. Predicate removal
 * uses index compaction for random-access lists and the iterator otherwise.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public abstract class CollectionsHelper extends CollectionsBase {
    public static void addAllTo(Iterable iterable, AbstractCollection abstractCollection) {
        abstractCollection.getClass();
        iterable.getClass();
        // A Collection goes through a single addAll; any other iterable is copied one element at a
        // time.
        if (iterable instanceof Collection) {
            abstractCollection.addAll((Collection) iterable);
            return;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            abstractCollection.add(it.next());
        }
    }

    public static void removeAllMatching(List list, Lambda lambda) {
        list.getClass();
        lambda.getClass();
        if (!(list instanceof RandomAccess)) {
            // A list marked read-only and not mutable is rejected before iterating.
            if ((list instanceof ReadOnlyIterableMarker) && !(list instanceof MutableIterableMarker)) {
                ComposeUtils.throwNotMutable(list, "kotlin.collections.MutableIterable");
                throw null;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if ((Boolean) lambda.invoke(it.next())) {
                    it.remove();
                }
            }
        } else {
            // Compact the kept elements to the front, then trim the tail.
            int lastIndex = list.size() - 1;
            int index = 0;
            // An empty list has lastIndex -1, so the loop is skipped, index stays 0 and nothing is
            // removed.
            if (lastIndex >= 0) {
                // For [1, 2, 3, 4] with a predicate matching even numbers, 1 and 3 are copied to
                // positions 0 and 1 and writeIndex ends at 2. Positions 3 then 2 are removed from
                // the end, leaving [1, 3].
                int writeIndex = 0;
                while (true) {
                    Object element = list.get(index);
                    if (!(Boolean) lambda.invoke(element)) {
                        if (writeIndex != index) {
                            list.set(writeIndex, element);
                        }
                        writeIndex++;
                    }
                    if (index == lastIndex) {
                        index = writeIndex;
                        break;
                    }
                    index++;
                }
            }
            if (index < list.size()) {
                // Removing from the last index backward means no element has to shift on each
                // removal.
                int removeIndex = list.size() - 1;
                if (index <= removeIndex) {
                    while (true) {
                        list.remove(removeIndex);
                        if (removeIndex == index) {
                            return;
                        }
                        removeIndex--;
                    }
                }
            }
        }
    }

    public static Object removeLastOrError(List list) {
        if (!list.isEmpty()) {
            return list.remove(list.size() - 1);
        }
        // On an empty list it calls Assertions.fail with a message instead of removing.
        Assertions.fail("List is empty.");
        return null;
    }

    public static Object removeLastOrNull(List list) {
        list.getClass();
        // An empty list returns null, which cannot be told apart from a null last element.
        if (list.isEmpty()) {
            return null;
        }
        return list.remove(list.size() - 1);
    }
}
