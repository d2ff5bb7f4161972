// app.launcher2.Cosmetic, a workshop item, under the name the item cards take it by
package app.model

typealias ItemDto = app.launcher2.Cosmetic
