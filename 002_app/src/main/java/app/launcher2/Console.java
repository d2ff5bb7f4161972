/*
 * Carries a snapshot of console output: the lines, a long marker for the last line, a state string
 * and an agent-online flag. All four fields are compared and hashed.
 */
package app.launcher2;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Console output with the sequence number of the last line, the state and whether the agent is online.
 */
public final class Console {
    @NotNull public final List<ConsoleLine> lines;
    /**
     * A long, so its hash comes from Long.hashCode, which mixes the high and low 32 bits.
     */
    public final long last;
    @NotNull public final String state;
    public final boolean agentOnline;

    public Console(@NotNull List<ConsoleLine> lines, long last, @NotNull String state, boolean agentOnline) {
        this.lines = lines;
        this.last = last;
        this.state = state;
        this.agentOnline = agentOnline;
    }

    @NotNull
    public String toString() {
        return "Console(lines=" + this.lines + ", last=" + this.last + ", state=" + this.state + ", agentOnline=" + this.agentOnline + ")";
    }

    public int hashCode() {
        int result = this.lines.hashCode();
        result = result * 31 + Long.hashCode(this.last);
        result = result * 31 + this.state.hashCode();
        result = result * 31 + Boolean.hashCode(this.agentOnline);
        return result;
    }

    /**
     * Checks run in field order and stop at the first difference. lines and state go through
     * Q2.j_2.a, while last and agentOnline are compared as primitives.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Console)) return false;
        Console it = (Console) other;
        if (!Q2.j_2.a(this.lines, it.lines)) return false;
        if (this.last != it.last) return false;
        if (!Q2.j_2.a(this.state, it.state)) return false;
        if (this.agentOnline != it.agentOnline) return false;
        return true;
    }
}
