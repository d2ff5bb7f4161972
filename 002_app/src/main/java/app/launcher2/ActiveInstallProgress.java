package app.launcher2;

import app.install.InstallStatus;
import java.util.Objects;

/**
 * A running install of this entry: stage text, fraction 0..1, step, bytes done of total, the file
 * and the estimated seconds left (-1 when unknown).
 */
public final class ActiveInstallProgress implements EntryProgress {
    public final String stage;
    public final float fraction;
    public final InstallStatus step;
    public final long done;
    public final long total;
    public final String file;
    public final long etaSec;

    public ActiveInstallProgress(String stage, float fraction, InstallStatus step, long done, long total, String file, long etaSec) {
        Q2.j_2.e("stage", stage);
        Q2.j_2.e("step", step);
        Q2.j_2.e("file", file);
        this.stage = stage;
        this.fraction = fraction;
        this.step = step;
        this.done = done;
        this.total = total;
        this.file = file;
        this.etaSec = etaSec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActiveInstallProgress)) {
            return false;
        }
        ActiveInstallProgress other = (ActiveInstallProgress) o;
        return this.stage.equals(other.stage) && Float.compare(this.fraction, other.fraction) == 0 && this.step == other.step && this.done == other.done && this.total == other.total && this.file.equals(other.file) && this.etaSec == other.etaSec;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.stage, this.fraction, this.step, this.done, this.total, this.file, this.etaSec);
    }

    @Override
    public String toString() {
        return "ActiveInstallProgress(stage=" + this.stage + ", fraction=" + this.fraction + ", step=" + this.step + ", done=" + this.done + ", total=" + this.total + ", file=" + this.file + ", etaSec=" + this.etaSec + ")";
    }
}
