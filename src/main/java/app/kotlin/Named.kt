package app.kotlin

import kotlin.reflect.KAnnotatedElement

/**
 * Represents an element with a name.
 */
public interface Named<out T> : Declaration, KAnnotatedElement {
    /**
     * The name of this element, or `null` if it has none.
     */
    public val alias: String?
}
