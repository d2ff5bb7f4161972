// app.ui4.SpritePainter, the item icon's canvas draw, under the name the item icon builds it by
package app.ui4

typealias ItemIconDraw = SpritePainter
