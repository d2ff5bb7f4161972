package p0

// androidx.compose.ui.Alignment.Companion under another name the shrunk code uses: the fields it reads.
object Alignment {
    @JvmField val n: g_2 = c_2.n
    @JvmField val o: g_2 = c_2.o
    @JvmField val q: f_2 = c_2.q
}
