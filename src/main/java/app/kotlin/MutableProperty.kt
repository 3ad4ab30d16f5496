package app.kotlin

/**
 * A property with one receiver whose value can also be set through setter.
 */
public interface MutableProperty<T, V> : Property1<T, V>, Property<V> {
    /**
     * The setter of this property.
     */
    public val setter: SetterAccessor<T, V>

    /**
     * Represents the setter of a mutable property, callable as `setter(owner, value)`.
     */
    public interface SetterAccessor<T, V> : Setter<V>, Function2<T, V, Unit>
}
