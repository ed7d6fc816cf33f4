/*
 * Declares titleKey, a compile-time string constant holding its own name.
 */
package club.dalvevan.happy_grill.view

const val titleKey = "titleKey"
