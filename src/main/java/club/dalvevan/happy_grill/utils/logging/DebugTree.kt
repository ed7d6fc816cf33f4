/*
 * A debug Timber tree whose tags put the line number and method name before Timber's default tag.
 */
package club.dalvevan.happy_grill.utils.logging

import timber.log.Timber

internal class DebugTree : Timber.DebugTree() {
        override fun createStackElementTag(element: StackTraceElement): String {
                return String.format("TIMBERLOG [L:%s] [M:%s] [C:%s]", element.lineNumber, element.methodName, super.createStackElementTag(element))
        }
}
