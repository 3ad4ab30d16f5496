package app.kotlin

import kotlin.reflect.KProperty

/**
 * Represents a property.
 */
public interface Property<V> : Callable<V> {
    /**
     * `true` if this property has `const` modifier.
     */
    public val isConst: Boolean

    /**
     * `true` if this property has `lateinit` modifier.
     */
    public val isLateinit: Boolean

    /**
     * Represents an accessor of a property.
     */
    public interface PropertyAccessor<V> : KProperty.Accessor<V>
}
