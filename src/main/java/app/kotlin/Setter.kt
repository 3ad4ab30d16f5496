package app.kotlin

import kotlin.reflect.KProperty

/**
 * Represents the setter of a property.
 */
public interface Setter<in V> : KProperty.Accessor<Unit>
