package app.ui2;

import app.launcher.state.ListState;
import java.util.List;

/**
 * How a build fits the phone: risk (1 fits, 2 may lag, 3 unlikely to run), whether its loader
 * and Java can run here, the reasons, the advice, the memory it needs and the settings picked for
 * it (heap in count, fps in index, light graphics in enabled, shaders off in visible).
 */
public final class LaunchSettings {
    public final int risk;
    public final boolean runnable;
    public final List reasons;
    public final List advice;
    public final int heapMb;
    public final ListState state;

    public LaunchSettings(int risk, boolean runnable, List reasons, List advice, int heapMb, ListState state) {
        Q2.j_2.e("reasons", reasons);
        Q2.j_2.e("advice", advice);
        this.risk = risk;
        this.runnable = runnable;
        this.reasons = reasons;
        this.advice = advice;
        this.heapMb = heapMb;
        this.state = state;
    }

    /** The advice in one line, as the fit card's verdict goes on ("— советуем: …"). */
    public String adviceText() {
        StringBuilder text = new StringBuilder();
        for (Object tip : this.advice) {
            if (text.length() > 0) text.append(", ");
            text.append(Q3.f_2.a((String) tip));
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return "LaunchSettings(risk=" + this.risk + ", runnable=" + this.runnable + ", reasons=" + this.reasons + ", advice=" + this.advice + ", heapMb=" + this.heapMb + ")";
    }
}
