package Q3

// The first letter in lower case (kotlin.text's decapitalize), as the fit card quotes a reason
// after a verdict's ": ", under the name the shrunk code uses.
object f_2 {
    @JvmStatic fun a(value: String): String = value.replaceFirstChar { it.lowercaseChar() }
}
