package app.kotlin

/**
 * Represents the setter of a property.
 */
public interface Setter<in V> : Accessor<Unit>
