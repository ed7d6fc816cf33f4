/*
 * Holds a language code; data class equality compares that code alone.
 */
package club.dalvevan.happy_grill.config

data class LanguageItem(val code: String)
