package app.base.shared

/**
 * The supertype shared by NamedItem and its nested interface.
 */
interface SharedBase
