// app.main.ScreenLambda, whose kind 2 is the invite card's body (CountdownBanner's card), under the name the card takes it by
package app.components

typealias ComposableBodies = app.main.ScreenLambda
