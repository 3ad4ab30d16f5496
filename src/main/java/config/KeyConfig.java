package config;

/**
 * Configuration a cache.KeyBuilder builds its keys from.
 */
public interface KeyConfig {
}
