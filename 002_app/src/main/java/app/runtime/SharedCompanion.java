package app.runtime;

/** The companion object of app.install.InstanceFiles (it holds nothing of its own). */
public final class SharedCompanion {
}
