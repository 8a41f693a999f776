package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;

public final class CaseInsensitiveStore {

    /**
     * Keys are stored lowercased, and writing to entries directly skips that step.
     */
    public final LinkedHashMap entries = new LinkedHashMap();

    // Returns the value ignoring case of the key
    public final String getIgnoringCase(String key) {
        // Locale.ROOT keeps keys the same under every device locale. An absent key yields "", so
        // absence and an empty value look alike.
        String normalizedKey = key.toLowerCase(Locale.ROOT);
        String value = (String) this.entries.get(normalizedKey);
        return value == null ? "" : value;
    }

    // Adds or replaces the value ignoring case of the key
    public final void putIgnoringCase(String key, String value) {
        String normalizedKey = key.toLowerCase(Locale.ROOT);
        this.entries.put(normalizedKey, value);
    }
}
