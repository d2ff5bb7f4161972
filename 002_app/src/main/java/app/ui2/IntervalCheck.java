package app.ui2;

import M0.d_2;
import Q2.u_2;

public final class IntervalCheck implements d_2 {
    public final int direction;
    public final u_2 date;
    public final IdleInstallProgress dueName;

    public IntervalCheck(IdleInstallProgress dueName, u_2 date, int direction) {
        super();
        this.dueName = dueName;
        this.date = date;
        this.direction = direction;
    }

    @Override
    public final boolean a() {
        // The Interval is read from date.f at each call, so later updates are seen. direction is
        // passed through unchanged.
        return this.dueName.checkInterval(((Interval)this.date.f), this.direction);
    }
}
