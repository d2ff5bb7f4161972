package ru.galribex.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.text.TextLayoutResult

/** The alpha of the colour the first text [text] on the screen is drawn in (0: it is there, but cannot be seen). */
fun ComposeTestRule.textAlpha(text: String): Float = mutableListOf<TextLayoutResult>().also {
    onAllNodes(hasText(text), true)[0].fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
}[0].layoutInput.style.color.alpha
