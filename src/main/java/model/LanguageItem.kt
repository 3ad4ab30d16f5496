package model

/**
 * One row of a language list: its shown name and whether it is the highlighted choice.
 */
class LanguageItem(val text: String, var isSelected: Boolean = false)
