// app.anim.ScreenActions, the home screen's actions, under the name the home list and the build card read them by
package a0

typealias o_2 = app.anim.ScreenActions
