/*
 * Holds the touch settings and one layout per control as an immutable value. The constructor
 * clamps the numeric settings, merges the given layouts with DEFAULT_LAYOUTS and forces STICK and
 * LOOK visible. withControl builds changed copies through that same constructor, so these rules
 * hold for every instance.
 */
package P3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ControlLayouts {
    public final int moveSensitivity;
    public final int lookSensitivity;
    public final int buttonSize;
    public final boolean invertY;
    public final int maxDistance;
    public final List controls;

    /**
     * Example: moveSensitivity 150 is stored as 100 and maxDistance 100 as 150; invertY is kept as
     * given.
     */
    public ControlLayouts(int moveSensitivity, int lookSensitivity, int buttonSize, boolean invertY, int maxDistance, List list) {
        this.moveSensitivity = clamp(moveSensitivity, 20, 100);
        this.lookSensitivity = clamp(lookSensitivity, 50, 150);
        this.buttonSize = clamp(buttonSize, 25, 300);
        this.invertY = invertY;
        this.maxDistance = clamp(maxDistance, 150, 800);

        // LinkedHashMap keeps insertion order; the first layout for a control wins, and later
        // duplicates and null entries are dropped.
        Map linkedHashMap = new LinkedHashMap();
        for (Object obj : list) {
            if (obj != null) {
                ControlLayout controlLayout = (ControlLayout) obj;
                if (!linkedHashMap.containsKey(controlLayout.control)) {
                    linkedHashMap.put(controlLayout.control, obj);
                }
            }
        }
        // Controls the caller left out are appended after the given ones, in default order, with
        // their default position and size.
        for (Object obj : DEFAULT_LAYOUTS) {
            linkedHashMap.putIfAbsent(((ControlLayout) obj).control, obj);
        }

        // Both operations return the layout with visible set to true, so STICK and LOOK can never
        // be hidden, even through withControl.
        LayoutOperation operation = new LayoutOperation(0);
        linkedHashMap.computeIfPresent(TouchControl.STICK, operation);
        LayoutOperation operation2 = new LayoutOperation(1);
        linkedHashMap.computeIfPresent(TouchControl.LOOK, operation2);

        this.controls = Collections.unmodifiableList(new ArrayList(linkedHashMap.values()));
    }

    public static final List DEFAULT_LAYOUTS;

    /**
     * Example: clamp(900, 20, 100) gives max(20, min(100, 900)) = 100; if min exceeds max the
     * result is min.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static ControlLayouts createDefault() {
        return new ControlLayouts(70, 100, 100, false, 300, DEFAULT_LAYOUTS);
    }

    /**
     * Linear search by identity; throws IllegalStateException naming the control when no entry
     * matches.
     */
    public final ControlLayout getControl(TouchControl touchControl) {
        for (Object obj : this.controls) {
            if (((ControlLayout) obj).control == touchControl) {
                return (ControlLayout) obj;
            }
        }
        throw new IllegalStateException(touchControl.name());
    }

    /**
     * Keeps each entry's position and swaps in the given layout for its control; if none matches,
     * the layout is not added. The copy goes back through the constructor, so settings are clamped
     * again.
     */
    public final ControlLayouts withControl(ControlLayout controlLayout) {
        List list = this.controls;
        ArrayList arrayList = new ArrayList(list.size());
        for (Object obj : list) {
            if (((ControlLayout) obj).control == controlLayout.control) {
                obj = controlLayout;
            }
            arrayList.add(obj);
        }
        return new ControlLayouts(this.moveSensitivity, this.lookSensitivity, this.buttonSize, this.invertY, this.maxDistance, arrayList);
    }

    static {
        ControlLayout[] layouts = new ControlLayout[]{new ControlLayout(TouchControl.STICK, 170, 680, 128, true), new ControlLayout(TouchControl.LOOK, 700, 500, 100, true), new ControlLayout(TouchControl.JUMP, 900, 720, 76, true), new ControlLayout(TouchControl.SNEAK, 900, 880, 56, true), new ControlLayout(TouchControl.SPRINT, 790, 880, 56, true), new ControlLayout(TouchControl.INVENTORY, 60, 900, 56, true), new ControlLayout(TouchControl.CHAT, 760, 80, 48, true), new ControlLayout(TouchControl.DROP, 790, 720, 48, true), new ControlLayout(TouchControl.VIEW, 850, 80, 48, true), new ControlLayout(TouchControl.PAUSE, 940, 80, 48, true), new ControlLayout(TouchControl.ATTACK, 790, 560, 64, false), new ControlLayout(TouchControl.USE, 900, 560, 64, false), new ControlLayout(TouchControl.PLAYERS, 670, 80, 48, false), new ControlLayout(TouchControl.KEYBOARD, 60, 80, 48, true), new ControlLayout(TouchControl.HOTBAR, 500, 950, 44, true)};
        // Each of the fifteen defaults is null-checked before the list is frozen; createDefault
        // passes this list as its layouts.
        ArrayList list = new ArrayList(15);
        for (int i = 0; i < 15; i++) {
            ControlLayout layout = layouts[i];
            Objects.requireNonNull(layout);
            list.add(layout);
        }
        DEFAULT_LAYOUTS = Collections.unmodifiableList(list);
    }
}
