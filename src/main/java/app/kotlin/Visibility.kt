package app.kotlin

/**
 * Models visibility of typical declarations.
 */
public enum class Visibility {
    /**
     * Visible in any other module.
     */
    PUBLIC,

    /**
     * Same as `public`, but class members are also visible in subclasses.
     */
    PROTECTED,

    /**
     * Visible inside the module this element is declared in.
     */
    INTERNAL,

    /**
     * Visible inside the same class, file, or function.
     */
    PRIVATE
}
