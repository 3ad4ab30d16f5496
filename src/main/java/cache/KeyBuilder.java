package cache;

import androidx.annotation.Nullable;

import config.KeyConfig;

/**
 * Builds the tier keys and the current key of a named cache.
 */
public class KeyBuilder {

    public KeyBuilder(KeyConfig config) {
    }

    /**
     * Key of the large or the small tier of the named cache.
     */
    public String buildKey(String cacheName, boolean large) {
        return cacheName + (large ? ".large" : ".small");
    }

    /**
     * Key the named cache currently uses (its small tier's); null when there is no name.
     */
    public @Nullable String buildCurrentKey(String cacheName) {
        return cacheName == null ? null : buildKey(cacheName, false);
    }
}
