/*
 * Carries one snapshot of a running install for the build list: the constructor stores its inputs
 * as given and derives finished from done and total, and equals and hashCode treat every stored
 * input as part of the value.
 */
package app.launcher2;

import app.install.InstallStatus;
import java.util.Objects;

/**
 * A running install of this entry: stage text, progress 0..1, step, bytes done of total, the file
 * being fetched (detail) and the estimated seconds left (-1 when unknown); finished once every
 * byte of a known total is done.
 */
public final class DownloadState implements InstallProgress {
    public final String stage;
    public final float progress;
    public final InstallStatus status;
    public final long done;
    public final long total;
    public final String detail;
    public final long etaSec;
    public final boolean finished;

    public DownloadState(String stage, float progress, InstallStatus status, long done, long total, String detail, long etaSec) {
        Q2.j_2.e("stage", stage);
        Q2.j_2.e("status", status);
        Q2.j_2.e("detail", detail);
        this.stage = stage;
        this.progress = progress;
        this.status = status;
        this.done = done;
        this.total = total;
        this.detail = detail;
        this.etaSec = etaSec;
        // A zero or negative total means the size is unknown and never counts as finished; for
        // example 500 of 500, or 600 of 500, gives true, while 0 of 0 gives false.
        this.finished = total > 0 && done >= total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadState)) {
            return false;
        }
        DownloadState other = (DownloadState) o;
        // finished is left out because it follows from done and total; Float.compare treats NaN as
        // equal to itself but 0.0 and -0.0 as different.
        return this.stage.equals(other.stage) && Float.compare(this.progress, other.progress) == 0 && this.status == other.status && this.done == other.done && this.total == other.total && this.detail.equals(other.detail) && this.etaSec == other.etaSec;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.stage, this.progress, this.status, this.done, this.total, this.detail, this.etaSec);
    }

    @Override
    public String toString() {
        return "DownloadState(stage=" + this.stage + ", progress=" + this.progress + ", status=" + this.status + ", done=" + this.done + ", total=" + this.total + ", detail=" + this.detail + ", etaSec=" + this.etaSec + ")";
    }
}
