/*
 * A d_2 whose a() returns false on every call.
 */
package app.ui2;

import M0.d_2;

public final class FalseCheck implements d_2 {
    @Override
    public final boolean a() {
        return false;
    }
}
