/*
 * Checks that CacheStore.create fills its small and large entry maps under the keys that
 * KeyBuilder builds for the same name and config, and that resolveKey gives the store's current
 * key.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import config.KeyConfig;
import reporting.Reporter;

public class CacheStoreTest {

    @Test
    public void createFillsTiersWithBuiltKeysAndResolveKeyMatchesCurrentKey() {
        // Empty anonymous implementations, so only the types' default members apply.
        KeyConfig config = new KeyConfig() {
        };
        CacheStore store = CacheStore.create("docs", config, new Reporter() {
        });
        KeyBuilder keys = new KeyBuilder(config);

        assertTrue(store.getSmallEntries().containsKey(keys.buildKey("docs", false)));
        assertTrue(store.getLargeEntries().containsKey(keys.buildKey("docs", true)));
        assertEquals(store.currentKey.getReference(), CacheStore.resolveKey("docs", config));
    }
}
