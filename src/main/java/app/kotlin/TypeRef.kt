package app.kotlin

/**
 * Represents a type.
 */
public interface TypeRef
