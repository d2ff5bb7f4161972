package material;

// material3's Text under another name the shrunk code uses: app.material.TextKt's text, inherited.
public final class Texts extends app.material.TextKt {
}
