package Z0

// androidx.compose.ui.text.AnnotatedString, boxed, under the name the shrunk code uses: `f` is its
// text.
class g_2(@JvmField val f: String) {
    override fun equals(other: Any?) = other is g_2 && other.f == f
    override fun hashCode() = f.hashCode()
    override fun toString() = f
}
