package app.ui2;

import M0.d_2;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class IntervalCheck implements d_2 {
    public final int direction;
    public final kotlin.jvm.internal.Ref.ObjectRef date;
    public final IdleInstallProgress dueName;

    public IntervalCheck(IdleInstallProgress dueName, kotlin.jvm.internal.Ref.ObjectRef date, int direction) {
        super();
        this.dueName = dueName;
        this.date = date;
        this.direction = direction;
    }

    @Override
    public final boolean a() {
        // The Interval is read from date.element at each call, so later updates are seen. direction is
        // passed through unchanged.
        return this.dueName.checkInterval(((Interval)this.date.element), this.direction);
    }
}
