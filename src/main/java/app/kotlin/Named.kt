package app.kotlin

/**
 * Represents an element with a name.
 */
public interface Named<out T> : Declaration, AnnotatedElement {
    /**
     * The name of this element, or `null` if it has none.
     */
    public val alias: String?
}
