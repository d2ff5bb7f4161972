/*
 * Launch record holding a label, timestamp, state code and count. describe turns it into a
 * pipe-separated line, and copyWith keeps the label and timestamp while replacing the state and
 * count.
 */
package app.launcher.state;

public final class LaunchState {
    public final String label;
    public final long timestamp;
    public final int state;
    public final int count;

    /**
     * The parameter order is state, count, timestamp, label, which differs from the field order.
     */
    public LaunchState(int state, int values, long timestamp, String label) {
        this.label = label;
        this.timestamp = timestamp;
        this.state = state;
        this.count = values;
    }

    public final String describe() {
        String state;
        switch (this.state) {
            case 1: {
                state = "STARTING";
                break;
            }
            case 2: {
                state = "RUNNING";
                break;
            }
            case 3: {
                state = "PAUSED";
                break;
            }
            case 4: {
                state = "CLEAN";
                break;
            }
            case 5: {
                state = "CRASHED";
                break;
            }
            case 6: {
                state = "SEEN";
                break;
            }
            // A state code outside 1 to 6 throws a NullPointerException through throw null.
            default: throw null;
        }
        // For example, label a, timestamp 5, state 2 and count 3 give a|5|RUNNING|3.
        return label + "|" + timestamp + "|" + state + "|" + count;
    }

    public final LaunchState copyWith(int state, int value) {
        String label = this.label;
        return new LaunchState(state, value, this.timestamp, label);
    }
}
