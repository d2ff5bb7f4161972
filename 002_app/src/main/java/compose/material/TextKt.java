package compose.material;

// material3's Text under another name the shrunk code uses: Z.TextComposables' Text, inherited.
public final class TextKt extends Z.TextComposables {
}
