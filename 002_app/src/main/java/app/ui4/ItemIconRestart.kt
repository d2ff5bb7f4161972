// app.ui4.SpriteContent, the item icon's restart, under the name the item icon builds it by
package app.ui4

typealias ItemIconRestart = SpriteContent
