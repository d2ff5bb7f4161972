// androidx.compose.ui.modifier.ModifierLocal (a key the modifier-local manager queues) under the name the
// shrunk code uses (app.ui.dispatch.ActionLambda)
package app.ui.modifier

interface SyncFlags
