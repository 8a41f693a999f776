/*
 * Declares reading all entries or a single entry by key, a contains check, and open taking a file
 * and a mode.
 */
package unnamed;

import java.util.Map;

public interface KeyValueStore {
    Map getAll();

    Object get(String key);

    boolean contains(Object value);

    pj open(String file, ClickCallback mode);
}
