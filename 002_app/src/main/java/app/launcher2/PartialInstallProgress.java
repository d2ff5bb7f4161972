package app.launcher2;

import java.util.Objects;

/**
 * A paused install of this entry: stage text and fraction 0..1.
 */
public final class PartialInstallProgress implements EntryProgress {
    public final String stage;
    public final float fraction;

    public PartialInstallProgress(String stage, float fraction) {
        Q2.j_2.e("stage", stage);
        this.stage = stage;
        this.fraction = fraction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PartialInstallProgress)) {
            return false;
        }
        PartialInstallProgress other = (PartialInstallProgress) o;
        return this.stage.equals(other.stage) && Float.compare(this.fraction, other.fraction) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.stage, this.fraction);
    }

    @Override
    public String toString() {
        return "PartialInstallProgress(stage=" + this.stage + ", fraction=" + this.fraction + ")";
    }
}
