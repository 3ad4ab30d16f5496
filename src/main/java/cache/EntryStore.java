package cache;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxEntries keys, dropping the oldest first; keys longer than maxLength are not kept.
 */
public class EntryStore {
    private final int maxLength;
    private final LinkedHashMap<String, String> entries;

    public EntryStore(final int maxEntries, int maxLength) {
        this.maxLength = maxLength;
        this.entries = new LinkedHashMap<String, String>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > maxEntries;
            }
        };
    }

    public synchronized void put(String key) {
        if (key != null && key.length() <= maxLength) {
            entries.put(key, key);
        }
    }

    /**
     * Read-only copy of the entries at call time.
     */
    public synchronized Map<String, String> snapshot() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }
}
