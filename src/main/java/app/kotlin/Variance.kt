package app.kotlin

/**
 * Models flavors of type variance.
 */
public enum class Variance {
    /**
     * The type is invariant.
     */
    INVARIANT,

    /**
     * The type is in contravariant position.
     */
    IN,

    /**
     * The type is in covariant position.
     */
    OUT
}
