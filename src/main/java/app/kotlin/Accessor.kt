package app.kotlin

/**
 * Represents an accessor of a property; V is the type its call returns.
 */
public interface Accessor<out V>
