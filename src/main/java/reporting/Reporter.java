package reporting;

/**
 * Receives the reports of a cache.CacheStore.
 */
public interface Reporter {
}
