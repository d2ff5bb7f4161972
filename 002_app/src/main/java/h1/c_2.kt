// androidx.compose.ui.text.platform.AndroidParagraphIntrinsics under the name the shrunk code uses, as its
// typeface adapter reads it (e = fontFamilyResolver, j = resolvedTypefaces); the library keeps it internal and
// makes it itself, so this names the members read
package h1

interface c_2 {
    val e: Any
    var j: I.Z_2?
}
