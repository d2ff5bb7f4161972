package app.compose.ui

import androidx.compose.ui.Alignment as RealAlignment

// androidx.compose.ui.Alignment.Companion's Start (alignment, a Column's default) and
// CenterVertically (arrangement, the rows' vertical alignment) under the names the friends screen's
// lambdas use; Alignment and Arrangement are those two kinds of alignment; each value is the real one.
interface Alignment : RealAlignment.Horizontal
interface Arrangement : RealAlignment.Vertical

class WrappedAlignment(val alignment: RealAlignment.Horizontal) : Alignment, RealAlignment.Horizontal by alignment
class WrappedArrangement(val alignment: RealAlignment.Vertical) : Arrangement, RealAlignment.Vertical by alignment

object ComposeDefaults {
    @JvmField val alignment: Alignment = WrappedAlignment(RealAlignment.Start)
    @JvmField val arrangement: Arrangement = WrappedArrangement(RealAlignment.CenterVertically)
}

// androidx.compose.ui.Alignment, a box's content alignment, under the name BoxWithConstraints' restart lambda casts it to
interface ContentAlignment : RealAlignment
