package app.badge;

/** A screen's load state (LoadState) under the name the hosting, wallet and workshop screens use. */
public interface ButtonStyle {
}
