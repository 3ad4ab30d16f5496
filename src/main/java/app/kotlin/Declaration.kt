package app.kotlin

/**
 * Represents a declaration.
 */
public interface Declaration
