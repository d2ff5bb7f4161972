// app.anim.ScreenActions, the home screen's actions, under the name the home screen builds them by
package app.home

typealias HomeActions = app.anim.ScreenActions
