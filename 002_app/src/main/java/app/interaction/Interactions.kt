// The foundation interaction types under the names the shrunk code uses, one typealias each
package app.interaction

// androidx.compose.foundation.interaction.Interaction
typealias Interaction = androidx.compose.foundation.interaction.Interaction

// androidx.compose.foundation.interaction.MutableInteractionSource
typealias InteractionSource = androidx.compose.foundation.interaction.MutableInteractionSource

// androidx.compose.foundation.interaction.PressInteraction.Press
typealias PressStart = androidx.compose.foundation.interaction.PressInteraction.Press

// androidx.compose.foundation.interaction.PressInteraction.Release
typealias PressRelease = androidx.compose.foundation.interaction.PressInteraction.Release

// androidx.compose.foundation.interaction.PressInteraction.Cancel
typealias PressCancel = androidx.compose.foundation.interaction.PressInteraction.Cancel

// androidx.compose.foundation.interaction.FocusInteraction.Focus
typealias FocusStart = androidx.compose.foundation.interaction.FocusInteraction.Focus

// androidx.compose.foundation.interaction.FocusInteraction.Unfocus
typealias FocusEnd = androidx.compose.foundation.interaction.FocusInteraction.Unfocus

// androidx.compose.foundation.interaction.DragInteraction.Start
typealias DragStart = androidx.compose.foundation.interaction.DragInteraction.Start

// androidx.compose.foundation.interaction.DragInteraction.Stop
typealias DragEnd = androidx.compose.foundation.interaction.DragInteraction.Stop
