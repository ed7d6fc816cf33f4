package club.dalvevan.happy_grill

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

// Without ui-test-junit4 (not served for Compose 1.0.x): read and drive Compose content through the
// semantics tree of the ComposeView's AndroidComposeView (a ViewRootForTest, public in ui 1.0.0).

/** merged = what accessibility/ui-test see by default (a Button holds its Text and its OnClick) */
fun ComposeView.semanticsRoot(merged: Boolean = true): SemanticsNode {
    val owner = (getChildAt(0) as ViewRootForTest).semanticsOwner
    return if (merged) owner.rootSemanticsNode else owner.unmergedRootSemanticsNode
}

fun SemanticsNode.descendants(): List<SemanticsNode> = listOf(this) + children.flatMap { it.descendants() }

val SemanticsNode.text: String
    get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString("") { it.text }

fun ComposeView.texts(): List<String> = semanticsRoot().descendants().map { it.text }.filter { it.isNotEmpty() }

fun ComposeView.nodeWithText(text: String): SemanticsNode =
    semanticsRoot().descendants().singleOrNull { it.text == text } ?: error("no node '$text' in ${texts()}")

fun SemanticsNode.performClick() {
    val action = config.getOrNull(SemanticsActions.OnClick)?.action ?: error("'$text' is not clickable")
    action()
}
