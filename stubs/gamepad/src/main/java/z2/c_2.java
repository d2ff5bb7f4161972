package z2;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the gamepad remapper library: the mapping of each gamepad, and the one being made. */
public class c_2 {
    public final Map<String, b_2> b = new HashMap<>();
    public Object c;
}
