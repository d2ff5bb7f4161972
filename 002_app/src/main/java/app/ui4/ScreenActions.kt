// app.ui4.ServerDialogActions, the friends screen's actions, under the name the friend rows and the invite card take them by
package app.ui4

typealias ScreenActions = ServerDialogActions
