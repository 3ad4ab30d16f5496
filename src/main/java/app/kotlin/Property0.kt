package app.kotlin

/**
 * A property without a receiver, which exposes its value.
 */
public interface Property0<V> : Property<V>, Function0<V> {
    /**
     * Returns the value of this property.
     */
    public fun get(): V
}
