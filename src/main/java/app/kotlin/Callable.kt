package app.kotlin

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType

/**
 * A callable element with a name, parameters, modifiers and a return type. R is covariant, so a
 * Callable of a subtype can stand where one of its supertype is expected.
 */
public interface Callable<out R> : KAnnotatedElement {
    /**
     * Returns the name of this element.
     */
    public val name: String

    /**
     * Returns the parameters of this element.
     */
    public val parameters: List<Any>

    /**
     * The type of the value that call and callBy return.
     */
    public val returnType: KType

    /**
     * Returns the generic type parameters of this element.
     */
    public val typeParameters: List<Any>

    /**
     * Returns the visibility of this element, or null if it has none.
     */
    public val visibility: Visibility?

    /**
     * Returns true if this element is marked as 'final'.
     */
    public val isFinal: Boolean

    /**
     * Returns true if this element is marked as 'open'.
     */
    public val isOpen: Boolean

    /**
     * Returns true if this element is marked as 'abstract'.
     */
    public val isAbstract: Boolean

    /**
     * Returns true if this element is marked as 'suspend'.
     */
    public val isSuspend: Boolean

    /**
     * Calls this callable with the specified arguments and returns the result.
     */
    public fun call(vararg args: Any): R

    /**
     * Calls this callable with the arguments given in the map and returns the result.
     */
    public fun callBy(args: Map<Any, Any?>): R
}
