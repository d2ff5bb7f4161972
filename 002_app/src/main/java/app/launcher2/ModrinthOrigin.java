/*
 * Wraps one Modrinth project as a build origin whose equality and hash come from the project
 * alone. Two origins around equal projects therefore match each other in sets and maps.
 */
package app.launcher2;

import app.launcher.ModrinthProject;

/**
 * A Modrinth search hit.
 */
public final class ModrinthOrigin implements BuildOrigin {
    public final ModrinthProject project;

    public ModrinthOrigin(ModrinthProject project) {
        Q2.j_2.e("project", project);
        this.project = project;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ModrinthOrigin)) {
            return false;
        }
        ModrinthOrigin other = (ModrinthOrigin) o;
        return this.project.equals(other.project);
    }

    @Override
    public int hashCode() {
        // Objects.hash over a single value gives 31 plus that value's hash, which stays in step
        // with the project-based equals.
        return java.util.Objects.hash(this.project);
    }

    @Override
    public String toString() {
        return "ModrinthOrigin(" + "project=" + this.project + ")";
    }
}
