package app.kotlin

/**
 * Represents an element that may carry annotations.
 */
public interface AnnotatedElement
