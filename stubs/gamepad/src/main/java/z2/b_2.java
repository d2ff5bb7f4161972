package z2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the gamepad remapper library: one gamepad's mapping, pressed key to input (a) and
 * axis to axis (b); raw maps, as its callers read them.
 */
@SuppressWarnings("rawtypes")
public class b_2 {
    public final Map a = new HashMap();
    public final Map b = new HashMap();
}
