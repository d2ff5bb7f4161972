/*
 * Wraps one CurseForge search hit as a BuildOrigin.
 */
package app.launcher2;

import app.launcher.CurseForgeProject;

/**
 * A CurseForge search hit.
 */
public final class CurseForgeOrigin implements BuildOrigin {
    public final CurseForgeProject project;

    public CurseForgeOrigin(CurseForgeProject project) {
        Q2.j_2.e("project", project);
        this.project = project;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CurseForgeOrigin)) {
            return false;
        }
        CurseForgeOrigin other = (CurseForgeOrigin) o;
        // CurseForgeProject defines no equals, so two origins are equal only when they hold the
        // very same project object, even if a fresh search returns identical fields.
        return this.project.equals(other.project);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.project);
    }

    @Override
    public String toString() {
        return "CurseForgeOrigin(" + "project=" + this.project + ")";
    }
}
