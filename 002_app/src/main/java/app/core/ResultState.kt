// app.badge.ButtonStyle (LoadState), a screen's load state (ResultState.Loading its loading value), under the name the claims screen reads it by
package app.core

typealias ResultState = app.badge.ButtonStyle
