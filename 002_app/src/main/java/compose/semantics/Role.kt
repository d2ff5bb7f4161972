package compose.semantics

// androidx.compose.ui.semantics.Role, boxed, under another name the shrunk code uses; W0.g_2 holds it.
class Role(role: Int) : W0.g_2(role)
