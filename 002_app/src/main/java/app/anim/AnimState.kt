// app.anim.ScreenActions, the home screen's actions, under the name the home list reads them by
package app.anim

typealias AnimState = ScreenActions
