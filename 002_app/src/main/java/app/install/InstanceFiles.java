package app.install;

import app.runtime.SharedCompanion;

/** The files of an instance; its helpers are read through Companion. */
public final class InstanceFiles {
    public static final SharedCompanion Companion = new SharedCompanion();
}
