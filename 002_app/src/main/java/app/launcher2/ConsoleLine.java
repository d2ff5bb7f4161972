/*
 * Pairs a long sequence number with its text and gives the pair value equality.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One console line {@code {seq, text}}.
 */
public final class ConsoleLine {
    public final long seq;
    @NotNull public final String text;

    /**
     * Q2.j_2.e is called with the label "text" and the argument before any field is assigned; seq
     * gets no such call.
     */
    public ConsoleLine(long seq, @NotNull String text) {
        Q2.j_2.e("text", text);
        this.seq = seq;
        this.text = text;
    }

    @NotNull
    public String toString() {
        return "ConsoleLine(seq=" + this.seq + ", text=" + this.text + ")";
    }

    /**
     * Example: seq 5 gives 5, then 5 * 31 + text.hashCode().
     */
    public int hashCode() {
        int result = Long.hashCode(this.seq);
        result = result * 31 + this.text.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof ConsoleLine)) return false;
        ConsoleLine it = (ConsoleLine) other;
        if (this.seq != it.seq) return false;
        if (!Q2.j_2.a(this.text, it.text)) return false;
        return true;
    }
}
