/*
 * Holds two maps together; the constructor keeps the given references rather than copies.
 */
package app.badge;

import java.util.Map;

public final class Lookups {
    public final Map forward;
    public final Map backward;
    public Lookups (Map forward, Map backward) {
        this.forward = forward;
        this.backward = backward;
    }
}
