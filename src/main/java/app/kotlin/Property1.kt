package app.kotlin

/**
 * A property with one receiver, which exposes its getter and its value.
 *
 * @param T the type of the receiver.
 * @param V the type of the property value.
 */
public interface Property1<T, V> : Property<V>, Function1<T, V> {
    /**
     * Returns the value of this property for the given receiver.
     */
    public fun get(receiver: T): V

    /**
     * Returns the delegate instance which is used by this property if it is a delegated property, or `null` otherwise.
     */
    public fun getDelegate(receiver: T): Any?

    /**
     * The getter of this property.
     */
    public val getter: Getter1<T, V>

    /**
     * Represents the getter of a property, callable as `getter(owner)`.
     */
    public interface Getter1<T, V> : Property.PropertyAccessor<V>, Function1<T, V>
}
