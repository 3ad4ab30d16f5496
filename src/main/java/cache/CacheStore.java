/*
 * Holds a named cache with two CacheTier stores, one with a smaller value limit and one with a
 * larger one, plus a marked reference to the current key. The static create factory builds the
 * store and seeds each tier with a key from KeyBuilder.buildKey, passing false for the small tier
 * and true for the large one. It then sets currentKey from buildCurrentKey with its mark cleared.
 * Each tier keeps its EntryStore and a pending task in atomic references, and the two getters
 * return the tier snapshots.
 */
package cache;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import config.KeyConfig;
import reporting.Reporter;

public class CacheStore {
    public final KeyBuilder keys;
    public final String cacheName;
    public final AtomicMarkableReference<String> currentKey =
            new AtomicMarkableReference<>(null, false);
    public final Reporter reporter;
    public final CacheTier smallCache = new CacheTier(false);
    public final CacheTier largeCache = new CacheTier(true);

    public CacheStore(String cacheName, KeyConfig keyConfig, Reporter reporter) {
        this.cacheName = cacheName;
        this.keys = new KeyBuilder(keyConfig);
        this.reporter = reporter;
    }

    /**
     * Seeding happens here and not in the constructor, so a store built directly with new gets
     * none of these keys and keeps a null currentKey.
     */
    public static CacheStore create(String cacheName, KeyConfig config, Reporter report) {
        KeyBuilder keyBuilder = new KeyBuilder(config);
        final CacheStore store = new CacheStore(cacheName, config, report);
        store.smallCache.store.getReference().put(keyBuilder.buildKey(cacheName, false));
        store.largeCache.store.getReference().put(keyBuilder.buildKey(cacheName, true));
        store.currentKey.set(keyBuilder.buildCurrentKey(cacheName), false);
        return store;
    }

    /**
     * Computes the same current key that create would store, without building a store; the result
     * may be null.
     */
    public static @Nullable String resolveKey(String cacheName, KeyConfig config) {
        return new KeyBuilder(config).buildCurrentKey(cacheName);
    }

    public Map<String, String> getSmallEntries() {
        return smallCache.getEntries();
    }

    public Map<String, String> getLargeEntries() {
        return largeCache.getEntries();
    }

    public class CacheTier {
        public final AtomicMarkableReference<EntryStore> store;
        public final boolean large;
        public final AtomicReference<Callable<Void>> pendingTask = new AtomicReference<>(null);

        public CacheTier(boolean large) {
            this.large = large;
            // Large tiers allow longer values than small ones.
            EntryStore entryStore = new EntryStore(64, large ? 8192 : 1024);
            this.store = new AtomicMarkableReference<>(entryStore, false);
        }

        public Map<String, String> getEntries() {
            return store.getReference().snapshot();
        }
    }
}
